/*
 * Shows one forum tab's topics in a pull-to-refresh list, loaded page by page. onCreateView builds
 * the list, sets Url through barURL from the tab name, shows a loading dialog and calls T_start. A
 * pull from the top reloads page 1 through T_start, and a pull from the bottom fetches the next
 * page through D_start. Each runs on a new thread, fetches through HomeDate, parses with Gson into
 * DataList, then posts a Runnable that calls datafun on the Handler's thread, or posts eError on
 * failure. Url, num, DataList and list are shared by both paths: "up" replaces list, "down"
 * appends to it.
 */
package com.priritra.bbs.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.NewsModel;
import com.priritra.bbs.R;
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

public class BaseSQFragment extends Fragment {
    /**
     * Bundle key under which onSaveInstanceState stores mContent and onCreate reads it back.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    protected View mMainView;
    /**
     * Tab name; set by newInstance, put on the list as its tag and matched against board names in
     * barURL's default branch.
     */
    private String mContent = "";
    PullToRefreshListView prl;
    List<NewsModel.ListEntity> DataList;
    OkHttpClient client;
    Gson gson = new Gson();
    String Tabname;
    /**
     * Page last requested; T_start resets it to 1, D_start raises it by one and lowers it again on
     * failure, and datafun uses it to scroll.
     */
    int num =1;
    /**
     * Rows bound to the adapter; getData replaces it for "up" and appends for "down", so it holds
     * every page loaded since the last reload.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Topic-list address without paging or token parameters; barURL sets it and it is null until
     * then.
     */
    private String Url=null;
    ShapeLoadingDialog shapeLoadingDialog;

