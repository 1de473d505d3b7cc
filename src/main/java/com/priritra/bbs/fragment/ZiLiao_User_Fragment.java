/*
 * Shows one forum user's profile fields and credit entries, fetched from a web endpoint and
 * reloaded by pulling the page down. onCreateView binds the views, takes whose uid to load from
 * the application object, wires the back, edit and refresh controls, shows a loading dialog and
 * calls T_start. T_start runs the HTTP request through UrlDate on a new thread and parses the JSON
 * with Gson. For each wanted title it stores the matching value in a String field and posts a
 * Runnable that copies that field into its TextView. Any exception ends the refresh and posts an
 * error alert instead.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.CreditList;
import com.priritra.bbs.Model.ProfileList;
import com.priritra.bbs.Model.UserInfoBody;
import com.priritra.bbs.Model.UserInfoModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.EditZLActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import net.hydromatic.linq4j.Linq4j;
import net.hydromatic.linq4j.function.Function1;
import net.hydromatic.linq4j.function.Predicate1;

//资料-个人资料
public class ZiLiao_User_Fragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView. Each of these ids must exist in the inflated
     * layout, or binding throws before any listener is set.
     */
    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_edit)
    TextView btn_edit;
    @Bind(R.id.tv_xingbie)
    TextView tv_xingbie;
    @Bind(R.id.tv_biyexuexiao)
    TextView tv_biyexuexiao;
    @Bind(R.id.tv_xueli)
    TextView tv_xueli;
    @Bind(R.id.tv_gerenzhuye)
    TextView tv_gerenzhuye;
    @Bind(R.id.tv_laiyuandiaocha)
    TextView tv_laiyuandiaocha;
    @Bind(R.id.tv_hangyezhuanye)
    TextView tv_hangyezhuanye;
    @Bind(R.id.tv_jifen)
    TextView tv_jifen;
    @Bind(R.id.tv_liangpiao)
    TextView tv_liangpiao;
    @Bind(R.id.tv_jinbi)
    TextView tv_jinbi;
    @Bind(R.id.tv_jiayuanjifen)
    TextView tv_jiayuanjifen;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;
    /**
     * Replaced on every UrlDate call with the client that ConfigOKHttp.getClient returns for the
     * current activity.
     */
    OkHttpClient client;

    Gson gson = new Gson();

    /**
     * User whose profile is requested. It is 0 until onCreateView sets it, and T_start's worker
     * thread reads it when building the query.
     */
    Integer Uid = 0;
    ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Body of the most recently parsed response. Each load overwrites it and reads both the
     * profile list and the credit list from it.
     */
    UserInfoBody uib;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_user_ziliao, container,false);
        ButterKnife.bind(this, view);
        CoreData app=(CoreData)getActivity().getApplication();
        //获取UID
        String titlestr=app.getTitle();
        // The toolbar shows whatever title the application object holds, and the same string
        // selects the branch below.
        title.setText(titlestr);
        if(titlestr=="资料")
        {
            // Own-profile branch: the uid comes from the logged-in user model and the edit button
            // stays visible.
            Uid= app.getUM().getUid();
        }else
        {
            // Other-user branch: editing is hidden and the uid comes from the application's
            // getTaId value.
            btn_edit.setVisibility(View.GONE);
            Uid =Integer.valueOf(app.getTaId());
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),EditZLActivity.class);
                // Starts EditZLActivity with no extras; only the target class is set on the
                // intent.
                startActivity(intent);
            }
        });
        // Only a pull from the top triggers a refresh. The (true, false) arguments below select
        // the start-side header, so the labels apply to that header alone.
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_scrollview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        pull_refresh_scrollview.getLoadingLayoutProxy(true, false).setPullLabel("");
        pull_refresh_scrollview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        pull_refresh_scrollview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull starts a new fetch thread. That thread ends the refresh state when it
                // finishes, or through eError when it fails.
                T_start();
            }
        });

        //弹出进度圈
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        // Touching outside cannot close the dialog, so it stays open until T_start's thread
        // dismisses it after the request returns or fails.
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();

       // Initial load. Unlike a pull, isRefreshing is false here, so the dialog is the only sign
       // of progress.
       T_start();

        return view;
    }

    /**
     * Runs one full load on a new thread, because UrlDate blocks on the network. The steps run in
     * this order: request, dismiss the dialog, parse, ten filtered passes that each store a value
     * and post its view update, then end the pull refresh. Two quick pulls start two threads that
     * write the same String fields.
     */
    private void T_start()
    {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取AccessToken
                    CoreData app=(CoreData)getActivity().getApplication();
                    // Uid, access token and access secret are all sent in the query string.
                    // UrlDate throws IOException for any non-2xx status, which jumps straight to
                    // the catch below.
                    String sXX=UrlDate("http://forum.example/mobcent/app/web/index.php?r=user/userinfo&userId="+Uid
                            + "&accessToken="+app.getAccessToken()
                            + "&accessSecret="+app.getAccessSecret());
                    // The dialog closes as soon as the response arrives, before parsing. A later
                    // parse failure is therefore reported only by the error alert.
                    if(shapeLoadingDialog.getDialog().isShowing())
                        shapeLoadingDialog.dismiss();

                    // Maps the JSON onto UserInfoModel. Malformed JSON makes Gson throw, and the
                    // catch below turns that into the error alert.
                    UserInfoModel nm = gson.fromJson(sXX, UserInfoModel.class);
                    uib = nm.getBody();
                    // Linq4j's select is lazy, so toList() is what runs the function, and its side
                    // effects are the point: it stores the value in a field and posts the update,
                    // while the returned list is dropped. The function runs once for every entry
                    // whose title matches. With two 性别 entries holding A then B, the field ends as
                    // B and mXB is posted twice; each run reads the field when it executes, so the
                    // view may show B both times. No match leaves the field and view unchanged.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    // Exact, case-sensitive comparison of the title. An entry
                                    // whose title is null makes this call throw, and the whole
                                    // load drops into the catch.
                                    return _profile.getTitle().equals("性别");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    xiebie = _profile.getData();
                                    // XB_Handler was created on the thread that constructed the
                                    // fragment, so mXB runs on that thread's looper rather than on
                                    // this worker. Every field below uses the same pattern.
                                    XB_Handler.post(mXB);
                                    return _profile.getData();
                                }
                            }).toList();

                    // Same filter-and-post pass for the school entry, feeding mBYXX.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    return _profile.getTitle().equals("毕业学校");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    biyexuexiao = _profile.getData();
                                    BYXX_Handler.post(mBYXX);
                                    return _profile.getData();
                                }
                            }).toList();
                    // Same pass for the education entry. Each pass rescans the whole profile list,
                    // so ten titles mean ten full scans.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    return _profile.getTitle().equals("学历");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    xueli = _profile.getData();
                                    XL_Handler.post(mXL);
                                    return _profile.getData();
                                }
                            }).toList();
                    // Same pass for the homepage entry, feeding mGRZY.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    return _profile.getTitle().equals("个人主页");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    gerenzhuye = _profile.getData();
                                    GRZY_Handler.post(mGRZY);
                                    return _profile.getData();
                                }
                            }).toList();
                    // Same pass for the source-survey entry, feeding mLYDC.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    return _profile.getTitle().equals("来源调查");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    laiyuandiaocha = _profile.getData();
                                    LYDC_Handler.post(mLYDC);
                                    return _profile.getData();
                                }
                            }).toList();

                    // Same pass for the industry entry, feeding mHYZY.
                    Linq4j.asEnumerable(uib.getProfileList())
                            .where(new Predicate1<ProfileList>() {
                                @Override
                                public boolean apply(ProfileList _profile) {
                                    return _profile.getTitle().equals("行业专业");
                                }
                            })
                            .select(new Function1<ProfileList, String>() {
                                @Override
                                public String apply(ProfileList _profile) {
                                    hangyezhuanye = _profile.getData();
                                    HYZY_Handler.post(mHYZY);
                                    return _profile.getData();
                                }
                            }).toList();

                    // The remaining four passes read getCreditList instead of getProfileList. Each
                    // title feeds one credit TextView through its own Handler.
                    Linq4j.asEnumerable(uib.getCreditList())
                            .where(new Predicate1<CreditList>() {
                                @Override
                                public boolean apply(CreditList _list) {
                                    return _list.getTitle().equals("积分");
                                }
                            })
                            .select(new Function1<CreditList, String>() {
                                @Override
                                public String apply(CreditList _list) {
                                    jifen = _list.getData();
                                    JF_Handler.post(mJF);
                                    return _list.getData();
                                }
                            }).toList();
                    Linq4j.asEnumerable(uib.getCreditList())
                            .where(new Predicate1<CreditList>() {
                                @Override
                                public boolean apply(CreditList _list) {
                                    return _list.getTitle().equals("粮票");
                                }
                            })
                            .select(new Function1<CreditList, String>() {
                                @Override
                                public String apply(CreditList _list) {
                                    liangpiao = _list.getData();
                                    LP_Handler.post(mLP);
                                    return _list.getData();
                                }
                            }).toList();
                    Linq4j.asEnumerable(uib.getCreditList())
                            .where(new Predicate1<CreditList>() {
                                @Override
                                public boolean apply(CreditList _list) {
                                    return _list.getTitle().equals("金币");
                                }
                            })
                            .select(new Function1<CreditList, String>() {
                                @Override
                                public String apply(CreditList _list) {
                                    jinbi = _list.getData();
                                    JB_Handler.post(mJB);
                                    return _list.getData();
                                }
                            }).toList();
                    Linq4j.asEnumerable(uib.getCreditList())
                            .where(new Predicate1<CreditList>() {
                                @Override
                                public boolean apply(CreditList _list) {
                                    return _list.getTitle().equals("家园积分");
                                }
                            })
                            .select(new Function1<CreditList, String>() {
                                @Override
                                public String apply(CreditList _list) {
                                    jiayuanjifen = _list.getData();
                                    JYJF_Handler.post(mJYJF);
                                    return _list.getData();
                                }
                            }).toList();
                    // Posted through the scroll view, so the refresh state changes on the UI
                    // thread. The isRefreshing check skips the initial load, which no pull
                    // started.
                    pull_refresh_scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pull_refresh_scrollview.isRefreshing())
                            {
                                pull_refresh_scrollview.onRefreshComplete();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures in the request, in a non-2xx status or in parsing all land here.
                    // The dialog is closed if it is still open, and eError stops the refresh
                    // spinner and shows the alert.
                    if(shapeLoadingDialog.getDialog().isShowing())
                        shapeLoadingDialog.dismiss();
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        t.start();
        }

    /**
     * Blocking GET of url that returns the whole body as a String. It must run off the main thread
     * because execute() waits for the response. A non-2xx status ends in an IOException that
     * carries only the code, for example "Unexpected code 404".
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            // only the status code, the URL carries the access secret
            throw new IOException("Unexpected code " + response.code());

        }

        // string() reads the entire body into memory and closes it, so it can be read only once.
        return response.body().string();
    }

    //性别
    final Handler XB_Handler = new Handler();
    /**
     * Each Handler and Runnable pair below carries one value from the worker thread to its
     * TextView. The worker writes the String field first, then posts the Runnable, which reads the
     * field only when it runs.
     */
    final Runnable mXB = new Runnable() {
        @Override
        public void run() {
            tv_xingbie.setText(xiebie);
        }
    };
    /**
     * Written by the worker thread and read in mXB. It stays null until a 性别 entry is found.
     */
    String  xiebie;

    final Handler BYXX_Handler = new Handler();
    final Runnable mBYXX = new Runnable() {
        @Override
        public void run() {
            tv_biyexuexiao.setText(biyexuexiao);
        }
    };
    /**
     * Stays null until a matching school entry is found, so mBYXX is never posted before then.
     */
    String  biyexuexiao;

    final Handler XL_Handler = new Handler();
    final Runnable mXL = new Runnable() {
        @Override
        public void run() {
            tv_xueli.setText(xueli);
        }
    };
    String  xueli;

    final Handler GRZY_Handler = new Handler();
    final Runnable mGRZY = new Runnable() {
        @Override
        public void run() {
            tv_gerenzhuye.setText(gerenzhuye);
        }
    };
    String  gerenzhuye;

    final Handler LYDC_Handler = new Handler();
    final Runnable mLYDC = new Runnable() {
        @Override
        public void run() {
            tv_laiyuandiaocha.setText(laiyuandiaocha);
        }
    };
    String  laiyuandiaocha;

    final Handler HYZY_Handler = new Handler();
    final Runnable mHYZY = new Runnable() {
        @Override
        public void run() {
            tv_hangyezhuanye.setText(hangyezhuanye);
        }
    };
    String  hangyezhuanye;

    /**
     * Credit values follow the same pattern, filled from the credit list rather than the profile
     * list.
     */
    final Handler JF_Handler = new Handler();
    final Runnable mJF = new Runnable() {
        @Override
        public void run() {
            tv_jifen.setText(jifen);
        }
    };
    /**
     * Written by the worker before JF_Handler posts mJF; null until a matching credit entry
     * appears.
     */
    String  jifen;

    final Handler LP_Handler = new Handler();
    final Runnable mLP = new Runnable() {
        @Override
        public void run() {
            tv_liangpiao.setText(liangpiao);
        }
    };
    String  liangpiao;

    final Handler JB_Handler = new Handler();
    final Runnable mJB = new Runnable() {
        @Override
        public void run() {
            tv_jinbi.setText(jinbi);
        }
    };
    String  jinbi;

    final Handler JYJF_Handler = new Handler();
    final Runnable mJYJF = new Runnable() {
        @Override
        public void run() {
            tv_jiayuanjifen.setText(jiayuanjifen);
        }
    };
    String  jiayuanjifen;

    /**
     * Posted from T_start's catch block. It clears the pull refresh state so the header stops
     * spinning, then shows an alert whose button only closes it.
     */
    final Handler Error_Handler = new Handler();
    final Runnable eError= new Runnable() {
        @Override
        public void run() {
            if (pull_refresh_scrollview.isRefreshing()) {
                pull_refresh_scrollview.onRefreshComplete();
            }
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败，请重试...").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {


        @Override
        protected LinearLayout doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(LinearLayout result) {
            //加载数据
            T_start();

            // Call onRefreshComplete when the list has been refreshed.
            pull_refresh_scrollview.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
}
