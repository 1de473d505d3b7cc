/*
 * Shows a pull-to-refresh list of users loaded ten per page from the forum's userlist endpoint
 * with type=follow. onCreateView chooses the user id, configures the list and starts T_start for
 * page 1. Pulling down reruns T_start, while pulling up runs D_start, which fetches the next page
 * and appends it. Each request is made on a fresh thread and parsed with Gson. The result is
 * posted through a handler to datafun, which rebuilds the adapter, or to eError, which shows a
 * network alert. The worker threads and datafun share num and DataList.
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
import com.priritra.bbs.ui.MyBaseAdapter;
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

public class GuanZhu_User_Fragment extends Fragment {
    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.guanzhu_list)
    PullToRefreshListView guanzhu_list;
    OkHttpClient client;
    MyBaseAdapter adapter = null;
    Gson gson = new Gson();
    /**
     * Boxed; concatenated into the URL as its numeric value and set once in onCreateView before
     * the first request.
     */
    Integer Uid = 0;
    /**
     * One-based page last requested; T_start sets it to 1, D_start raises it, and datafun derives
     * the scroll position from it.
     */
    int num = 1;
    /**
     * Rows currently listed; stays null until page 1 is parsed, then is replaced by T_start or by
     * D_start's longer copy.
     */
    List<TuijianList> DataList;
    /**
     * Tied to the looper of the thread that creates the fragment, so posted runnables run there
     * and not on the workers.
     */
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            // A request can complete after the fragment has been detached; without an activity
            // datafun cannot build its adapter, so nothing is shown.
            if (getActivity() == null) {
                return;
            }
            datafun(DataList);
        }
    };
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            // Stops the pull indicator before the alert so a failed pull does not stay in the
            // refreshing state.
            if (guanzhu_list.isRefreshing()) {
                guanzhu_list.onRefreshComplete();
            }
            new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    };
    /**
     * Only the first load shows it; the request that finishes first closes it on either outcome.
     */
    ShapeLoadingDialog shapeLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_guanzhu, container, false);
        ButterKnife.bind(this, view);
        CoreData app = ((CoreData) getActivity().getApplication());
        String titlestr = app.getTitle();
        title.setText(titlestr);
        // When the title equals this literal the list belongs to the signed-in user's uid; for any
        // other title the id comes from getTaId.
        if ("我的关注".equals(titlestr)) {
            Uid = app.getUM().getUid();
        } else{
            Uid = Integer.valueOf(app.getTaId());
        }

        // click Listener
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // click Listener
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // BOTH enables pulling at both ends; (true, false) addresses the header labels and (false,
        // true) the footer labels.
        guanzhu_list.setMode(PullToRefreshBase.Mode.BOTH);
        guanzhu_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 最后更新的标签
        guanzhu_list.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时，显示的提示
        guanzhu_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时的提示
        guanzhu_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 松开刷新的标签

        guanzhu_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");// 最后更新的标签
        guanzhu_list.getLoadingLayoutProxy(false, true).setPullLabel("");// 刚下拉时，显示的提示
        guanzhu_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时的提示
        guanzhu_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 松开刷新的标签

        guanzhu_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Header visible: a pull from the top, which reloads page 1. Footer visible: a
                // pull from the bottom, which fetches the next page.
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    D_start();
                }

            }

        });

        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        T_start();
        return view;
    }
    // ----------------列表读取方法--------------------
    // first data
    private void T_start() {
        // UrlDate blocks on the network, so the work is moved onto a new thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    CoreData app = ((CoreData) getActivity().getApplication());
                    // Setting it back to 1 makes the next pull-up request page 2 and stops datafun
                    // from scrolling.
                    num = 1;
                    // The page size here must match the 10 that datafun multiplies num by.
                    String resUrl = "http://bbs.forum.example/mobcent/app/web/index.php?r=user/userlist&uid="+Uid+"&type=follow&page=1&pageSize=10&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    String s = UrlDate(resUrl);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        //关闭对话框
                        shapeLoadingDialog.dismiss();
                    }
                    TuiJianModel tj = gson.fromJson(s, TuiJianModel.class);
                    // Discards any pages that D_start appended and keeps only page 1.
                    DataList = tj.getList();
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        //关闭对话框
                        shapeLoadingDialog.dismiss();
                    }
                    // Any exception from the request, the status check or the JSON parsing reaches
                    // this alert.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    // down data
    private void D_start() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    CoreData app = ((CoreData) getActivity().getApplication());
                    // Raised before the URL is built; starting from num 1, the first pull-up
                    // requests page 2.
                    num++;
                    String resUrl = "http://bbs.forum.example/mobcent/app/web/index.php?r=user/userlist&uid="+Uid+"&type=follow&page=" + num + "&pageSize=10&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    String s = UrlDate(resUrl);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        //关闭对话框
                        shapeLoadingDialog.dismiss();
                    }
                    TuiJianModel tj = gson.fromJson(s, TuiJianModel.class);
                    List<TuijianList> hl = tj.getList();
                    // Builds a new list rather than adding to the one datafun last received; a
                    // null DataList makes this throw, sending control to the catch block.
                    DataList = new ArrayList<>(DataList);
                    for (int i = 0; i < hl.size(); i++) {
                        DataList.add(hl.get(i));
                    }
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    // Puts the counter back so retrying the pull-up requests the page that failed.
                    num--;
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        //关闭对话框
                        shapeLoadingDialog.dismiss();
                    }
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    // ---------------conn get data--------------------
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Synchronous call that waits for the response; only the worker threads call this method.
        Response response = client.newCall(request).execute();
        // Non-2xx codes are turned into an IOException that the callers' catch blocks report with
        // the network alert.
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            // only the status code, the URL carries the access secret
            throw new IOException("Unexpected code " + response.code());
        }
        // The full body is read into a String that the callers parse as TuiJianModel.
        return response.body().string();
    }
    // ---------------list fun--------------------
    private void datafun(List<TuijianList> sm) {
        adapter = new MyBaseAdapter(getActivity(), sm);
        guanzhu_list.setAdapter(adapter);
        // Jumps to the first row of the page just appended, for example num 2 gives position 2 *
        // 10 - 10 = 10.
        if (num>1) {
            guanzhu_list.getRefreshableView().setSelection(num * 10 - 10);
        }
        // Only a pull starts the refresh animation, so it is completed only when one is in
        // progress.
        if (guanzhu_list.isRefreshing()) {
            guanzhu_list.onRefreshComplete();
        }
    }
    // The headerview list refresh task
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            guanzhu_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    // The bottomview list refresh task
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            guanzhu_list.onRefreshComplete();
            super.onPostExecute(result);
        }

    }

}
