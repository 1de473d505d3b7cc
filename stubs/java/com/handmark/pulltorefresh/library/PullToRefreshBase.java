// Stand-in for the pull-to-refresh library: a vertical header / refreshable view / footer; a pull at the top or bottom fires onRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final Labels header, footer;
    private final T refreshableView;
    private final int threshold;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float startY;
    private Labels pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Any pull past twice the touch slop arms a refresh; the header does not slide with the
        // finger as it does in the library.
        threshold = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Labels(context);
        footer = new Labels(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(NO_ID);
        super.addView(header.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        super.addView(footer.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Returns only the header when includeStart is true, even if includeEnd is also true. In that
     * case the library's proxy sets the labels on both the header and the footer.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? header : footer;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isHeaderShown() {
        return header.view.getVisibility() == VISIBLE;
    }

    public boolean isFooterShown() {
        return footer.view.getVisibility() == VISIBLE;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        Runnable r = new Runnable() {
            public void run() {
                refreshing = false;
                pulled = null;
                header.show(false);
                footer.show(false);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        return mode != Mode.DISABLED;
    }

    private boolean pull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (pulled == null && !refreshing) {
                    if (dy > threshold && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) pulled = header;
                    else if (dy < -threshold && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) pulled = footer;
                    if (pulled != null) pulled.show(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled != null && !refreshing) {
                    refreshing = true;
                    pulled.show(true);
                    if (listener != null) listener.onRefresh(this);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pulled != null && !refreshing) {
                    pulled.show(false);
                    pulled = null;
                }
                break;
        }
        return pulled != null && !refreshing;
    }

    private class Labels implements ILoadingLayout {
        final TextView view;
        CharSequence last = "", pull = "", refreshingLabel = "", release = "";

        Labels(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 20, 0, 20);
            view.setVisibility(GONE);
        }

        void show(boolean on) {
            CharSequence s = refreshing ? refreshingLabel : pulled == this ? release : pull;
            view.setText(last.length() == 0 ? s : s.length() == 0 ? last : s + "\n" + last);
            view.setVisibility(on ? VISIBLE : GONE);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            last = label;
            show(view.getVisibility() == VISIBLE);
        }

        public void setPullLabel(CharSequence label) {
            pull = label;
            show(view.getVisibility() == VISIBLE);
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            show(view.getVisibility() == VISIBLE);
        }

        public void setReleaseLabel(CharSequence label) {
            release = label;
            show(view.getVisibility() == VISIBLE);
        }
    }
}
