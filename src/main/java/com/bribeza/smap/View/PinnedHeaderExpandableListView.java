/*
 * Keeps a group header painted over the top of an expandable list. The list is its own scroll
 * listener, and after every scroll and every layout pass it asks the listener to fill the header
 * for the first visible group, then measures the header to the list's width and lays it out at the
 * top. dispatchDraw paints it after the rows, so it covers them.
 */
package com.bribeza.smap.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps a header drawn at its top, given by the OnHeaderUpdateListener
 * and refreshed with the first visible group as the list scrolls.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * The header view, or null for none.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Each constructor makes the list its own scroll listener; another setOnScrollListener
        // call would replace it, and the header would stop following the scroll.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header view is taken only here, so a new view needs the listener set again; null
        // drops the header and stops both its updates and its drawing.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePinnedHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An adapter with no groups draws no header.
        if (mHeaderView != null && getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * Shows the first visible group in the header.
     */
    private void updatePinnedHeader() {
        if (mHeaderView == null || getExpandableListAdapter() == null) {
            return;
        }
        // A first visible position that lies in no group gives a negative group, which the check
        // below skips, leaving the header as last filled.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group >= 0 && group < getExpandableListAdapter().getGroupCount()) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader();
        // Scrolling alone triggers no layout, so invalidate forces the redraw that paints the
        // refilled header.
        invalidate();
    }
}