    /**
     * The content goes straight into a field, not into arguments; onSaveInstanceState carries it
     * across recreation.
     */
    public static BaseSQFragment newInstance(String content) {
        BaseSQFragment fragment = new BaseSQFragment();
        fragment.mContent = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Url must be set before the T_start call at the end of this method, because T_start
        // builds its request from it.
        barURL(mContent);
        prl = new PullToRefreshListView (getActivity());
        // The tag carries the tab name so the refresh listener can rebuild Url from the view
        // alone.
        prl.setTag(mContent);
        prl.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // BOTH turns on the header pull (reload) and the footer pull (next page), each labelled
        // separately below.
        prl.setMode(PullToRefreshBase.Mode.BOTH);
        prl.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("下拉刷新");
        prl.getLoadingLayoutProxy(true,false).setPullLabel("");
        prl.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        prl.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        prl.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        prl.getLoadingLayoutProxy(false, true).setPullLabel("");
        prl.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        prl.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        prl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Do work to refresh the list here.
                Tabname =String.valueOf(refreshView.getTag());
                // barURL's four fixed cases switch on this tag, while its default branch compares
                // board names with mContent.
                barURL(Tabname);
                // Header shown means the user pulled down, so page 1 is reloaded; footer shown
                // means the next page is fetched.
                if (refreshView.isHeaderShown()) {
                    T_start();
                }else  if (refreshView.isFooterShown()) {
                    D_start();
                }
            }
        });
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.addView(prl);
        // The dialog stays up until the first request ends; both worker threads dismiss it if it
        // is still showing.
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        //------------------------------开始加载网络数据
        T_start();
        return layout;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
    /********************
     * 下拉刷新数据
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Does no background work; onPostExecute runs on the UI thread, reloads page 1 and ends
         * the refresh animation.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            // Call onRefreshComplete when the list has been refreshed.
            prl.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /***************
     * 上拉加载更多数据
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Same shape as GetHeaderDataTask, but onPostExecute fetches the next page through
         * D_start.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            // Call onRefreshComplete when the list has been refreshed.
            prl.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /* **************************************************开始网络控制
       首页数据 Start
    */
    private void T_start(){
        // The blocking network call and JSON parsing run on a new thread; results reach the views
        // only through Home_Handler.
        Thread thread = new Thread( new Runnable(){
            public void run(){
                try{
                    CoreData app = (CoreData)getActivity().getApplication();
                    // Resetting to 1 makes the next D_start ask for page 2.
                    num = 1;
                    // With Url set, this requests Url followed by "&pageSize=20&page=1" and the
                    // token pair from the application object.
                    String s = HomeDate(Url+"&pageSize=20&page=1"+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret());
                    // Dismissing here and in the catch block closes the first-load dialog on
                    // success and on failure alike.
                    if(shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    // A body that parses to no model makes getList throw, which lands in the catch
                    // and shows the error dialog.
                    NewsModel nm = gson.fromJson(s, NewsModel.class);//  解析json字符串
                    DataList = nm.getList();
                    // Posting moves datafun onto the Handler's thread, where the list views can be
                    // changed.
                    Home_Handler.post(mUpdateResults);// 调用 将数据传给页面
                } catch(Exception e){
                    if(shapeLoadingDialog.getDialog().isShowing()){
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
     * 上拉加载更多数据
     */
    private void D_start(){
        Thread thread = new Thread( new Runnable(){
            public void run(){
                try{
                    CoreData app = (CoreData)getActivity().getApplication();
                    // Incremented before the request, so after page 1 this asks for page=2.
                    num++;
                    String s = HomeDate(Url+"&pageSize=20&page="+num+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret());
                    if(shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    NewsModel nm = gson.fromJson(s, NewsModel.class);//  解析json字符串
                    DataList = nm.getList();
                    Down_Handler.post(mDownResults);// 调用 将数据传给页面
                } catch(Exception e){
                    // Rolls the page back so the next bottom pull asks for the same page again.
                    num--;
                    if(shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /* **************************************************结束网络控制*/

    final Handler Error_Handler = new Handler();
    /**
     * Ends any running refresh animation so the list does not keep spinning, then shows a message
     * whose only button just closes it.
     */
    final Runnable eError = new Runnable(){
        public void run(){
            if (prl.isRefreshing()) {
                prl.onRefreshComplete();
            }
            new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    /********************************
     * 开始网络请求
     * @param url
     * @return
     * @throws IOException
     */
    String HomeDate(String url) throws IOException {
        // A new client is built on every call by ConfigOKHttp.getClient.
        client  =  ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks until the response arrives, so this is only called from the T_start and
        // D_start worker threads.
        Response response = client.newCall(request).execute();
        // Any non-2xx status throws IOException, which the callers catch and turn into eError.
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
    // 首页控制
    final Handler Home_Handler = new Handler();
    /**
     * Skips binding when the fragment has no activity by the time the post runs, since datafun
     * needs one for the adapter.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            if (getActivity() == null) {
                return;
            }
            datafun(DataList,"up");
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 626 from the activity started in datafun reloads page 1.
        if(626 ==resultCode){
            T_start();
        }
    }
    /**
     * 数据处理控制
     * @param sm
     * @param type
     */
    private void datafun(List<NewsModel.ListEntity> sm,String type){
        // A new adapter is built on each call; whether rows pile up is decided by getData through
        // the type argument.
        SimpleAdapter adapter = null;
        try {
            if( adapter != null ){
                adapter .notifyDataSetChanged();
            }
            // Each key in the String array fills the view id at the same index in the int array.
            adapter = new SimpleAdapter(
                    getActivity(),
                    getData(sm,type),
                    R.layout.fragment_home_item,
                    new String[]{"id", "name", "username", "subject", "replies", "board_name", "day", "hits"},
                    new int[]{R.id.id_tv, R.id.title_tv, R.id.username, R.id.content_tv, R.id.count, R.id.bankuai_tv, R.id.day, R.id.seenum});
            prl.setAdapter(adapter);
            if(type == "down"){
                // Scrolls to the first row of the page just appended: with num 3 that is position
                // 40.
                prl.getRefreshableView().setSelection(num*20-20);
            }
            prl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The topic id is read back from the id_tv view, where the "id" key put it.
                    TextView tv = (TextView) view.findViewById(R.id.id_tv);
                    String Id = (String) tv.getText();
                    Intent intent = new Intent();
                    intent.putExtra("_id", Id);
                    intent.setClass(getActivity(), ContentActivity.class);
                    // Request code 1; the result comes back to onActivityResult.
                    startActivityForResult(intent,1); // 请求码可以发到 onActivityResult函数里
                }
            });
            if (prl.isRefreshing()) {
                prl.onRefreshComplete();
            }
        }catch (Exception e1){
            // Any exception while binding shows the same network-error dialog.
            Error_Handler.post(eError);
            Log.i("===>Error=",e1.toString());
        }
    }
    private List<Map<String, Object>> getData(List<NewsModel.ListEntity> sm,String up_down) {
        // 如果是下拉刷新则重新 new 一个 来自服务器 数据插入ArrayList
        if( up_down.equals("up")){
            // A fresh list on "up" drops earlier pages; on "down" new rows are appended after
            // them.
            list = new ArrayList<Map<String, Object>>();
        }
        for(NewsModel.ListEntity nm : sm){
            if(nm != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", nm.getTopic_id());
                map.put("name", nm.getTitle());
                // Nicknames over 5 characters keep the first 5 plus "..": "abcdefg" becomes
                // "abcde..".
                map.put("username",(nm.getUser_nick_name().length()> 5)?nm.getUser_nick_name().substring(0,5)+"..":nm.getUser_nick_name());
                map.put("subject", nm.getSubject());
                map.put("replies", nm.getReplies());
                // Board names over 6 characters are cut to 6 plus "..".
                map.put("board_name", (nm.getBoard_name().length()> 6)?nm.getBoard_name().substring(0,6)+"..":nm.getBoard_name());
                // 调用 StringUtils 里的 日期转换 方法
                StringUtils m =new StringUtils();
                // The last-reply value is read as epoch milliseconds, formatted by getDate, then
                // turned into relative text by friendly_time.
                map.put("day", m.friendly_time(getDate(nm.getLast_reply_date())));
                map.put("hits", nm.getHits());
                list.add(map);
            }
        }
        /*SQFragment list update */
        return list;
    }
    final Handler Down_Handler = new Handler();
    /**
     * Same as mUpdateResults but appends, and datafun then scrolls to the new page.
     */
    final Runnable mDownResults = new Runnable() {
        public void run() {
            if (getActivity() == null) {
                return;
            }
            datafun(DataList,"down");
        }
    };
    //-------------------------------TOPIC URL formatDATA
    private String barURL(String Tabname){
        // The application object supplies the board id and the list of board tabs.
        CoreData app = (CoreData)getActivity().getApplication();
        String boardId =app.getBoardId();
        // The four fixed tab names pick sortby all, new, marrow or top for the same board.
        switch (Tabname){
            case "全部":
                Url = "http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+boardId+"&sortby=all";
                break;
            case "最新":
                Url = "http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+boardId+"&sortby=new";
                break;
            case "精华":
                Url = "http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+boardId+"&sortby=marrow";
                break;
            case "置顶":
                Url = "http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+boardId+"&sortby=top";
                break;
            default:
                // Scans the tab list for a name equal to mContent and adds its id as filterId; the
                // last match wins, and with no match Url keeps its previous value.
                for (int i = 0; i < app.getSqLbar_data().size(); i++) {
                    if (app.getSqLbar_data().get(i).getBname().equals(mContent)) {
                        String Id = app.getSqLbar_data().get(i).getBid();
                        Url = "http://bbs.forum-host.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+boardId+"&sortby=all&filterType=typeid&filterId="+Id;
                    }
                }
                break;

        }
        return Url;
    }
    private String getDate(String timestampString){
        // The text must be decimal epoch milliseconds; anything else throws NumberFormatException,
        // which reaches datafun's catch.
        Long timestamp = Long.parseLong(timestampString);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }
}
