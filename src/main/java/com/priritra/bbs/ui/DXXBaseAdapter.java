/*
 * Feeds a list of conversation entries to a ListView, one row per entry. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag and fills the text fields. It loads the avatar
 * URL into a WebView, then attaches click handlers. A tap on the row opens MessageActivity with
 * the other user's id; a long press, or a tap on the id, shows a toast. getDate turns the entry's
 * last timestamp string into a formatted date that StringUtils.friendly_time renders for display.
 */
package com.priritra.bbs.ui;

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

import com.priritra.bbs.Model.DuanXiaoXiModel;
import com.priritra.bbs.R;
import com.priritra.bbs.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DXXBaseAdapter extends BaseAdapter {
	String Url = null;

	// 定义ViewHolder对象
	public class ViewHolder {
		TextView id_tv;
		TextView username_tv;
		TextView sign;
		TextView day;
		WebView icon;
	}
	// 上下文
	Context context;
	/**
	 * The list is kept as the reference passed in, so changes made to it elsewhere show up on the
	 * next redraw; it may be null.
	 */
	private List<DuanXiaoXiModel.BodyEntity.ListEntity> persons;

	
	public DXXBaseAdapter(Context context,
			List<DuanXiaoXiModel.BodyEntity.ListEntity> persons) {
		super();
		this.persons = persons;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return persons == null ? 0: persons.size() ;
	}

	@Override
	public Object getItem(int position) {
		// The ListView only asks for positions below getCount, so with a null list this is never
		// reached.
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, e.g. row 3 has id 3, so ids shift when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 0.得到当前要显示项的数据是哪个
		final DuanXiaoXiModel.BodyEntity.ListEntity person = (DuanXiaoXiModel.BodyEntity.ListEntity) getItem(position) ;
		// 1.定义ViewHolder对象
		final ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and a
		// new holder is built; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			Log.d("MyBaseAdapter", "新建convertView,position=" + position);
			// 2.加载布局文件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_tjyh_item, null);
			// 3.创建ViewHolder对象，记载多个控件
			viewHolder = new ViewHolder();
			viewHolder.id_tv = (TextView) convertView
					.findViewById(R.id.id_tv);
			viewHolder.username_tv = (TextView) convertView
					.findViewById(R.id.username_tv);
			viewHolder.sign = (TextView) convertView
					.findViewById(R.id.sign);
			viewHolder.day=(TextView)convertView.findViewById(R.id.day);
			viewHolder.icon=(WebView) convertView.findViewById(R.id.icon);
			// 4.给convertView设置标签
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
		}

		// 5.给每个控件赋值
		viewHolder.id_tv.setText(String.valueOf(person.getToUserId()));
		viewHolder.sign.setText(person.getLastSummary());
		StringUtils strU=new StringUtils();
		// The timestamp string goes through getDate and then friendly_time; a non-numeric value
		// makes parseLong throw while the row is being drawn.
		viewHolder.day.setText(strU.friendly_time(getDate(person.getLastDateline())));
		viewHolder.username_tv.setText(person.getToUserName());
		// Every bind reloads the avatar, including in recycled rows, and the settings below are
		// reapplied each time.
		viewHolder.icon.loadUrl(person.getToUserAvatar());

		viewHolder.icon.getSettings().setJavaScriptEnabled(true);
		// 设置滚动条样式
		viewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 设置页面布局模式
		viewHolder.icon.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 宽度一样展示
		viewHolder.icon.getSettings().setLoadWithOverviewMode(true);
		// Above API 17 (for example 18), images load automatically and the wide viewport is used;
		// on 17 and below, automatic image loading is switched off.
		if (Build.VERSION.SDK_INT>17) {
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(true);
			viewHolder.icon.getSettings().setUseWideViewPort(true);
		}else {
			viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
		}
		// Links followed inside the avatar page load in the same WebView; returning true after
		// loadUrl keeps the system from handing the URL elsewhere.
		viewHolder.icon.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});


		// 6.给控件绑定监听
		viewHolder.id_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "[textViewItem01.setOnClickListener]点击了"
						+ person.getToUserName(), Toast.LENGTH_SHORT).show();
			}
		});


		// Tapping the row passes the other user's id to MessageActivity as the string extra "Id".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("Id",String.valueOf(person.getToUserId()));
				intent.setClass(context, MessageActivity.class);
				context.startActivity(intent);
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context,
						"[convertView.setOnLongClickListener]点击了"
								+ person.getToUserName(), Toast.LENGTH_SHORT)
						.show();
				// Returning true consumes the long press so a normal click does not follow it.
				return true;
			}
		});

		return convertView;

	}
	/**
	 * Reads the string as milliseconds since the epoch and formats it as yyyy-MM-dd HH:mm:ss in
	 * the default time zone; a null or non-numeric string throws NumberFormatException.
	 */
	private String getDate(String timestampString){
		Long timestamp = Long.parseLong(timestampString);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
	}
}
