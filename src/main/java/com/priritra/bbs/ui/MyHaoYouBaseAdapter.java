/*
 * Fills friend-list rows from TuijianList records, using the same item layout and ViewHolder
 * caching as the recommended-user list. getView binds the uid, name, a fixed sign line, a relative
 * time derived from the dateline, and an avatar loaded into a WebView. A row tap opens
 * TaHomePageActivity with a "_type" extra in addition to the uid. The adapter keeps the caller's
 * list and never copies it, so the caller must call notifyDataSetChanged after changing that list.
 */
package com.priritra.bbs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.priritra.bbs.Model.TuijianList;
import com.priritra.bbs.R;
import com.priritra.bbs.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyHaoYouBaseAdapter extends BaseAdapter {
	/**
	 * Kept as the caller's reference; when it is null, getCount reports zero rows.
	 */
	private List<TuijianList> persons;
	Context context;

	public MyHaoYouBaseAdapter(Context context, List<TuijianList> persons) {
		this.persons = persons;
		this.context = context;

	}

	public int getCount() {

		// Returning 0 for a null list keeps the list view from asking for items that do not exist.
		return (persons == null) ? 0 : persons.size();

	}

	public Object getItem(int position) {

		return persons.get(position);
	}

	public long getItemId(int position) {

		// Row ids are plain positions and are not tied to any field of the person.
		return position;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public View getView(int position, View convertView, ViewGroup parent) {
		final TuijianList person = (TuijianList) getItem(position);
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are cached once in a new ViewHolder.
		if (convertView == null) {
			Log.d("MyBaseAdapter", "新建convertView,position=" + position);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_tjyh_item, null);
			viewHolder = new ViewHolder();

			viewHolder.id = (TextView) convertView.findViewById(R.id.id_tv);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username_tv);
			viewHolder.sign = (TextView) convertView.findViewById(R.id.sign);
			viewHolder.icon = (WebView) convertView.findViewById(R.id.icon);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
			Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
		}
		// All views are rebound on every call, since a reused row still holds the values of the
		// person it showed before.
		viewHolder.id.setText(person.getUid());
		viewHolder.username.setText(person.getName());
		viewHolder.sign.setText("这个人很懒，什么都木有留下~");
		viewHolder.day.setText(StringUtils.friendly_time(getDate(person
				.getDateline())));
		viewHolder.icon.getSettings().setJavaScriptEnabled(true);
		viewHolder.icon.loadUrl(person.getIcon());
		viewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		viewHolder.icon.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		viewHolder.icon.getSettings().setLoadWithOverviewMode(true);
		// This value is only a default: the version check just below sets the final value for both
		// branches.
		viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);

		// SDK_INT above 17 means API 18 or later. Only those versions get the wide viewport and
		// automatic image loading.
		if (Build.VERSION.SDK_INT > 17) {
			viewHolder.icon.getSettings().setUseWideViewPort(true);
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(true);
		} else {
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
		}

		// Replaced on every bind. Returning true after loadUrl keeps followed links inside this
		// small WebView.
		viewHolder.icon.setWebViewClient(new WebViewClient() {
			/*
			 * 不写这个方法，点击内容中的链接就会自动跳到系统自带的浏览器，
			 * 加上这个方法，链接就在 WebView 内加载
			 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}

		});
		// A tap on the id text only shows a short toast with the person's name.
		viewHolder.id.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(context,
						"[textViewItem01.setOnClickListener]点击了"
								+ person.getName(), Toast.LENGTH_SHORT).show();

			}
		});

		// The click handler is rebuilt for every bind so that it refers to the current person.
		// Besides the uid in "_id", it sends the "_type" extra that the friend list adds to the
		// home-page request.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TaHomePageActivity.class);
				intent.putExtra("_id", person.getUid());
				intent.putExtra("_type", "删除好友");
				context.startActivity(intent);

			}
		});
		// Consuming the long press with true stops it from also firing the row's click handler.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				Toast.makeText(context,
						"[convertView.setOnLongClickListener]点击了"
								+ person.getName(), Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		return convertView;

	}

	/**
	 * Caches the row's child views so that rebinding a row needs no findViewById calls.
	 */
	public class ViewHolder {
		TextView id, username, sign, day;
		WebView icon;
	}

	// 时间戳转换为日期字符串
	private String getDate(String timestampString) {
		// The string must parse as a long count of milliseconds; "86400000", for example, is one
		// day after the epoch. Parse failures are not caught here.
		Long timestamp = Long.parseLong(timestampString);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(timestamp));
	}
}
