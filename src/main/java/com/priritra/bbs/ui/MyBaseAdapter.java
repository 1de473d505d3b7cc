/*
 * Turns a list of TuijianList records into list rows. getCount and getItem read the list. getView
 * inflates a new row or reuses a recycled one, fills its text fields and its avatar WebView, and
 * attaches the tap handlers. Each row keeps its child views in a ViewHolder stored as the view's
 * tag, so a reused row skips the lookups. The dateline string goes through getDate and then
 * StringUtils.friendly_time before it is shown.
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

public class MyBaseAdapter extends BaseAdapter {
	/**
	 * Assigned straight from the constructor argument; a null list reads as an adapter with no
	 * rows.
	 */
	private List<TuijianList> persons;
	Context context;

	public MyBaseAdapter(Context context, List<TuijianList> persons) {

		this.persons = persons;

		this.context = context;

	}

	public int getCount() {

		// A null list counts as zero rows, so a list bound to this adapter shows nothing instead
		// of calling persons.size() on null.
		return (persons == null) ? 0 : persons.size();

	}

	public Object getItem(int position) {

		return persons.get(position);
	}

	public long getItemId(int position) {

		// The position doubles as the row id, so an id only matches its person while the list
		// order stays unchanged.
		return position;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public View getView(int position, View convertView, ViewGroup parent) {
		final TuijianList person = (TuijianList) getItem(position);

		ViewHolder viewHolder;
		// Only a newly inflated row looks up its child views; a recycled row already carries its
		// ViewHolder, set as its tag below.
		if (convertView == null) {
			Log.d("MyBaseAdapter", "新建convertView,position=" + position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_tjyh_item, null);
			viewHolder = new ViewHolder();
			viewHolder.id = (TextView) convertView.findViewById(R.id.id_tv);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username_tv);
			viewHolder.sign = (TextView) convertView.findViewById(R.id.sign);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.icon = (WebView) convertView.findViewById(R.id.icon);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
			Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
		}
		// Every field is set on each call because a recycled row still shows whatever the person
		// it last held left there.
		viewHolder.id.setText(person.getUid());
		viewHolder.username.setText(person.getName());
		viewHolder.day.setText(StringUtils.friendly_time(getDate(person
				.getDateline())));
		// The sign line shows the same fixed text for every person; no field of TuijianList feeds
		// it.
		viewHolder.sign.setText("这个人很懒，什么都木有留下~");
		viewHolder.icon.loadUrl(person.getIcon());
		viewHolder.icon.getSettings().setJavaScriptEnabled(true);
		viewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		viewHolder.icon.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		viewHolder.icon.getSettings().setLoadWithOverviewMode(true);
		// API 18 and above turn on the wide viewport and automatic image loading; older versions
		// keep images from loading automatically.
		if (Build.VERSION.SDK_INT > 17) {
			viewHolder.icon.getSettings().setUseWideViewPort(true);
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(true);
		} else {
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
		}

		// A new client is set on each bind and replaces the one left from the row's earlier use.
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
		viewHolder.id.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(context,
						"[textViewItem01.setOnClickListener]点击了"
								+ person.getName(), Toast.LENGTH_SHORT).show();

			}
		});

		// The handler is created anew on each bind so that it captures this position's person, not
		// the person the recycled row was built for. A tap passes the uid as the "_id" extra to
		// TaHomePageActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TaHomePageActivity.class);
				intent.putExtra("_id", person.getUid());
				context.startActivity(intent);

			}
		});

		// Returning true consumes the long press, so no ordinary click fires after it.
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
	 * Holds the child views of one inflated row; it is created once per row and found again
	 * through the view tag.
	 */
	public class ViewHolder {
		TextView id, username, sign, day;
		WebView icon;
	}

	// 时间戳转换为日期字符串
	private String getDate(String timestampString) {
		// new Date(long) reads the value as milliseconds since the epoch: "0" formats as
		// 1970-01-01 00:00:00 when the default time zone is UTC. A null or non-numeric string
		// makes parseLong throw a NumberFormatException, which escapes from getView.
		Long timestamp = Long.parseLong(timestampString);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(timestamp));
	}
}
