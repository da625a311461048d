/*
 * Lays the letters out in rows of 18 dp with the text centred in each column, the block centred
 * vertically by top(). A touch's y is mapped back to a row with the same top(). mSelected holds
 * the last reported row, so a slide within one row reports once. Lifting the finger clears it, so
 * the next touch can report the same letter again.
 */
package com.elnoria.hschefu.supplier.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters. Touching or sliding over a letter reports it, once per letter.
 */
public class WaveSideBar extends View {

    /**
     * Empty until setIndexItemArray, so nothing is drawn or reported.
     */
    private String[] mIndexItems = new String[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one letter's row; the column is centred vertically.
     */
    private final float mItemHeight;
    private int mSelected = -1;
    private OnSelectIndexItemListener mListener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = 18 * density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#666666"));
    }

    public void setIndexItemArray(String[] items) {
        mIndexItems = items;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    private float top() {
        // At density 2, a view 400 px high with 10 rows of 36 px gives 20; the value is negative
        // when the rows need more than the view's height.
        return (getHeight() - mItemHeight * mIndexItems.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Baseline that centres the text in its row.
        float offset = mItemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndexItems.length; i++) {
            canvas.drawText(mIndexItems[i], x, top() + mItemHeight * i + offset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // floor rather than an int cast, so a touch just above the first row gives -1, not
                // 0. With top 20 and rows of 36, y 100 gives row 2.
                int index = (int) Math.floor((event.getY() - top()) / mItemHeight);
                // Touches outside the rows and repeats of the current row report nothing.
                if (index >= 0 && index < mIndexItems.length && index != mSelected) {
                    mSelected = index;
                    if (mListener != null) {
                        mListener.onSelectIndexItem(mIndexItems[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelected = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
