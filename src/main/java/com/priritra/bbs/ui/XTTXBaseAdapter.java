/*
 * Adapts a list of system notice entries to list rows, each showing the entry's note text and
 * loading its author avatar URL into a WebView. getView reuses recycled rows through a ViewHolder
 * stored as the view's tag. It reconfigures the WebView on every call and attaches a click
 * listener that shows the full note in a dialog.
 */
package com.priritra.bbs.ui;

import android.content.Context;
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

import com.priritra.bbs.Model.XiTongTiXingModel;
import com.priritra.bbs.R;
import com.priritra.bbs.dialog.AlertDialog;

import java.util.List;

// 系统提醒数据适配器
public class XTTXBaseAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<XiTongTiXingModel.BodyEntity.DataEntity> persons;

    Context context;

    public XTTXBaseAdapter(Context context, List<XiTongTiXingModel.BodyEntity.DataEntity> persons) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final XiTongTiXingModel.BodyEntity.DataEntity person = (XiTongTiXingModel.BodyEntity.DataEntity) getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row exists, so a new one is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            Log.d("MyBaseAdapter", "新建convertView,position=" + position);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_xttx_item, null);
            viewHolder = new ViewHolder();
            viewHolder.note = (TextView) convertView.findViewById(R.id.note);
            viewHolder.icon = (WebView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
        }
        // Text and URL are set on every call because a recycled row still shows its previous
        // entry.
        viewHolder.note.setText(person.getNote());
        viewHolder.icon.loadUrl(person.getAuthorAvatar());
        viewHolder.icon.getSettings().setJavaScriptEnabled(true);// 支持javascript
        viewHolder.icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格,位于应用程序的右侧边框内
        viewHolder.icon.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        viewHolder.icon.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Above API 17 images load automatically with a wide viewport; on 17 and below, automatic
        // image loading is turned off.
        if (Build.VERSION.SDK_INT > 17) {
            viewHolder.icon.getSettings().setUseWideViewPort(true);
            viewHolder.icon.getSettings().setLoadsImagesAutomatically(
                    true);
        } else {
            // 设置是否加载图片
            viewHolder.icon.getSettings().setLoadsImagesAutomatically(false);
        }

        // Returning true after calling loadUrl keeps any followed link loading in this same
        // WebView.
        viewHolder.icon.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // A new listener is set on each call so it captures this position's person rather than the
        // one a recycled row last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context).builder().setMsg(person.getNote())
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's two child views to avoid repeated findViewById lookups.
     */
    public class ViewHolder {
        WebView icon;
        TextView note;
    }
}
