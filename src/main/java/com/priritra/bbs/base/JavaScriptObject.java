/*
 * Bridges a WebView page's JavaScript to the app's native screens. Each @JavascriptInterface
 * method takes a tap from the page and either opens an activity, shows an action sheet, or starts
 * a background HTTP request. Most methods read the shared CoreData application object for login
 * state, the currently loaded topic and its reply list, and the access token pair. They send the
 * user to LoginActivity first when not logged in. A data argument equal to "{}" means the tap
 * concerns the topic itself, while any other value is JSON naming a reply or user. Like requests
 * go through UrlDate and report back through the two handler and runnable pairs.
 */
package com.priritra.bbs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.TipicModel.GuanLi_Data;
import com.priritra.bbs.TipicModel.TipicModel;
import com.priritra.bbs.TipicModel.User_Data;
import com.priritra.bbs.dialog.ActionSheetDialog;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.JuBaoActivity;
import com.priritra.bbs.ui.LoginActivity;
import com.priritra.bbs.ui.MessageActivity;
import com.priritra.bbs.ui.PlateSelectActivity;
import com.priritra.bbs.ui.PlusWebViewActivity;
import com.priritra.bbs.ui.PublishedActivity;
import com.priritra.bbs.ui.SQListActivity;
import com.priritra.bbs.ui.TaHomePageActivity;
import com.priritra.bbs.ui.WebViewActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import net.hydromatic.linq4j.Linq4j;
import net.hydromatic.linq4j.function.Function1;
import net.hydromatic.linq4j.function.Predicate1;

public class  JavaScriptObject {
	/**
	 * One Gson instance parses every JSON payload from the page and every like response, including
	 * those handled on worker threads.
	 */
	Gson gson = new Gson();
	/**
	 * Source of every Intent and dialog, and the route to the CoreData application object.
	 */
	Context  mContxt;
	/**
	 * Written by like-request worker threads and read by eReturn when it runs, so the toast shows
	 * whatever value was stored last.
	 */
	String ReturnVal;
	String Json;
	/**
	 * Assigned on each UrlDate call from ConfigOKHttp.getClient rather than in the constructor.
	 */
	OkHttpClient client;

	public JavaScriptObject(Context context) {
		mContxt = context;
	}



