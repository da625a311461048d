/*
 * Keeps the two thumbs as values from 0 to mMax and maps them to x positions across the padded
 * width, inset by one thumb radius at each end. onDraw paints a grey track, an orange segment
 * between the thumbs and two outlined white circles. onTouchEvent picks a thumb on down, moves it
 * on each move and reports every change through the listener.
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
 * A bar with two thumbs that pick a range from 0 to the layout's android:max (100 if unset). A
 * touch drags the nearer thumb; a thumb cannot pass the other one.
 */
public class RangeSeekBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final float mMax;
    private float mLeftValue;
    private float mRightValue;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb being dragged: 0 none, 1 left, 2 right, 3 not known yet (the thumbs overlap).
     */
    private int mDragging;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the raw attributes of the android namespace; when max is unset the default is
        // 100, and the right thumb starts at max.
        mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        mRightValue = mMax;
        // 12 dp in px.
        mRadius = 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two radii, the vertical padding, and 2 px for the 1 px gap above the circle that
        // onDraw's y leaves plus one below it for the outline.
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * x of value 0: the thumb centre sits one radius inside the left padding.
     */
    private float left() {
        return getPaddingLeft() + mRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    private float toX(float value) {
        // Linear map; with left 20, right 220 and max 100, value 25 goes to x 70.
        return left() + (right() - left()) * value / mMax;
    }

    private float toValue(float x) {
        // Inverse of toX, clamped so a finger beyond either end gives 0 or mMax; with the numbers
        // above, x 70 gives 25.
        float value = (x - left()) / (right() - left()) * mMax;
        return Math.max(0, Math.min(mMax, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + mRadius + 1;
        float leftX = toX(mLeftValue);
        float rightX = toX(mRightValue);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mRadius / 3);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(left(), y, right(), y, mPaint);
        mPaint.setColor(Color.parseColor("#FF6600"));
        // The orange segment drawn over the grey track marks the chosen range.
        canvas.drawLine(leftX, y, rightX, y, mPaint);
        for (float x : new float[]{leftX, rightX}) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, mRadius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x, y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distance from the finger to each thumb centre. A tie, as when both thumbs share
                // one value, leaves the choice to the first move (3).
                float toLeft = Math.abs(x - toX(mLeftValue));
                float toRight = Math.abs(x - toX(mRightValue));
                mDragging = toLeft < toRight ? 1 : toLeft > toRight ? 2 : 3;
                // Keeps a scrolling parent from taking the drag; released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Overlapping thumbs part the way the finger moves.
                if (mDragging == 3 && x != toX(mLeftValue)) {
                    mDragging = x < toX(mLeftValue) ? 1 : 2;
                }
                // A move that stays exactly on the shared x keeps mDragging at 3, and then neither
                // value changes.
                if (mDragging == 1) {
                    // Capped at the right value, so the left thumb never passes the right one; the
                    // right thumb is bounded the same way below.
                    mLeftValue = Math.min(toValue(x), mRightValue);
                } else if (mDragging == 2) {
                    mRightValue = Math.max(toValue(x), mLeftValue);
                }
                invalidate();
                // Reported on every move event, even when the value did not change.
                notifyChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the thumbs at min and max and reports the range to the listener (fromUser false).
     */
    public void setValue(float min, float max) {
        // Taken as given, without clamping: min should not exceed max, and both should lie from 0
        // to mMax.
        mLeftValue = min;
        mRightValue = max;
        invalidate();
        notifyChanged(false);
    }

    /**
     * The values of the left and right thumbs.
     */
    public float[] getCurrentRange() {
        // A new array on each call, so changing it does not move the thumbs.
        return new float[]{mLeftValue, mRightValue};
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private void notifyChanged(boolean fromUser) {
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, fromUser);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser);
    }
}
