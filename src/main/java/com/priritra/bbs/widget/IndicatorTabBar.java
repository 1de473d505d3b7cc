/*
 * Shows a horizontally scrolling row of text tabs kept in step with a ViewPager: tapping a tab
 * sets the pager's page, and a page change highlights the matching tab and scrolls it toward the
 * middle. initView rebuilds the tabs from a list of names. setViewPager must have run before a tab
 * is tapped, since the click handler calls the pager.
 */
package com.priritra.bbs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class IndicatorTabBar extends HorizontalScrollView {
    private final LinearLayout tabs;
    private int maxColumn = 4;
    private ViewPager viewPager;

    public IndicatorTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setMaxColumn(int maxColumn) {
        this.maxColumn = maxColumn;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // setOnPageChangeListener holds a single listener, so this replaces any the pager had.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void initView(List<String> names) {
        tabs.removeAllViews();
        // Before the first layout the width is 0, so the screen width is used instead.
        int total = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Up to maxColumn tabs share the width: 480 px with six names and maxColumn 4 gives 120 px
        // each, four visible at once and the rest reached by scrolling; two names get 240 px each.
        int width = total / Math.max(1, Math.min(maxColumn, names.size()));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(names.get(i));
            tv.setTextSize(15);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setSelected(i == position);
            // Only the tab at position is selected and blue; an out-of-range position leaves every
            // tab grey and skips the scroll.
            tv.setTextColor(i == position ? 0xFF037BFF : 0xFF333333);
        }
        View tab = tabs.getChildAt(position);
        // Brings the tab's centre to the bar's centre: a 120 px tab at left 240 in a 480 px bar
        // gives 240 + 60 - 240 = 60.
        if (tab != null) smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
    }
}
