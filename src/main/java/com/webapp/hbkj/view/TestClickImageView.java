/*
 * Draws a red dot, 6 view pixels in radius, over the shown image at the last point given to
 * setTouchPoint. The point is in the drawable's own pixels. onDraw scales it by the view's size
 * divided by the drawable's intrinsic size, and draws nothing until a point is set.
 */
package com.webapp.hbkj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Debug overlay of the self-check page: shows a region mask and marks the last touch point, given
 * in the mask's pixels.
 */
public class TestClickImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no point yet; onDraw skips while pointX is negative.
     */
    private int pointX = -1;
    private int pointY = -1;

    public TestClickImageView(Context context) {
        this(context, null);
    }

    public TestClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setTouchPoint(int x, int y) {
        pointX = x;
        pointY = y;
        // invalidate makes the new point appear on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        // Drawables without a size report an intrinsic height of -1, and 0 would divide by zero;
        // both skip the dot.
        if (pointX < 0 || d == null || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The image fills the view (fitXY), so mask pixels scale by the view's size.
        float sx = (float) getWidth() / d.getIntrinsicWidth();
        float sy = (float) getHeight() / d.getIntrinsicHeight();
        // For a 360 by 640 mask in a 720 by 1280 view, sx and sy are 2, so the point (100, 200) is
        // drawn at (200, 400).
        canvas.drawCircle(pointX * sx, pointY * sy, 6, paint);
    }
}
