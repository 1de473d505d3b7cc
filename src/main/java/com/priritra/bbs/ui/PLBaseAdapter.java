/*
 * Shows the items of an AtMeModel list as reply rows, built from the fragment_pinglun_item layout.
 * Each row shows the topic subject and content, the reply text, the replier's nickname, the user
 * and topic ids, a relative reply time and an avatar WebView. Two buttons in a row start other
 * screens: one opens PublishedActivity to reply, with the topic id and reply_remind_id; the other
 * opens ContentActivity to view the topic. A long press shows the board name in a toast.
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

import com.priritra.bbs.Model.AtMeModel;
import com.priritra.bbs.R;
import com.priritra.bbs.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PLBaseAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference; a null list gives an empty adapter, and later changes
	 * need notifyDataSetChanged.
	 */
	private List<AtMeModel.ListEntity> persons;
	Context context;

	public PLBaseAdapter(Context context, List<AtMeModel.ListEntity> persons) {
		this.persons = persons;
		this.context = context;

	}

	public int getCount() {

		// A null list is treated as empty, so getItem is never reached with a null list through
		// normal list binding.
		return (persons == null) ? 0 : persons.size();

	}

	public Object getItem(int position) {

		return persons.get(position);
	}

	public long getItemId(int position) {

		// The position serves as the row id; after the list is reordered, the same id names a
		// different reply.
		return position;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public View getView(int position, View convertView, ViewGroup parent) {
		final AtMeModel.ListEntity person = (AtMeModel.ListEntity) getItem(position);
		ViewHolder viewHolder;
		// Rows are inflated only when nothing is available to recycle; the cached ViewHolder holds
		// the looked-up children of every text view and the avatar.
		if (convertView == null) {
			Log.d("MyBaseAdapter", "新建convertView,position=" + position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_pinglun_item, null);
			viewHolder = new ViewHolder();
			viewHolder.topic_subject = (TextView) convertView
					.findViewById(R.id.topic_subject);
			viewHolder.topic_content = (TextView) convertView
					.findViewById(R.id.topic_content);
			viewHolder.reply_content = (TextView) convertView
					.findViewById(R.id.reply_content);
			viewHolder.icon = (WebView) convertView.findViewById(R.id.icon);
			viewHolder.reply_nick_name = (TextView) convertView
					.findViewById(R.id.reply_nick_name);
			viewHolder.user_id = (TextView) convertView
					.findViewById(R.id.user_id);
			viewHolder.topic_id = (TextView) convertView
					.findViewById(R.id.topic_id);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
			Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
		}
		viewHolder.topic_subject.setText(person.getTopic_subject());
		viewHolder.topic_content.setText(person.getTopic_content());
		viewHolder.reply_content.setText(person.getReply_content());
		viewHolder.reply_nick_name.setText(person.getReply_nick_name());
		// The numeric ids go through String.valueOf so that setText receives text rather than a
		// number.
		viewHolder.user_id.setText(String.valueOf(person.getUser_id()));
		viewHolder.topic_id.setText(String.valueOf(person.getTopic_id()));
		// The replied date is first formatted by getDate, and that formatted string is what
		// StringUtils.friendly_time receives.
		viewHolder.day.setText(StringUtils.friendly_time(getDate(person
				.getReplied_date())));

		viewHolder.icon.loadUrl(person.getIcon());
		viewHolder.icon.getSettings().setJavaScriptEnabled(true);
		viewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		viewHolder.icon.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		viewHolder.icon.getSettings().setLoadWithOverviewMode(true);

		// On API 18 and later images load automatically under a wide viewport; on 17 and below
		// automatic image loading is switched off.
		if (Build.VERSION.SDK_INT > 17) {
			viewHolder.icon.getSettings().setUseWideViewPort(true);
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(true);
		} else {
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
		}

		// Returning true after loading the url in place keeps taps on links inside this WebView
		// rather than passing them to another app.
		viewHolder.icon.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}

		});

		// The buttons are not cached in the ViewHolder, so they are looked up on every bind. Their
		// listeners are replaced each time so they use the current item.
		convertView.findViewById(R.id.huifubutton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// "huifu" set to "1" marks the request to PublishedActivity as a reply.
						// The topic id goes in as "tz_id" and the reply_remind_id as "lc_id", both
						// as strings.
						intent.putExtra("huifu", "1");
						intent.putExtra("tz_id",
								String.valueOf(person.getTopic_id()));
						intent.putExtra("lc_id",
								String.valueOf(person.getReply_remind_id()));
						intent.setClass(context, PublishedActivity.class);
						context.startActivity(intent);
					}
				});
		convertView.findViewById(R.id.seebutton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// ContentActivity gets the topic id as a String "_id" extra.
						intent.putExtra("_id",
								String.valueOf(person.getTopic_id()));
						intent.setClass(context, ContentActivity.class);
						context.startActivity(intent);
					}
				});
		// The row itself gets no click listener, so ordinary taps act only through the two
		// buttons. A long press is consumed and shows the board name.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				Toast.makeText(context,
						"[convertView.setOnLongClickListener]点击了"
								+ person.getBoard_name(), Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		});
		return convertView;

	}

	/**
	 * Per-row cache of the seven text views and the avatar WebView, attached to the row as its
	 * tag.
	 */
	public class ViewHolder {
		TextView topic_subject, topic_content, reply_content,
				reply_nick_name, user_id, topic_id, day;
		WebView icon;
	}

	// 时间戳转换为日期字符串
	private String getDate(String timestampString) {
		// The replied date must be a decimal count of milliseconds since the epoch: "60000"
		// formats as one minute past the epoch in the default time zone. Other input throws a
		// NumberFormatException out of getView.
		Long timestamp = Long.parseLong(timestampString);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(timestamp));
	}
}
