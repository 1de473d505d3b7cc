/*
 * Shows a pull-to-refresh list of forum topics fetched page by page over HTTP, with two buttons
 * that switch between two sort orders. Each fetch runs on a new worker thread (T_start for page
 * one, D_start for the next page), which downloads through HomeDate, parses the JSON with Gson
 * into NewsModel and stores the entries in DataList before posting a runnable to a Handler. Those
 * runnables turn the entries into row maps (getData replaces the shared list, getDownData appends
 * to it) and install a new SimpleAdapter. The fields num, has_next, type and URL carry paging
 * state between calls, and failures are reported through eError.
 */
package com.priritra.bbs.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.priritra.bbs.ui.MainActivity;
import com.priritra.bbs.util.LoadAvatar;
import com.priritra.bbs.util.StringUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {
    /**
     * Assigned by ButterKnife.bind in onCreateView, so these view fields must not be used before
     * that call.
     */
    @Bind(R.id.home_listView)
    PullToRefreshListView home_list;
    @Bind(R.id.newzhuti)
    Button newzhuti;
    @Bind(R.id.newhuifu)
    Button newhuifu;

    SimpleAdapter adapter;
    ShapeLoadingDialog shapeLoadingDialog;
    View view;
    Gson gson = new Gson();
    /**
     * Current page, starting at 1; T_start resets it to 1, and D_start increments it before
     * fetching and decrements it again if the fetch fails.
     */
    int num = 1;
    int pageSize = 20;
    /**
     * Row maps shown by the adapter; getData replaces the list and getDownData appends to it, so
     * after several pull-ups it holds every page loaded since the last reset.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Written by a worker thread just before it posts mUpdateResults or mUpResults, which read it
     * on the handler's thread.
     */
    List<NewsModel.ListEntity> DataList;
    /**
     * Cleared once a next-page response reports has_next of 0, after which pull-ups stop fetching;
     * T_start sets it back to true.
     */
    Boolean has_next = true;
    /**
     * Selects the sort order of the request URL; the button handlers set it to one of the two
     * literals that T_start and D_start compare against.
     */
    String type = "最新主题";


    OkHttpClient client;
    /**
     * Built at field initialization with page 1 and size 20; the fetch methods rebuild it before
     * each request, with sortby=new for the first tab and sortby=all for the second.
     */
    String URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=new&filterType=typeid&filterId=0&page=%s&pageSize=%s", num, pageSize);
    private ListView lvShow = null;
    private int y = 0;

    /**
     * A Handler made with no arguments binds to the looper of the thread that creates it; these
     * handlers carry results from the worker threads back to the code that touches views.
     */
    final Handler Home_Handler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            datafun(DataList);
        }

    };


    final Handler HomeUp_Handler = new Handler();

    // Create runnable for posting
    final Runnable mUpResults = new Runnable() {
        public void run() {
            // The fragment may be detached by the time a next-page fetch finishes, and Updatafun
            // needs getActivity() as the adapter's context.
            if (getActivity() == null) {
                return;
            }
            Updatafun(DataList);
        }

    };

    final Handler Error_Handler = new Handler();

    // Create runnable for posting
    final Runnable eError = new Runnable() {
        public void run() {
            // Stops the pull-to-refresh spinner first, so a failed refresh does not leave the list
            // in the refreshing state.
            if (home_list.isRefreshing()) {
                home_list.onRefreshComplete();
            }

            new AlertDialog(getActivity()).builder()
                    .setMsg("网络异常，请检查网络连接")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragments, container, false);

        // Must run before home_list, newzhuti or newhuifu are used, because it assigns them
        // through the generated binder.
        ButterKnife.bind(this, view);

        CoreData app = (CoreData) getActivity().getApplication();

        // When a user is logged in, loads that user's avatar into an ImageView found in the
        // hosting activity, which is cast to MainActivity.
        if (app.getUM() != null) {
            ImageView headl = (ImageView) ((MainActivity) getActivity()).findViewById(R.id.btn_login_1);
            LoadAvatar loadAvatar = new LoadAvatar(headl);
            loadAvatar.execute(app.getUM().getAvatar());

        }
        //-----------加载---------------
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // BOTH allows pull-down at the top, which reloads page one through T_start, and pull-up at
        // the bottom, which appends the next page through D_start.
        home_list.setMode(PullToRefreshBase.Mode.BOTH);


        // 设置下拉加载文本
        home_list.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("下拉刷新");

        home_list.getLoadingLayoutProxy(true, false).setPullLabel("");

        home_list.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        home_list.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("放开以刷新");
        // 设置滑动结束事件
        home_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 刷新滑动到头调用此接口
                        //下拉到头
                        if (refreshView.isHeaderShown()) {
                            T_start();
                        } else if (refreshView.isFooterShown()) {
                            D_start();
                            //上拉到页底
                        }
                    }
                });

        newzhuti.setTextColor(Color.parseColor("#40AA53"));

        newzhuti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click shows the loading dialog, highlights its own button, resets
                // paging to page 1 of 20 and reloads; T_start dismisses the dialog once the
                // download returns.
                shapeLoadingDialog.show();
                newzhuti.setTextColor(Color.parseColor("#40AA53"));
                newhuifu.setTextColor(Color.parseColor("#FFFFFF"));
                type = "最新主题";
                num=1;
                pageSize=20;
                URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=new&filterType=typeid&filterId=0&page=%s&pageSize=%s", num, pageSize);
                T_start();
            }
        });
        newhuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeLoadingDialog.show();
                newzhuti.setTextColor(Color.parseColor("#FFFFFF"));
                newhuifu.setTextColor(Color.parseColor("#40AA53"));
                type = "最新回复";
                num=1;
                pageSize=20;
                URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=all&filterType=typeid&filterId=0&page=%s&pageSize=%s", num, pageSize);
                T_start();
            }
        });


        // Simulates a tap on the first tab to start the initial load of newest topics.
        newzhuti.performClick();
        return view;
    }


    private void T_start() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    num = 1;
                    has_next = true;
                    // Page and size are fixed at 1 and 20 here, whatever num and pageSize hold.
                    if (type == "最新主题") {
                        URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=new&filterType=typeid&filterId=0&page=%s&pageSize=%s", 1, 20);
                    }
                    else  if (type == "最新回复"){
                        URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=all&filterType=typeid&filterId=0&page=%s&pageSize=%s", 1, 20);
                    }
                    final String s = HomeDate(URL);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    // Malformed JSON throws here, a null list in datafun; both are reported through eError.
                    NewsModel nm = gson.fromJson(s, NewsModel.class);
                    DataList = nm.getList();
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    // Any exception in the download, the parsing or the list lookup is reported
                    // through eError instead of ending the worker thread.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    /**
     * Rebuilds the adapter from scratch for a first-page load, so the list shows only the entries
     * in sm; exceptions while building rows are reported through eError.
     */
    private void datafun(List<NewsModel.ListEntity> sm) {
        try {

            adapter = null;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // The key and view-id arrays pair by position, so each map key fills the view at the
            // same index, e.g. "board_name" goes to bankuai_tv.
            adapter = new SimpleAdapter(
                    getActivity(),
                    getData(sm),
                    R.layout.fragment_home_item,// 绑定一个布局
                    new String[]{"id", "name", "username", "subject", "dateline", "replies", "board_name", "hits"}, //数组
                    new int[]{R.id.id_tv, R.id.title_tv, R.id.username,
                            R.id.content_tv, R.id.day, R.id.count, R.id.bankuai_tv, R.id.seenum});
            home_list.getRefreshableView();

            home_list.setAdapter(adapter);

            // The row's topic id is read back from the id_tv view that the "id" key filled, and is
            // passed to ContentActivity as the "_id" extra with request code 1.
            home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView textView = (TextView) view.findViewById(R.id.id_tv);
                    String Id = (String) textView.getText();

                    Intent intent = new Intent();
                    intent.putExtra("_id", Id);
                    intent.setClass(getActivity(), ContentActivity.class);
                    startActivityForResult(intent, 1);

                }
            });

            // Ends a pull-down refresh; after a tab click the list is not refreshing, so this step
            // is skipped.
            if (home_list.isRefreshing()) {
                home_list.onRefreshComplete();
            }

        } catch (Exception e1) {
            Error_Handler.post(eError);
            Log.i("===>Error=", e1.toString());
        }
    }

    /**
     * Starts a new list on each call, dropping rows from earlier pages; null entries in sm are
     * skipped.
     */
    private List<Map<String, Object>> getData(List<NewsModel.ListEntity> sm) {
        list = new ArrayList<Map<String, Object>>();

        for (NewsModel.ListEntity nm : sm) {
            if (nm != null) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", nm.getTopic_id());
                map.put("name", nm.getTitle());
                // Nicknames longer than 5 characters keep their first 5 followed by "..", so a
                // 7-character name shows as 5 characters plus ".."; board names are cut the same
                // way at 6.
                map.put("username", (nm.getUser_nick_name().length()>5?nm.getUser_nick_name().substring(0,5)+"..":nm.getUser_nick_name()));
                map.put("subject", nm.getSubject());
                // The dateline string is read as a millisecond timestamp, formatted, and handed to
                // StringUtils.friendly_time for display.
                map.put("dateline", StringUtils.friendly_time(getDate(nm.getDateline())));
                map.put("replies", nm.getReplies());
                map.put("board_name", (nm.getBoard_name().length()>6?nm.getBoard_name().substring(0,6)+"..":nm.getBoard_name()));
                map.put("hits", nm.getHits());
                list.add(map);
            }
        }

        return list;
    }

    /**
     * Fetches the next page only while the server reported more pages. Once has_next is false, a
     * pull-up only completes the refresh.
     */
    private void D_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (has_next) {
                        // The counter advances before the URL is built, so the first pull-up after
                        // a reset asks for page 2 and the next one for page 3.
                        num = num + 1;

                        if (type == "最新主题") {
                            URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=new&filterType=typeid&filterId=0&page=%s&pageSize=%s", num, pageSize);
                        }
                        else if (type == "最新回复"){
                            URL = String.format("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=0&sortby=all&filterType=typeid&filterId=0&page=%s&pageSize=%s", num, pageSize);
                        }

                        final String s = HomeDate(URL);
                        if (shapeLoadingDialog.getDialog().isShowing()) {
                            shapeLoadingDialog.dismiss();
                        }
                        NewsModel nm = gson.fromJson(s, NewsModel.class);
                        // A has_next of 0 in the response marks this page as the last one.
                        if (nm.getHas_next() == 0) {
                            has_next = false;
                        }
                        DataList = nm.getList();
                        HomeUp_Handler.post(mUpResults);
                    } else {
                        // Nothing is fetched, but the footer spinner still has to be closed on the
                        // handler's thread.
                        HomeUp_Handler.post(new Runnable() {
                            public void run() {
                                home_list.onRefreshComplete();
                            }
                        });
                    }


                } catch (Exception e) {
                    // Undoes the increment, so the same page is requested again on the next
                    // pull-up.
                    num--;
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 626 from a started activity reloads page one; any other result leaves
        // the list as it is.
        if (626 == resultCode) {
            T_start();
        }
    }

    /**
     * Shows every page loaded so far in a new adapter, then scrolls so that the first row of the
     * newly added page is visible.
     */
    private void Updatafun(List<NewsModel.ListEntity> sm) {
        adapter = new SimpleAdapter(
                getActivity(),
                getDownData(sm),
                R.layout.fragment_home_item,// 绑定一个布局
                new String[]{"id", "name", "username", "subject", "dateline", "replies", "board_name", "hits"}, //数组
                new int[]{R.id.id_tv, R.id.title_tv, R.id.username,
                        R.id.content_tv, R.id.day, R.id.count, R.id.bankuai_tv, R.id.seenum});
        home_list
                .setAdapter(adapter);


        // Index of the new page's first row: after the second page loads, num is 2, and 2 * 20 -
        // 20 = 20, the 21st row.
        home_list.getRefreshableView()
                .setSelection(num * pageSize - pageSize);

        home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.id_tv);
                String Id = (String) textView.getText();

                Intent intent = new Intent();
                intent.putExtra("_id", Id);
                intent.setClass(getActivity(), ContentActivity.class);
                startActivityForResult(intent, 1);

            }
        });


        if (home_list.isRefreshing()) {
            home_list.onRefreshComplete();
        }

    }

    /**
     * Appends to list without clearing it, relying on getData to have created it for page one; it
     * truncates names and formats dates the same way getData does.
     */
    private List<Map<String, Object>> getDownData(List<NewsModel.ListEntity> sm) {

        for (NewsModel.ListEntity nm : sm) {
            if (nm != null) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", nm.getTopic_id());
                map.put("name", nm.getTitle());
                map.put("username", (nm.getUser_nick_name().length()>5?nm.getUser_nick_name().substring(0,5)+"..":nm.getUser_nick_name()));
                map.put("subject", nm.getSubject());
                map.put("dateline", StringUtils.friendly_time(getDate(nm.getDateline())));
                map.put("replies", nm.getReplies());
                map.put("board_name", (nm.getBoard_name().length()>6?nm.getBoard_name().substring(0,6)+"..":nm.getBoard_name()));
                map.put("hits", nm.getHits());
                list.add(map);
            }
        }


        return list;
    }


    /**
     * Makes a blocking OkHttp call, so it runs only from the worker threads in T_start and
     * D_start; it throws IOException when the status is not successful and otherwise returns the
     * body as a string.
     */
    String HomeDate(String URL) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());

        Request request = new Request.Builder()
                .url(URL)
                .build();

        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity()).builder()
                    .setMsg("获取信息失败-请检查网络！")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
            throw new IOException("Unexpected code " + response);
        }

        return response.body().string();
    }




    /*------------------------------ 上拉，下拉加载 ------------------------------*/

    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            T_start();
            home_list.onRefreshComplete();

            super.onPostExecute(result);
        }
    }


    /**
     * Mirrors GetHeaderDataTask, but calls D_start for the next page.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            D_start();
            home_list.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    private String getDate(String timestampString) {
        // Throws NumberFormatException for a non-numeric string, which, when it comes from
        // getData, ends in datafun's catch and eError.
        Long timestamp = Long.parseLong(timestampString);
        // With no zone or locale given, SimpleDateFormat uses the device defaults.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(timestamp));
    }
}
