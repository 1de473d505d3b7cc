/*
 * Searches forum topics for the text in editText and lists the results. A tap on the search button
 * or a pull down from the top runs T_start, which on a new thread sends the URL-encoded keyword
 * with the tokens from the application object, parses the JSON with Gson and copies its entries
 * into DataList. On success it posts mUpdateResults, which builds a SimpleAdapter from DataList
 * and ends the refresh animation. Any exception instead posts eError, which ends the refresh and
 * shows a failure dialog. DataList is the state shared between the worker thread and these
 * main-thread runnables.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.SSTipicModel;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSTZActivity extends Activity {
    @Bind(R.id.btn_back) ImageView btn_back;
    @Bind(R.id.btn_sousuo) TextView btn_sousuo;
    @Bind(R.id.ss_listView) PullToRefreshListView ss_listView;
    @Bind(R.id.editText) EditText editText;
    OkHttpClient client;
    Gson gson = new Gson();
    MyBaseAdapter  adapter = null;


    /**
     * Filled by the worker in T_start and read on the main thread by mUpdateResults; it is cleared
     * at the start of every search, so results never pile up across searches.
     */
    List<SSTipicModel.ListEntity> DataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sstz);
        ButterKnife.bind(this);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T_start();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //ss_listView refresh binding
        ss_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Labels are set only on the start-side loading layout, the one shown by a pull from the
        // top.
        ss_listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        ss_listView.getLoadingLayoutProxy(true, false).setPullLabel("");
        ss_listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        ss_listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        ss_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the top starts a new search with the current editText text;
                // with PULL_FROM_START the header is the only side that can show.
                if (refreshView.isHeaderShown()) {
                    T_start();
                }
            }
        });
    }

    /**
     * Runs the blocking request on a new thread because UrlDate calls execute synchronously. The
     * keyword is read from editText when the thread runs and URL-encoded as UTF-8, so a query of a
     * b is sent as a+b.
     */
    private void T_start(){
        new Thread(new Runnable() {
            public void run() {
                try {
                    DataList.clear();
                    CoreData app = ((CoreData) getApplication());
                    String s = UrlDate("http://board.example/mobcent/app/web/index.php?r=forum/search&keyword="+URLEncoder.encode(editText.getText().toString(), "UTF-8")+"&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());

                    // An error while fetching, parsing or copying is caught below and routed to
                    // eError instead of the result runnable.
                    SSTipicModel tj = gson.fromJson(s, SSTipicModel.class);
                    List<SSTipicModel.ListEntity> hl = tj.getList();
                    for (int i = 0; i < hl.size(); i++) {
                        DataList.add(hl.get(i));
                    }
                    // Both handlers were created on the main thread with the activity, so posting
                    // here moves the adapter work onto the UI thread.
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a new SimpleAdapter from the given entries on every call, replaces the list's adapter
     * with it and sets the item click listener again.
     */
    private void datafun(List<SSTipicModel.ListEntity> sm) {
        SimpleAdapter adapter = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // From-keys and to-ids pair up by position: id goes to id_tv, name (the title) to
        // title_tv, username to username, subject to content_tv and replies to count.
        SimpleAdapter adapter1 =  new SimpleAdapter(this, getData(sm), R.layout.fragment_home_item,
                new String[]{"id", "name", "username","subject","replies"},
                new int[]{R.id.id_tv,R.id.title_tv,R.id.username,R.id.content_tv,R.id.count});//显示Data
        ss_listView.setAdapter(adapter1);
        //ListView item监听
        ss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic id is read back from the clicked row's id_tv text, not from the list
                // data, so the row layout must keep id_tv filled for the detail screen to open the
                // right topic.
                TextView textView = (TextView)view.findViewById(R.id.id_tv);
                String Id =(String)textView.getText();

                Intent intent = new Intent();
                // ContentActivity receives the topic id under the _id extra.
                intent.putExtra("_id",Id);
                intent.setClass(SSTZActivity.this,ContentActivity.class);
                startActivity(intent);

            }
        });

    }
    /**
     * Turns each non-null entry into a map under the keys datafun binds, skipping null entries, so
     * five entries with one null give four rows.
     */
    private List<Map<String,Object>> getData(List<SSTipicModel.ListEntity> sm) {
        //装配
        List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
        for(SSTipicModel.ListEntity nm:sm){
            if(nm != null){
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("id",nm.getTopic_id());
                map.put("name", nm.getTitle());
                map.put("username",nm.getUser_nick_name());
                map.put("subject",nm.getSubject());
                map.put("replies",nm.getReplies());
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Blocking GET that returns the body text and throws IOException on a transport failure or a
     * non-success status, which T_start turns into eError.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
        return response.body().string();
    }


    final Handler Home_Handler = new Handler();
    /**
     * Passes DataList to datafun, which copies it into fresh maps, so the next search's clear does
     * not change the rows already shown; the refresh is ended only when one is running, because a
     * search-button tap starts none.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            datafun(DataList);
            if (ss_listView.isRefreshing()) {
                ss_listView.onRefreshComplete();
            }
        }
    };
    final Handler Error_Handler = new Handler();
    /**
     * Ends any running refresh first so the pull header does not stay in its refreshing state,
     * then shows the failure dialog; its single button has an empty click handler.
     */
    final Runnable eError = new Runnable() {
        public void run() {
            if (ss_listView.isRefreshing()) {
                ss_listView.onRefreshComplete();
            }
            new AlertDialog(SSTZActivity.this).builder().setMsg("获取失败，请稍后重试...")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    };

    /**
     * Does no background work; onPostExecute on the main thread starts a new search and ends the
     * refresh animation straight away, without waiting for that search.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            ss_listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    /**
     * Works the same way: an empty background step, then a new search and an immediate end to the
     * refresh animation.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            ss_listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
