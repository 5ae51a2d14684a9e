package com.bribeza.smap.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose column header (setHeaderView) stays drawn at the top while the rows scroll
 * below it. The header is not a row, so list positions stay those of the adapter.
 */
public class PinnerHeaderListView extends ListView {
    private View mHeaderView;

    public PinnerHeaderListView(Context context) {
        super(context);
    }

    public PinnerHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnerHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            // The rows start below the header.
            int height = mHeaderView.getMeasuredHeight();
            if (getPaddingTop() != height) {
                setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(getPaddingLeft(), 0, getPaddingLeft() + mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
