/*
 * Adapts a list of friend-notification entries from HaoYouModel into list rows. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag, fills in the author id, author name,
 * shortened note and avatar, and shows an action button when the entry has at least one action. A
 * hidden-purpose url TextView carries the first action's redirect address from the binding step to
 * that button's click handler, which opens WebViewActivity. The list is held by reference, so rows
 * show whatever the caller's list holds when they are drawn.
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

import com.priritra.bbs.Model.HaoYouModel;
import com.priritra.bbs.R;

import java.util.List;

public class HYBaseAdapter extends BaseAdapter {
    String Url = null;

    private List<HaoYouModel.BodyEntity.DataEntity> persons;
    Context context;

    public HYBaseAdapter(Context context, List<HaoYouModel.BodyEntity.DataEntity> persons) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the ListView asks for no rows and getItem is never
        // reached with a null list.
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据下标得到对应的实体对象
        final HaoYouModel.BodyEntity.DataEntity person = (HaoYouModel.BodyEntity.DataEntity) getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated only when the ListView has no recycled view to offer. Otherwise
        // the holder saved in the tag avoids repeating the findViewById calls.
        if (convertView == null) {
            //新建convertView
            Log.d("MyBaseAdapter", "新建convertView,position=" + position);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_hy_item, null);
            viewHolder = new ViewHolder();
            viewHolder.authorId = (TextView) convertView.findViewById(R.id.authorId);
            viewHolder.author = (TextView) convertView.findViewById(R.id.author);
            viewHolder.note = (TextView) convertView.findViewById(R.id.note);
            viewHolder.icon = (WebView) convertView.findViewById(R.id.icon);
            viewHolder.shenqing = (TextView) convertView.findViewById(R.id.shenqing);
            viewHolder.url = (TextView) convertView.findViewById(R.id.url);

            // The holder is stored on the row so that later reuse of this view can fetch it back
            // through getTag.
            convertView.setTag(viewHolder);
        } else {
            //已有可复用的convertView
            viewHolder = (ViewHolder) convertView.getTag();
            Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
        }

        final ViewHolder finalViewHolder = viewHolder;
        /****************设置数据**************/
        finalViewHolder.authorId.setText(String.valueOf(person.getAuthorId()));
        finalViewHolder.author.setText(person.getAuthor());
        // Notes shorter than 25 characters are shown whole. Longer ones are cut to their first 25
        // characters plus "...". For example, a 30-character note is shown as 25 characters plus
        // the three dots, and a note of exactly 25 characters is shown in full with "..." added.
        finalViewHolder.note.setText(person.getNote().length() < 25 ? person.getNote() : person.getNote().subSequence(0, 25) + "...");
        // Only the first action is used. Its redirect address is kept in the url view so that the
        // shenqing click handler can read it back later.
        finalViewHolder.url.setText(person.getActions().size() == 0 ? null : person.getActions().get(0).getRedirect());
        // The button is made visible and given the first action's title only when the entry has
        // actions.
        if (person.getActions().size() > 0) {
            finalViewHolder.shenqing.setVisibility(View.VISIBLE);
            finalViewHolder.shenqing.setText(person.getActions().get(0).getTitle());
        }
        finalViewHolder.icon.loadUrl(person.getAuthorAvatar());
        finalViewHolder.icon.getSettings().setJavaScriptEnabled(true);//可用JS
        finalViewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        finalViewHolder.icon.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        finalViewHolder.icon.getSettings().setLoadWithOverviewMode(true);
        // Above API level 17 the avatar page uses a wide viewport and loads images automatically.
        // On older versions automatic image loading is turned off.
        if (Build.VERSION.SDK_INT > 17) {
            finalViewHolder.icon.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
            finalViewHolder.icon.getSettings().setLoadsImagesAutomatically(true);
        } else {
            finalViewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
        }
        // Links followed inside the avatar WebView are loaded in that same view instead of being
        // handed to another app.
        finalViewHolder.icon.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        /******************添加事件*******************/
        finalViewHolder.authorId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "[textViewItem01.setOnClickListener]" + "点击了" + person.getAuthor(), Toast.LENGTH_SHORT).show();
            }
        });

        // The handler reads the address from this row's url view at click time, so it opens the
        // redirect of whichever entry the row currently shows. The address and a fixed title are
        // passed to WebViewActivity as the "Url" and "Title" extras.
        viewHolder.shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(context, WebViewActivity.class);
                i.putExtra("Title", "加好友");
                i.putExtra("Url", finalViewHolder.url.getText());
                context.startActivity(i);
            }
        });
        // Returning true marks the long press as handled, so no normal click follows it.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, "[convertView.setOnLongClickListener]" + "点击了" + person.getAuthor(), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        return convertView;
    }

    /******
     * 定义一个内部类，用于对控件的实例进行缓存
     *********/
    public class ViewHolder {
        /**
         * Caches the row's child views so a recycled row can be refilled without looking them up
         * again.
         */
        TextView authorId;
        TextView author;
        TextView note;
        WebView icon;
        TextView shenqing;
        TextView url;
    }
}
