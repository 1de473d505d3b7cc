/*
 * Fetches the current user's favourite topics from the forum web API, ten per page, and shows them
 * in a pull-to-refresh list. onCreateView binds the views, reads the title and uid from the
 * CoreData application, and routes a pull from the top to T_start, which reloads page one, and a
 * pull from the bottom to D_start, which appends the next page. It then shows a loading dialog and
 * starts the first load. Each load runs on a new thread that calls UrlDate, parses the JSON with
 * Gson into DataList, and posts mUpdateResults so datafun rebuilds the list, or posts eError on
 * any exception. DataList and the page counter num are shared by these threads and the handler's
 * thread.
 */
package com.priritra.bbs.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.NewsModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.ContentActivity;
import com.priritra.bbs.util.StringUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouCang_User_Fragment extends Fragment {
    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.shoucang_list)
    PullToRefreshListView shoucang_list;

    /**
     * Shown once in onCreateView; whichever load finishes first dismisses it.
     */
    ShapeLoadingDialog shapeLoadingDialog;
    SimpleAdapter adapter = null;
    OkHttpClient client;
    /**
     * T_start replaces this list and D_start appends to it, so an append needs a prior successful
     * T_start; otherwise add throws, and that is handled like a network error.
     */
    List<NewsModel.ListEntity> DataList;
    Gson gson = new Gson();
    /**
     * Starts at 0 and is overwritten from the user model in onCreateView before the first request
     * is sent.
     */
    Integer Uid = 0;
    /**
     * Holds the number of the last page loaded: T_start resets it to 1, D_start raises it before
     * requesting and lowers it again on failure, so a failed page is requested again on the next
     * pull.
     */
    int num = 1;//页码
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            // A response can arrive after the fragment has left its activity; rebuilding the list
            // then would need a null context, so the update is dropped.
            if (getActivity() == null) {
                return;
            }
            datafun(DataList);
        }
    };
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            // Ending the pull animation first lets the user pull again to retry; the dialog's only
            // button has an empty click handler.
            if (shoucang_list.isRefreshing()) {
                shoucang_list.onRefreshComplete();
            }
            new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_shoucang, container, false);
        // Must run before any bound field is used, or title, btn_back and shoucang_list are still
        // null.
        ButterKnife.bind(this, view);
        final CoreData app = (CoreData) getActivity().getApplication();
        String titlestr = app.getTitle();

        title.setText(titlestr);

        Uid = app.getUM().getUid();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //对控件的状态改变作监听
        shoucang_list.setMode(PullToRefreshBase.Mode.BOTH);

        // Proxy (true, false) sets the header labels shown when pulling down; (false, true) below
        // sets the footer labels for pulling up.
        shoucang_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        shoucang_list.getLoadingLayoutProxy(true, false).setPullLabel("");
        shoucang_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        shoucang_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        shoucang_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        shoucang_list.getLoadingLayoutProxy(false, true).setPullLabel("");
        shoucang_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        shoucang_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        shoucang_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //头部显示时为下拉刷新，底部显示时为上拉加载
                if (refreshView.isHeaderShown()) {
                    //下拉刷新操作
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    //上拉刷新操作
                    D_start();
                }

            }
        });

        //加载loading
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        // Touching outside does not close the dialog, so it stays until a load succeeds or fails.
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();

        // The first load uses the same path as pull-down, so num starts at 1 and DataList is
        // filled before any pull-up.
        T_start();
        return view;
    }

    private void T_start() {
        // 设置异步线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CoreData app = (CoreData) getActivity().getApplication();
                    num = 1;
                    // The access token and secret are read from the application on every request
                    // and sent as query parameters together with uid and page 1.
                    String DATA = UrlDate("http://bbs.forum.example/mobcent/app/web/index.php?r=user/topiclist&uid=" + Uid + "&page=1&pageSize=10&type=favorite&idType=tid&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    // Only the first completed load finds the dialog showing; later loads skip the
                    // dismiss.
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    // Malformed JSON throws from Gson and goes to the catch below, just like a
                    // failed request.
                    NewsModel nm = gson.fromJson(DATA, NewsModel.class);
                    DataList = nm.getList();

                    // Posting hands the new data to the handler's thread, where the list views are
                    // updated.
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
        // 开启线程
        thread.start();
    }

    private void D_start() {
        // 设置异步线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CoreData app = (CoreData) getActivity().getApplication();
                    // Incremented before the request: after the first load num is 1, so the first
                    // pull-up asks for page 2.
                    num++;
                    String DATA = UrlDate("http://bbs.forum.example/mobcent/app/web/index.php?r=user/topiclist&uid=" + Uid + "&page=" + num + "&pageSize=10&type=favorite&idType=tid&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    NewsModel nm = gson.fromJson(DATA, NewsModel.class);
                    List<NewsModel.ListEntity> hl = nm.getList();
                    // Items are appended in server order; an empty page leaves DataList unchanged,
                    // but the list is still rebuilt and the pull animation ended.
                    for (int i = 0; i < hl.size(); i++) {
                        DataList.add(hl.get(i));
                    }
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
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
     * Blocking call, so it runs only on the worker threads. For a non-successful status it builds
     * an alert and throws IOException carrying the response description, which the caller's catch
     * also turns into the eError dialog.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();


            throw new IOException("Unexpected code " + response);
        }

    }

    private void datafun(List<NewsModel.ListEntity> sm) {

        if (adapter != null)
            adapter.notifyDataSetChanged();
        // The six keys map in order to the six view ids, so "id" fills id_tv with the topic id
        // that the click handler reads back.
        adapter = new SimpleAdapter(getActivity(), getData(sm), R.layout.fragment_home_item, new String[]{"id", "name", "username", "subject", "replies", "day"}, new int[]{R.id.id_tv, R.id.title_tv, R.id.username, R.id.content_tv, R.id.count, R.id.day});
        shoucang_list.setAdapter(adapter);


        //获取当前位置，第几页加载
        if (num > 1)
            shoucang_list.getRefreshableView().setSelection((num * 10) - 10);
        //列表项点击侦听
        shoucang_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic id is taken from the clicked row's id_tv text, not from DataList by
                // position, and passed to ContentActivity as the "_id" string extra.
                TextView textView = (TextView) view.findViewById(R.id.id_tv);
                String Id = (String) textView.getText();
                Intent intent = new Intent();
                intent.putExtra("_id", Id);
                intent.setClass(getActivity(), ContentActivity.class);
                startActivity(intent);
            }
        });
        // The first load is not a pull, so this only ends a pull-down or pull-up animation.
        if (shoucang_list.isRefreshing()) {
            shoucang_list.onRefreshComplete();
        }
    }

    /**
     * Builds one map per non-null entity and skips null entries; an empty input gives an empty
     * list and so an empty adapter.
     */
    private List<Map<String, Object>> getData(List<NewsModel.ListEntity> sm) {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (NewsModel.ListEntity nm : sm) {
            if (nm != null) {
                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", nm.getTopic_id());
                map.put("name", nm.getTitle());
                map.put("username", nm.getUser_nick_name());
                map.put("subject", nm.getSubject());
                map.put("replies", nm.getReplies());
                StringUtils su = new StringUtils();
                // The last reply time goes through getDate and then friendly_time, so the row
                // shows a relative time, not the raw value.
                map.put("day", su.friendly_time(getDate(nm.getLast_reply_date())));

                list.add(map);
            }
        }
        return list;
    }

    /**
     * Treats the string as milliseconds since the epoch, so "1000" is one second past it,
     * formatted in the device's default time zone. A non-numeric value throws
     * NumberFormatException out of datafun.
     */
    private String getDate(String timestampString) {
        Long timestamp = Long.parseLong(timestampString);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    // AsyncTask异步加载TOP数据
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            return null;
        }

        /**
         * doInBackground does no work, so this only reloads page one and ends the pull animation.
         */
        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            shoucang_list.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    // AsyncTask异步加载BOTTOM数据
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            return null;
        }

        /**
         * Same as the header task, but it loads and appends the next page.
         */
        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            shoucang_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


}
