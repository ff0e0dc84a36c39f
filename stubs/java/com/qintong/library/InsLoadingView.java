/*
 * Stand-in for InsLoadingView of the InsLoadingAnimation library (com.qintong.library), which no
 * registry here serves. Written from its caller (PlayerCoreActivity, whose layout holds it as the
 * loading indicator and loads a round picture into it): an ImageView that draws a turning arc
 * around its picture while it is shown.
 */
package com.qintong.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InsLoadingView extends ImageView {

    /** Degrees the arc turns per frame. */
    private static final float STEP = 6f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private float mStartAngle;

    public InsLoadingView(Context context) {
        this(context, null);
    }

    public InsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        // Keeps the picture inside the arc, unless the layout sets its own padding.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int inset = (int) (2 * stroke);
            setPadding(inset, inset, inset, inset);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mArcPaint.getStrokeWidth() / 2;
        mArcBounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mArcBounds, mStartAngle, 270f, false, mArcPaint);
        if (isShown()) {
            mStartAngle = (mStartAngle + STEP) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