	/**
	 * A Handler built with no argument binds to the Looper of the thread constructing this object.
	 * Construction must therefore happen on a thread with a Looper, normally the UI thread, for
	 * eReturn and eError to run there.
	 */
	final Handler Return_Handler = new Handler();
	final Runnable eReturn = new Runnable() {         //定义Runnable对象---提示
		@Override
		public void run() {
			// The toast text is the raw errcode string taken from the like response.
			Toast.makeText(mContxt,ReturnVal, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Posted by the like-request threads when any exception escapes, including a failed request or
	 * an unparsable response, so every failure shows the same network message.
	 */
	final Handler Error_Handler = new Handler();
	final Runnable eError = new Runnable() {         //定义Runnable对象--访问出错
		@Override
		public void run() {
			new AlertDialog(mContxt).builder().setMsg("网络异常，请检查网络连接")
					.setNegativeButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					})
					.show();
		}
	};

	@JavascriptInterface
	public void fun1FromAndroid(String title,String id){
		// Board and plate ids are both set to the same id before the list screen opens, so later
		// screens reading either field see the section just picked.
		CoreData app = (CoreData) mContxt.getApplicationContext();
		app.setBoardId(id);
		app.setPlateId(id);

		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.setClass(mContxt, SQListActivity.class);
		mContxt.startActivity(intent);
	}

	@JavascriptInterface
	public void photo(String Uid,String Id){
		Intent intent=new Intent();
		intent.putExtra("Id",Id);
		intent.putExtra("Uid",Uid);
		intent.setClass(mContxt, PlusWebViewActivity.class);
		mContxt.startActivity(intent);
	}

	@JavascriptInterface
	public void topicfun(String data){
		final CoreData app = (CoreData) mContxt.getApplicationContext();
		// Every menu is gated on login; a logged-out user only gets LoginActivity and the tap is
		// otherwise dropped.
		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);

		} else {
			// "{}" selects the topic-level menu; any other payload is parsed as GuanLi_Data and
			// matched against the reply list.
			if (data.equals("{}")) {
				ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
						mContxt);
				actionSheetDialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				//设置管理按钮
				if(app.getTopic().getTopic().getManagePanel().size() > 0){
					actionSheetDialog.addSheetItem(
							"管理",
							ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The submenu is built at tap time from the topic currently
									// held in CoreData, not from a snapshot taken when the outer
									// sheet was shown.
									ActionSheetDialog asd_child = new ActionSheetDialog(mContxt);
									for(int i=0; i<app.getTopic().getTopic().getManagePanel().size(); i++){
										asd_child.builder().setCancelable(false)
												.setCanceledOnTouchOutside(false);
										final String Title = app.getTopic().getTopic().getManagePanel().get(i).getTitle();
										// Entries titled 编辑 are left out; each other entry becomes
										// an item that opens its action URL in WebViewActivity
										// under the entry's title.
										if(!Title.equals("编辑")){
											final String Url = app.getTopic().getTopic().getManagePanel().get(i).getAction();
											asd_child.addSheetItem(Title,ActionSheetDialog.SheetItemColor.Blue,
													new ActionSheetDialog.OnSheetItemClickListener() {
														@Override
														public void onClick(int which) {
															Intent intent = new Intent();
															intent.putExtra("Title",Title);
															intent.putExtra("Url", Url);
															intent.setClass(mContxt, WebViewActivity.class);
															mContxt.startActivity(intent);
														}
													});
										}
									}
									asd_child.show();
								}
							});
				}
				actionSheetDialog.addSheetItem(
						"举报主题",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent();
								// Report extras: Id is the topic id as a string and type is
								// "thread". The user report below sends the topic author's id with
								// type "user", and the reply report further down uses type "post".
								intent.putExtra("Id", String.valueOf(app.getTopic().getTopic().getTopic_id()));
								intent.putExtra("type", "thread");
								intent.setClass(mContxt, JuBaoActivity.class);
								mContxt.startActivity(intent);
							}
						});
				actionSheetDialog.addSheetItem(
						"举报用户",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent();
								intent.putExtra("Id", String.valueOf(app.getTopic().getTopic().getUser_id()));
								intent.putExtra("type", "user");
								intent.setClass(mContxt, JuBaoActivity.class);
								mContxt.startActivity(intent);
							}
						});

				actionSheetDialog.show();
			}else{
				// GuanLi_Data supplies the reply id used to locate the tapped reply in the topic's
				// list.
				final GuanLi_Data gl = gson.fromJson(data, GuanLi_Data.class);
				// Every reply whose reply_posts_id matches the payload's reply id gets its own
				// sheet; if none matches, nothing is shown.
				for(int i=0; i<app.getTopic().getList().size(); i++){
					if(app.getTopic().getList().get(i).getReply_posts_id() == gl.getReply_id()){
						// finalI is captured so the click handlers can re-read the same list
						// position from CoreData when tapped.
						final int finalI = i;
						final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContxt);
						actionSheetDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
						if(app.getTopic().getList().get(i).getManagePanel().size() > 0){
							actionSheetDialog.addSheetItem(
									"管理",ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											ActionSheetDialog asd_child  = new ActionSheetDialog(mContxt);
											for(int j=0; j<app.getTopic().getList().get(finalI).getManagePanel().size(); j++){
												asd_child.builder().setCancelable(false).setCanceledOnTouchOutside(false);
												final String Title = app.getTopic().getList().get(finalI).getManagePanel().get(j).getTitle();
												if(!Title.equals("编辑")){
													final String Url = app.getTopic().getList().get(finalI).getManagePanel().get(j).getAction();
													asd_child.addSheetItem(Title, ActionSheetDialog.SheetItemColor.Blue,
															new ActionSheetDialog.OnSheetItemClickListener() {
																@Override
																public void onClick(int which) {
																	Intent intent = new Intent();
																	intent.putExtra("Title",Title);
																	intent.putExtra("Url", Url);
																	intent.setClass(mContxt, WebViewActivity.class);
																	mContxt.startActivity(intent);
																}
															});
												}
											}
											asd_child.show();
										}
									});
						}
						actionSheetDialog.addSheetItem(
								"举报回帖",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent();
										intent.putExtra("Id", String.valueOf(gl.getReply_id()));
										intent.putExtra("type", "post");
										intent.setClass(mContxt, JuBaoActivity.class);
										mContxt.startActivity(intent);
									}
								});
						actionSheetDialog.addSheetItem(
								"举报用户",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent();
										intent.putExtra("Id", String.valueOf(app.getTopic().getList().get(finalI).getReply_id()));
										intent.putExtra("type", "user");
										intent.setClass(mContxt, JuBaoActivity.class);
										mContxt.startActivity(intent);
									}
								});
						actionSheetDialog.addSheetItem(
								"我要评分",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Login is checked again when the item is tapped, so a
										// session that ended after the sheet opened leads to
										// LoginActivity instead of the rate page.
										final CoreData app = (CoreData) mContxt.getApplicationContext();
										if (app.isLoginstate() == false) {
											Intent intent = new Intent();
											intent.setClass(mContxt,
													LoginActivity.class);
											mContxt.startActivity(intent);

										}else{
											Intent intent = new Intent();
											intent.putExtra("Title","评分");
											// The rate page URL carries the reply's post id as
											// pid, the topic id as tid and the token pair. For pid
											// 55 and tid 12 the query begins
											// r=forum/topicrate&pid=55&tid=12.
											String Url = "http://forum-host.example/mobcent/app/web/index.php?r=forum/topicrate&pid="+app.getTopic().getList().get(finalI).getReply_posts_id()+"&tid="+app.getTopic().getTopic().getTopic_id()+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
											intent.putExtra("Url", Url);
											intent.setClass(mContxt, WebViewActivity.class);
											mContxt.startActivity(intent);
										}
									}
								});

						actionSheetDialog.addSheetItem(
								"更多评分",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										final CoreData app = (CoreData) mContxt.getApplicationContext();
										if (app.isLoginstate() == false) {
											Intent intent = new Intent();
											intent.setClass(mContxt,
													LoginActivity.class);
											mContxt.startActivity(intent);

										}else{
											Intent intent = new Intent();
											intent.putExtra("Title","更多评分");
											// Same rating-list page as gengduopingfen, but scoped
											// to this reply by passing its post id as pid instead
											// of 0.
											String Url = "http://forum-host.example/mobcent/app/web/index.php?r=forum/ratelistview&tid="+app.getTopic().getTopic().getTopic_id()+"&pid="+app.getTopic().getList().get(finalI).getReply_posts_id()+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
											intent.putExtra("Url", Url);
											intent.setClass(mContxt, WebViewActivity.class);
											mContxt.startActivity(intent);
										}
									}
								});
						actionSheetDialog.show();
					}
				}
			}
		}

	}

	@JavascriptInterface
	public void dianzanfun(String data) {
		final CoreData app = (CoreData) mContxt.getApplicationContext();
		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);
		} else {
			// "{}" likes the topic through its extra panel; any other payload likes one reply.
			if (data.equals("{}")) {
				// the selector fires the request for every matching "顶" entry
				Linq4j.asEnumerable(app.getTopic().getTopic().getExtraPanel()).where(new Predicate1<TipicModel.TopicEntity.ExtraPanelEntity>() {
					@Override
					public boolean apply(TipicModel.TopicEntity.ExtraPanelEntity extraPanelEntity) {
						return extraPanelEntity.getTitle().equals("顶");
					}
				}).select(new Function1<TipicModel.TopicEntity.ExtraPanelEntity, String>() {
					@Override
					public String apply(TipicModel.TopicEntity.ExtraPanelEntity arg0) {
						final String URL = arg0.getAction();
						Thread thread = new Thread(new Runnable() {
							public void run() {
								try {
									// UrlDate blocks until the response body is read, so each like
									// request gets its own new thread.
									String s = UrlDate(URL);
									// If the body cannot be parsed, or parses to null, the
									// resulting exception lands in the catch below and shows the
									// network dialog instead of a toast.
									DianZan_Data nm = gson.fromJson(s,DianZan_Data.class);
									ReturnVal = nm.getErrcode();
									// Toasts need a Looper thread, so the result is handed to
									// Return_Handler instead of being shown from this worker.
									Return_Handler.post(eReturn);
								}
								catch (Exception e) {
									Error_Handler.post(eError);
									e.printStackTrace();
								}
							}
						});
						thread.start();
						// The returned action is only collected into a list that is then
						// discarded. The trailing toList() is what forces the lazy where/select
						// chain to run, so without it no request would start.
						return arg0.getAction();
					}
				}).toList();

			} else {
				// The reply is located the same way as in topicfun, by matching reply_posts_id
				// against the payload's reply id.
				final GuanLi_Data gl = gson.fromJson(data, GuanLi_Data.class);
				for (int i = 0; i < app.getTopic().getList().size(); i++) {
					if (app.getTopic().getList().get(i).getReply_posts_id() == gl.getReply_id()) {
						// Only the first extra-panel entry of the matched reply is checked, and
						// the request fires only when its title is 支持.
						if (app.getTopic().getList().get(i).getExtraPanel().get(0).getTitle().equals("支持") == true) {
							final String URL = app.getTopic().getList().get(i).getExtraPanel().get(0).getAction();
							Thread thread = new Thread(new Runnable() {
								public void run() {
									try {
										String s = UrlDate(URL);
										DianZan_Data nm = gson.fromJson(s,DianZan_Data.class);
										ReturnVal = nm.getErrcode();
										Return_Handler.post(eReturn);
									}
									catch (Exception e) {
										Error_Handler.post(eError);
										e.printStackTrace();
									}
								}
							});
							thread.start();
						}
					}
				}
			}
		}
	}

	@JavascriptInterface
	public void pinglunfun(String data){
		final CoreData app = (CoreData) mContxt.getApplicationContext();
		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);

		} else {
			// huifu "1" opens the composer for a reply to the topic. huifu "2" below adds the
			// floor id lc_id and the target user yh_id for a reply to one post. Both pass the
			// topic id from CoreData.
			if (data.equals("{}")) {
				Intent intent=new Intent();
				intent.putExtra("huifu", "1");
				intent.putExtra("tz_id", app.getTopic_id());
				intent.setClass(mContxt, PublishedActivity.class);
				mContxt.startActivity(intent);
			}else{
				GuanLi_Data gl = gson.fromJson(data, GuanLi_Data.class);
				gl.getReply_id();
				gl.getUserid();
				Intent intent=new Intent();
				intent.putExtra("huifu", "2");
				intent.putExtra("tz_id", app.getTopic_id());
				intent.putExtra("lc_id", String.valueOf(gl.getReply_id()));
				intent.putExtra("yh_id", gl.getUserid());
				intent.setClass(mContxt, PublishedActivity.class);
				mContxt.startActivity(intent);
			}
		}
	}

	@JavascriptInterface
	public void pingfen(){
		final CoreData app = (CoreData) mContxt.getApplicationContext();
		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);

		}else{
			// Opens a rate page for each topic extra-panel entry titled 评分, and does nothing when
			// there is no such entry. toList() again forces the lazy chain to run.
			Linq4j.asEnumerable(app.getTopic().getTopic().getExtraPanel()).where(new Predicate1<TipicModel.TopicEntity.ExtraPanelEntity>() {
				@Override
				public boolean apply(TipicModel.TopicEntity.ExtraPanelEntity extraPanelEntity) {
					return extraPanelEntity.getTitle().equals("评分");
				}
			}).select(new Function1<TipicModel.TopicEntity.ExtraPanelEntity, String>() {
				@Override
				public String apply(TipicModel.TopicEntity.ExtraPanelEntity arg0) {
					Intent intent = new Intent();
					intent.putExtra("Title","评分");
					intent.putExtra("Url",arg0.getAction());
					intent.setClass(mContxt, WebViewActivity.class);
					mContxt.startActivity(intent);
					return arg0.getAction();
				}
			}).toList();
		}
	}
	@JavascriptInterface
	public void gengduopingfen(){
		final CoreData app = (CoreData) mContxt.getApplicationContext();
		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);

		}else{
			Intent intent = new Intent();
			intent.putExtra("Title","更多评分");
			// pid=0 asks for the topic-level rating list; for topic id 12 the query is
			// r=forum/ratelistview&tid=12&pid=0 followed by the token pair.
			String Url = "http://forum-host.example/mobcent/app/web/index.php?r=forum/ratelistview&tid="+app.getTopic().getTopic().getTopic_id()+"&pid=0&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
			intent.putExtra("Url", Url);
			intent.setClass(mContxt, WebViewActivity.class);
			mContxt.startActivity(intent);
		}
	}

	/*
	* 版块设置
	* */
	@JavascriptInterface
	public void PlateSet(String sectionIndex,String sectionName) {

		final CoreData app = (CoreData) mContxt.getApplicationContext();
		// The chosen section is stored in CoreData before PublishedActivity starts, so the
		// composer can read it from there.
		app.setPlateId(sectionIndex);
		app.setPlateName(sectionName);

		Intent intent=new Intent(mContxt,PublishedActivity.class);
		mContxt.startActivity(intent);
		// Requires PlateSelectActivity.instance to be non-null, meaning the selection screen must
		// have set it. Finishing it after starting the composer removes the selection screen from
		// the back stack.
		PlateSelectActivity.instance.finish();   // 页面关闭
	}

	@JavascriptInterface
	public void userfun(String data){
		final CoreData app = (CoreData) mContxt.getApplicationContext();

		if (app.isLoginstate() == false) {
			Intent intent = new Intent();
			intent.setClass(mContxt,
					LoginActivity.class);
			mContxt.startActivity(intent);

		} else {
			// "{}" targets the topic author from CoreData; otherwise the payload is parsed as
			// User_Data and its uid is the target.
			if (data.equals("{}")) {
				final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
						mContxt);
				actionSheetDialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				actionSheetDialog.addSheetItem(
						"只看作者",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

							}
						});
				actionSheetDialog
						.addSheetItem(
								"发送消息",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent();
										final String See_User_id =  String.valueOf(app.getTopic().getTopic().getUser_id());
										// Ids are compared as strings, so the author id and the
										// logged-in uid from app.getUM() must render identically
										// for the self-message block to trigger.
										if (See_User_id.equals(String.valueOf(app.getUM().getUid()))) {
											new AlertDialog(mContxt).builder().setMsg("不能给自己发消息！")
													.setNegativeButton("确定", new OnClickListener() {
														@Override
														public void onClick(View v) {

														}
													})
													.show();
										} else {
											intent.putExtra("Id", See_User_id);
											intent.setClass(mContxt,
													MessageActivity.class);
											mContxt.startActivity(intent);
										}
									}
								});
				actionSheetDialog.addSheetItem("查看主页",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

								final String See_User_id =  String.valueOf(app.getTopic().getTopic().getUser_id());
								Intent intent = new Intent();
								// The profile screen receives the user id under the key "_id",
								// unlike the messaging screen, which uses "Id".
								intent.putExtra("_id", See_User_id);
								intent.setClass(mContxt,
										TaHomePageActivity.class);
								mContxt.startActivity(intent);
							}
						});

				actionSheetDialog.show();
			}else{
				final User_Data um = gson.fromJson(data, User_Data.class);
				// Id is captured once so both item handlers below act on the user named in the
				// payload.
				final String Id=um.getUid();
				final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
						mContxt);
				actionSheetDialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				actionSheetDialog.addSheetItem(
						"只看作者",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

							}
						});
				actionSheetDialog
						.addSheetItem(
								"发送消息",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent();
										final String See_User_id =  String.valueOf(Id);
										if (See_User_id.equals(String.valueOf(app.getUM().getUid()))) {
											new AlertDialog(mContxt).builder().setMsg("不能给自己发消息！")
													.setNegativeButton("确定", new OnClickListener() {
														@Override
														public void onClick(View v) {

														}
													})
													.show();
										} else {
											intent.putExtra("Id", See_User_id);
											intent.setClass(mContxt,
													MessageActivity.class);
											mContxt.startActivity(intent);
										}
									}
								});
				actionSheetDialog.addSheetItem("查看主页",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

								final String See_User_id =  String.valueOf(Id);
								Intent intent = new Intent();
								intent.putExtra("_id", See_User_id);
								intent.setClass(mContxt,
										TaHomePageActivity.class);
								mContxt.startActivity(intent);

							}
						});

				actionSheetDialog.show();
			}
		}
	}

	String UrlDate(String url) throws IOException {
		// The client is fetched from ConfigOKHttp on every call and kept in the client field.
		client = ConfigOKHttp.getClient(mContxt);
		Request request = new Request.Builder()
				.url(url)
				.build();

		// execute() blocks until the response arrives, so UrlDate must not run on the UI thread.
		Response response = client.newCall(request).execute();
		// isSuccessful holds only for status codes 200 to 299. Any other status raises IOException
		// after the dialog, and the like threads then post eError as well.
		if (!response.isSuccessful()) {

			new AlertDialog(mContxt).builder().setMsg("获取信息失败-请检查网络！")
					.setNegativeButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					})
					.show();
			throw new IOException("Unexpected code " + response);
		}

		// The whole body is read into a string for Gson; like requests parse it as DianZan_Data.
		return response.body().string();
	}
}
