/*
 * Loads one fixed topic list (board 0, newest first, filter id 0) when its view is created and
 * shows it in a list; tapping a row opens ContentActivity with that topic's id. T_start fetches on
 * a new thread through HomeDate, parses with Gson into DataList and posts mUpdateResults, which
 * calls datafun to bind the rows built by getData. A failure posts eError instead. Each fetch
 * replaces the whole list, with no paging.
 */
package com.priritra.bbs.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.priritra.bbs.Model.NewsModel;
import com.priritra.bbs.R;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.ContentActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final  class FragmentParent extends Fragment {
    /**
     * The position goes into the arguments Bundle, which the framework keeps when the fragment is
     * recreated.
     */
    public static final FragmentParent newInstance(int position) {
        FragmentParent f = new FragmentParent();
        Bundle args = new Bundle(2);
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    /**
     * Starts empty and is replaced by the parsed list after each successful fetch.
     */
    List<NewsModel.ListEntity> DataList = new ArrayList<NewsModel.ListEntity>();
    SimpleAdapter adapter = null;
    Gson gson = new Gson();
    PullToRefreshListView home_list;
    OkHttpClient client;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getInt("position");
        View convertView  = inflater.inflate(R.layout.viewpager_fragments, container, false);
        home_list = (PullToRefreshListView) convertView.findViewById(R.id.home_listView);
        // The first load starts as soon as the view exists; home_list must already be assigned
        // because datafun binds to it.
        T_start();
        return convertView;
    }
    /**
     * Does no background work; onPostExecute reloads the same fixed list. GetBottomDataTask below
     * does the same.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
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
            super.onPostExecute(result);
        }
    }
    /**
     * Blocking GET with a new client from ConfigOKHttp; a non-2xx status throws IOException, which
     * T_start catches.
     */
    String HomeDate(String url) throws IOException {
        client  =  ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()){
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        return  response.body().string();
    }
    /**
     * +---------------------------------------+
     * | Message modifier controller ListView|
     * +---------------------------------------+
     */
    final Handler Home_Handler = new Handler();
    /**
     * Returns early if the fragment has lost its activity before the post runs, since datafun
     * needs one for the adapter.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            if (getActivity() == null) {
                return;
            }
            datafun(DataList);
        }
    };
    /**
     * Notifies the old adapter, then replaces it with a new one over freshly built rows.
     */
    private void datafun(List<NewsModel.ListEntity> sm){
        if( adapter != null ){
            adapter .notifyDataSetChanged();
        }
        adapter = new SimpleAdapter(
                getActivity(),
                getData(sm),
                R.layout.fragment_home_item,
                new String[]{"id","name" , "username","subject","replies"},
                new int[] { R.id.id_tv,R.id.title_tv, R.id.username,R.id.content_tv,R.id.count});
        home_list.setAdapter(adapter);
        // Opens ContentActivity with the topic id read from the id_tv view; no result is
        // requested.
        home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.id_tv);
                String Id = (String)tv.getText();
                Intent intent = new Intent();
                intent.putExtra("_id", Id);
                intent.setClass(getActivity(), ContentActivity.class);
                startActivity(intent);
            }
        });
    }
    final Handler Error_Handler = new Handler();
    /**
     * Shows a network-error message whose only button just closes it.
     */
    final Runnable eError = new Runnable(){
        public void run(){
            new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }

    };
    /**
     * Builds a new row list on each call, skipping null entries, with five keys and no text
     * shortening.
     */
    private List<Map<String, Object>> getData(List<NewsModel.ListEntity> sm) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(NewsModel.ListEntity nm : sm){
            if(nm != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id",nm.getTopic_id());
                map.put("name", nm.getTitle());
                map.put("username", nm.getUser_nick_name());
                map.put("subject",nm.getSubject());
                map.put("replies", nm.getReplies());
                list.add(map);
            }
        }
        return list;
    }
    /**
     * The URL is fixed, with no paging or token parameters; parsing runs on the worker thread and
     * binding goes through Home_Handler.
     */
    private void T_start(){
        Thread thread = new Thread( new Runnable(){
            public void run(){
                try{
                    String s = HomeDate("http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=new&filterType=typeid&filterId=0");
                    NewsModel nm = gson.fromJson(s, NewsModel.class);
                    DataList = nm.getList();
                    Home_Handler.post(mUpdateResults);// 调用 将数据传给页面
                } catch(Exception e){
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
