/*
 * Stand-in for WheelPicker of the WheelPicker library (com.aigestudio.wheelpicker), which no
 * registry here serves. Written from its callers (activity_config_comunidad and
 * ConfigComunidadActivity): a vertical wheel that shows its data list (each item's toString()),
 * scrolls by drag, fling or tap, and settles on one item, the selected one.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPicker extends View {

    /** Items shown at once: the selected one in the middle, two above and two below. */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mItemHeight;
    private final int mTextColor;

    private List mData = new ArrayList();
    /** Scroll offset in pixels: item i is in the middle when it is i * mItemHeight. */
    private int mOffset;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        mTextColor = theme.getColor(0, Color.BLACK);
        theme.recycle();

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.2f);
        mLinePaint.setColor(mTextColor);
        mLinePaint.setAlpha(0x40);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);

        // The layout's app:wheel_data: a string array to show until setData is called.
        if (attrs != null) {
            // Only app:wheel_data is read here. The library also applies its other wheel_
            // attributes, such as wheel_visible_item_count and wheel_item_text_color. This stub
            // ignores them and always shows five items in the theme's primary text color.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int arrayId = "wheel_data".equals(attrs.getAttributeName(i)) ? attrs.getAttributeResourceValue(i, 0) : 0;
                if (arrayId != 0) {
                    mData = new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
                }
            }
        }
    }

    public List getData() {
        return mData;
    }

    /** Shows the items of the list, keeping the selected position where it still exists. */
    public void setData(List data) {
        // A null list becomes an empty one in this stub, unlike the library, whose setData throws
        // a NullPointerException on null.
        mData = data != null ? data : new ArrayList();
        mScroller.forceFinished(true);
        mOffset = clamp(mOffset);
        requestLayout();
        invalidate();
    }

    /** The item in the middle of the wheel (where a scroll under way will settle when it ends). */
    public int getCurrentItemPosition() {
        int offset = mScroller.isFinished() ? mOffset : mScroller.getFinalY();
        return Math.round((float) clamp(offset) / mItemHeight);
    }

    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        mOffset = clamp(position * mItemHeight);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, mLinePaint);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int selected = getCurrentItemPosition();
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, mOffset / mItemHeight - range); i < Math.min(mData.size(), mOffset / mItemHeight + range + 1); i++) {
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * range));
            mTextPaint.setColor(mTextColor);
            mTextPaint.setAlpha(i == selected ? 0xFF : (int) (0xA0 * (1 - distance)));
            mTextPaint.setFakeBoldText(i == selected);
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = mDownY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = clamp(mOffset - (int) (event.getY() - mLastY));
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mScroller.fling(0, mOffset, 0, -(int) mVelocityTracker.getYVelocity(), 0, 0, 0, maxOffset());
                    // Settles on the item nearest to where the fling ends.
                    mScroller.setFinalY(nearestItemOffset(mScroller.getFinalY()));
                    invalidate();
                } else {
                    // A tap on an item above or below the middle brings it to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    scrollToOffset(nearestItemOffset(mOffset + (int) (event.getY() - centerY)));
                    performClick();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToOffset(nearestItemOffset(mOffset));
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** Scrolls smoothly to the offset. */
    private void scrollToOffset(int offset) {
        mScroller.startScroll(0, mOffset, 0, offset - mOffset);
        invalidate();
    }

    private int nearestItemOffset(int offset) {
        return clamp(Math.round((float) offset / mItemHeight) * mItemHeight);
    }

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }
}
