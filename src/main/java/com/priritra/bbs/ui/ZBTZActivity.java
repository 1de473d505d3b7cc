/*
 * Lists forum topics near the device position kept in the application object, and opens a topic
 * when its row is tapped. Nothing loads in onCreate; the first fetch starts when the user pulls
 * the list down, which calls T_start. That thread builds the URL with the current coordinates and
 * tokens, and parses the response into NewsModel. It then copies the entries into a new DataList
 * and posts mUpdateResults. It posts nData instead when the list is null, and eError on any
 * exception. On the main thread, datafun turns the entries into maps for a SimpleAdapter and
 * attaches the click handler.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边主题Activity
 */
public class ZBTZActivity extends Activity {

    /**变量**/
    List<NewsModel.ListEntity> DataList = new ArrayList<NewsModel.ListEntity>();
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle) TextView ToolbarTitle;
    @Bind(R.id.zbtz_list) PullToRefreshListView zbtz_list;
    OkHttpClient client;
    /**
     * Stays null until the first successful fetch; datafun replaces it on each later fetch.
     */
    SimpleAdapter adapter = null;
    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbtz);
        ButterKnife.bind(this);
        ToolbarTitle.setText("周边帖子");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the header pull is enabled, which matches the isHeaderShown check in the listener.
        zbtz_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉
        zbtz_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 设置下拉刷新时显示的标签
        zbtz_list.getLoadingLayoutProxy(true, false).setPullLabel("");
        zbtz_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 设置正在刷新时显示的标签
        zbtz_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 设置释放后显示的标签
        zbtz_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {// 用来判断回调的View是否为ListView的HeaderView
                    T_start();
                }
            }
        });
    }

    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            // Ends a running pull refresh before the alert appears, so the spinner does not stay
            // up behind it.
            if (zbtz_list.isRefreshing()) {
                zbtz_list.onRefreshComplete();
            }
            new AlertDialog(ZBTZActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    /**
     * Created on the main thread during construction, so mUpdateResults and the other posted
     * runnables run there.
     */
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            // Reads DataList when it runs; the fetch thread has replaced the field just before
            // posting.
            datafun(DataList);
            if (zbtz_list.isRefreshing()) {
                zbtz_list.onRefreshComplete();
            }
        }
    };
    final Handler nData_Handler = new Handler();
    /**
     * Posted when the parsed response carries no list; it only shows the alert.
     */
    final Runnable nData = new Runnable() {
        @Override
        public void run() {
            new AlertDialog(ZBTZActivity.this).builder()
                    .setMsg("暂无数据...")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    };
    /**
     * A blocking request, run only on the fetch thread. A status outside 200 to 299 throws, and
     * the caller turns that into eError.
     */
    String HomeDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        response = client.newCall(request).execute();
        if (!response.isSuccessful()){
            // the URL carries the access secret, so only the status code goes into the message
            throw new IOException("Unexpected code " + response.code());
        }
        return response.body().string();
    }

    //listview显示数据
    private void datafun(List<NewsModel.ListEntity> list) {
        // 这里获取到list后，显示数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The from and to arrays pair up by position: id goes to id_tv, name to title_tv, username
        // to username, subject to content_tv and replies to count. Each value is shown as text.
        adapter = new SimpleAdapter((this), getData(list),
                R.layout.fragment_home_item, new String[]{"id", "name", "username","subject","replies"},
                new int[]{R.id.id_tv, R.id.title_tv, R.id.username, R.id.content_tv,R.id.count});
        zbtz_list.setAdapter(adapter);
        // The listener is set again on every refresh, replacing the previous one.
        zbtz_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The topic id is read back from the row's id_tv text, not taken from DataList by
                // position, because getData may drop rows.
                TextView textView = (TextView) view.findViewById(R.id.id_tv);
                String Id = (String) textView.getText();
                Intent intent = new Intent();
                // ContentActivity receives the id as a string under the key _id.
                intent.putExtra("_id", Id);
                intent.setClass(ZBTZActivity.this, ContentActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Skips null entries, so there can be fewer rows than entries: for [a, null, b] it returns two
     * maps, and row 1 holds b, which came from index 2.
     */
    private List<Map<String, Object>> getData(List<NewsModel.ListEntity> list) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", list.get(i).getTopic_id());
                map.put("name", list.get(i).getTitle());
                map.put("username", list.get(i).getUser_nick_name());
                map.put("subject", list.get(i).getSubject());
                map.put("replies", list.get(i).getReplies());
                data.add(map);
            }
        }
        return data;
    }
    //进程
    private void T_start() {
        Thread T_Get = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData coreData = (CoreData) ZBTZActivity.this.getApplication();
                    // Built inside each run, so each refresh uses the coordinates and tokens the
                    // application object holds at that moment.
                    String URL = "http://forum.example/mobcent/app/web/index.php?r=square/surrounding&longitude="+coreData.getLongtitude()+"&latitude="+coreData.getLatitude()+"&poi=topic&accessToken="+coreData.getAccessToken()+"&accessSecret="+coreData.getAccessSecret()+"";
                    String Json = HomeDate(URL);
                    // A null parse result throws when getList is called; the catch handles it and
                    // shows the network alert.
                    NewsModel nm = gson.fromJson(Json, NewsModel.class);
                    List<NewsModel.ListEntity> list = nm.getList();
                    // A null list posts only the no-data alert and leaves the rows already shown
                    // in place.
                    if (list == null) {
                        nData_Handler.post(nData);
                    } else {
                        // Replaces the field with a new list and copies every entry into it, null
                        // entries included, before mUpdateResults is posted.
                        DataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            DataList.add(list.get(i));
                        }
                        Home_Handler.post(mUpdateResults);
                    }

                } catch (Exception e) {
                    // Network, status and parse failures are all caught here, including null
                    // pointers from a malformed response.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }

            }
        });
        T_Get.start();
    }
    /**
     * Does no background work; its post-execute step calls T_start and ends the refresh indicator
     * before that fetch returns.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            zbtz_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            zbtz_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
