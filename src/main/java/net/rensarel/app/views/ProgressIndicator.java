/*
 * Bar view that fills a rectangle from the left edge in proportion to a percentage. setProgress
 * recomputes the rectangle from the current size and requests a redraw. onDraw paints it with the
 * color set up in onFinishInflate, so drawing relies on the view having been inflated from a
 * layout.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.rensarel.app.R;

public class ProgressIndicator extends View {

    private Rect bounds = new Rect();
    private Paint paint;
    private int progress;

    public ProgressIndicator(Context context) {
        super(context);
    }

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.rensaRelRed));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        // An unchanged value is ignored, so the rectangle is recomputed only when progress
        // changes, not when the view is resized.
        if (this.progress != progress) {
            this.progress = progress;
            bounds.left = 0;
            bounds.top = 0;
            bounds.bottom = getHeight();
            int width = getWidth();
            float factor = progress / 100f;
            // Example: width 400 and progress 25 give factor 0.25 and a right edge of 100.
            // Progress 100 fills the full width.
            bounds.right = Math.round(width * factor);
            invalidate();
        }
    }
}
