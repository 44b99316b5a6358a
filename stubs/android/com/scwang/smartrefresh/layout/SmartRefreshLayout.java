// Stand-in for SmartRefreshLayout 1.0.x (the library is not served here): a container of one scrolling child. Dragging down
// while the child is at its top, past a threshold, starts a refresh (onRefresh); dragging up while it is at its end starts a
// load-more (onLoadmore) when load-more is enabled and not finished. Either lasts until its finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float threshold = 60 * getResources().getDisplayMetrics().density;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true, loadmoreFinished, refreshing, loading;
    private float downY;
    private int dragDirection; // 1 pulling down to refresh, -1 pulling up to load more, 0 not dragging

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        enableLoadmore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            public void run() { finishRefresh(true); }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            public void run() { finishLoadmore(true); }
        }, delayed);
        return this;
    }

    /** The direction a drag of dy would pull in, or 0 when it starts nothing (child can still scroll, busy, load-more off). */
    private int directionOf(float dy) {
        View child = getChildAt(0);
        if (child == null || refreshing || loading || Math.abs(dy) <= touchSlop) return 0;
        if (dy > 0) return child.canScrollVertically(-1) ? 0 : 1;
        return enableLoadmore && !loadmoreFinished && !child.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            dragDirection = directionOf(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) dragDirection = directionOf(dy);
                View child = getChildAt(0);
                if (dragDirection != 0 && child != null) child.setTranslationY(dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction > 0 && dy >= threshold) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh(this);
                } else if (direction < 0 && -dy >= threshold) {
                    loading = true;
                    if (listener != null) listener.onLoadmore(this);
                }
                if (!refreshing && !loading) settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the child back into place. */
    private void settle() {
        View child = getChildAt(0);
        if (child != null && dragDirection == 0) child.animate().translationY(0).setDuration(200);
    }
}
