/*
 * Shows the signed-in user's friend list from the forum server in a pull-to-refresh list, twenty
 * entries per page. Opening the fragment or pulling down calls T_start, which reloads page 1 on a
 * new thread. Pulling up calls D_start, which fetches the next page and appends it to a copy of
 * DataList. Both threads fetch JSON through UrlDate, parse it with Gson and post mUpdateResults to
 * a main-thread Handler, where datafun rebuilds the adapter. On failure they post eError instead.
 * The shared num field tracks the page last loaded.
 */
package com.priritra.bbs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.TuiJianModel;
import com.priritra.bbs.Model.TuijianList;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.MyHaoYouBaseAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HaoYou_User_Fragment extends Fragment {
    /**
     * Holds every entry shown so far. Worker threads replace it, and mUpdateResults reads it on
     * the main thread.
     */
    List<TuijianList> DataList;
    @Bind(R.id.haoyou_list)
    PullToRefreshListView haoyou_list;
    @Bind(R.id.ToolbarTitle)
    TextView title;
    MyHaoYouBaseAdapter adapter = null;
    Gson gson = new Gson();
    /**
     * 1-based number of the page last requested. datafun also uses it to compute the scroll
     * target.
     */
    int num = 1;//第几页
    /**
     * A Handler created without a looper binds to the thread that constructs the fragment. The
     * worker threads use it to get back onto that thread.
     */
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            // The fragment may have been detached while the request ran. Without an activity there
            // is no context to build the adapter.
            if (getActivity() == null) {
                return;
            }
            datafun(DataList);
        }
    };
    OkHttpClient client;
    ShapeLoadingDialog shapeLoadingDialog;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            // Ends a pull gesture that is still spinning, so the list does not stay stuck in the
            // refreshing state behind the dialog.
            if (haoyou_list.isRefreshing()) {
                haoyou_list.onRefreshComplete();
            }
            new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            })
                    .show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_haoyou, container, false);
        ButterKnife.bind(this, view);
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        // The application object supplies the toolbar title here and the uid and access tokens
        // used in the request URLs.
        CoreData app = ((CoreData) getActivity().getApplication());
        String titlestr = app.getTitle();
        title.setText(titlestr);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Starts the first page load. The loading dialog shown above is dismissed by the worker
        // thread once the request returns or fails.
        T_start();
        // BOTH enables pull-down from the header and pull-up from the footer. The two loading
        // layouts are labelled separately below.
        haoyou_list.setMode(PullToRefreshBase.Mode.BOTH);
        haoyou_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        haoyou_list.getLoadingLayoutProxy(true, false).setPullLabel("");
        haoyou_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        haoyou_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        haoyou_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        haoyou_list.getLoadingLayoutProxy(false, true).setPullLabel("");
        haoyou_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        haoyou_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        haoyou_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A shown header means a pull-down, which reloads from page 1. A shown footer
                // means a pull-up, which loads the next page.
                if (refreshView.isHeaderShown()) {
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    D_start();
                }
            }
        });
        return view;
    }

    /**
     * doInBackground does nothing. onPostExecute runs on the main thread, restarts the page-1 load
     * and ends the refresh indicator.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            haoyou_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same pattern as GetHeaderDataTask, but it loads the next page instead of page 1.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            haoyou_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private void T_start()
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = ((CoreData) getActivity().getApplication());
                    // Resetting num here means the next pull-up requests page 2.
                    num = 1;//第一页
                    String s = UrlDate("http://bbs.board.example/mobcent/app/web/index.php?r=user/userlist&uid=" + app.getUM().getUid()
                            + "&type=friend&page=1&pageSize=20&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    TuiJianModel tj = gson.fromJson(s, TuiJianModel.class);
                    // The reload replaces the whole list rather than merging it with earlier
                    // pages.
                    DataList = tj.getList();
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void D_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = ((CoreData) getActivity().getApplication());
                    // num is incremented before the request, so the URL asks for the next page.
                    // For example, after page 1 it asks for page 2.
                    num++;//下一页
                    String s = UrlDate("http://bbs.board.example/mobcent/app/web/index.php?r=user/userlist&uid=" + app.getUM().getUid()
                            + "&type=friend&page=" + num + "&pageSize=20&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    TuiJianModel tj = gson.fromJson(s, TuiJianModel.class);
                    List<TuijianList> hl = tj.getList();
                    // Copying leaves the list held by the current adapter untouched until datafun
                    // swaps in a new adapter. If no first page has loaded, DataList is null, the
                    // copy throws, and the catch block runs.
                    DataList = new ArrayList<>(DataList);
                    for (int i = 0; i < hl.size(); i++) {
                        DataList.add(hl.get(i));
                    }
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    // Rolls the page counter back so the next pull-up asks for the same page
                    // again.
                    num--;
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Performs a blocking OkHttp call through execute, so it must run off the main thread, as
     * T_start and D_start do. Android rejects network access on the main thread.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        // A non-2xx status becomes an IOException. T_start or D_start catch it, and they then also
        // post eError.
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        // string() reads the entire response body into memory and returns it as the JSON text.
        return response.body().string();
    }

    private void datafun(List<TuijianList> sm) {
        // Building a new adapter on each update resets the list to the top, which is why the
        // selection is set afterwards.
        adapter = new MyHaoYouBaseAdapter(getActivity(), sm);
        haoyou_list.setAdapter(adapter);
        // jump to the first item of the page just loaded
        if (num > 1) {
            // The first row of page num is at index (num - 1) × 20. For example, num = 3 selects
            // index 40.
            haoyou_list.getRefreshableView().setSelection(num * 20 - 20);
        }
        // Ends the pull indicator only after the new data is attached, so the spinner covers the
        // whole load.
        if (haoyou_list.isRefreshing()) {
            haoyou_list.onRefreshComplete();
        }


    }
}
