/*
 * Image span that fits its drawable to a maximum width and tells text layout the resulting size.
 * getSize fetches the drawable through a weakly held cache and sizes it with computeBounds. It
 * then reports the height as ascent above the baseline and the width as the span's advance.
 */
package net.rensarel.app.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ScaledImageSpan extends ImageSpan {

    private int maxWidth;

    private WeakReference<Drawable> cachedDrawable;

    public ScaledImageSpan(Drawable d, String source, int maxWidth) {
        super(d, source, ALIGN_BOTTOM);
        this.maxWidth = maxWidth;
    }

    private Rect computeBounds(Drawable d) {
        if (d == null || d.getIntrinsicWidth() == 0) {
            return new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        // A narrower image is stretched to maxWidth, keeping its height, only when it is wider
        // than 1 and at least as wide as tall; for example, a 10x2 rule with maxWidth 300 becomes
        // 300x2. A wider image is scaled down proportionally, so 400x100 with maxWidth 200 becomes
        // 200x50.
        if (d.getIntrinsicWidth() < maxWidth) {
            if (d.getIntrinsicWidth() > 1 && (d.getIntrinsicWidth() >= d.getIntrinsicHeight())) {
                d.setBounds(0, 0, maxWidth, d.getIntrinsicHeight());
            } else {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        } else {
            int newHeight = (maxWidth * d.getIntrinsicHeight()) / d.getIntrinsicWidth();
            d.setBounds(0, 0, maxWidth, newHeight);
        }

        return d.getBounds();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = computeBounds(d);

        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }
}
