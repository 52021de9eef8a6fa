/*
 * Handles the li and hr tags during Html parsing and leaves all other tags untouched. An opening
 * li leaves a zero-length BulletSpan mark at the end of the output. The closing li swaps that mark
 * for a BulletSpan that covers everything from the mark through an appended newline. An opening hr
 * appends one object replacement character, drawn as the divider drawable and scaled to at most
 * indent pixels wide.
 */
package net.rensarel.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;

import net.rensarel.app.R;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    protected final int indent;
    protected final Drawable ruleDrawable;

    public HtmlTagHandler(int indent, Context context) {
        this.indent = indent;
        ruleDrawable = context.getResources().getDrawable(R.drawable.divider_b);
    }

    private static Object findLastSpan(Spanned text, Class<?> kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0)
            return null;

        return objs[objs.length - 1];
    }

    protected void openBullet(Editable output) {
        int len = output.length();
        // SPAN_MARK_MARK keeps this zero-length span at its original offset while the item's text
        // is inserted there.
        output.setSpan(new BulletSpan(), len, len, Spannable.SPAN_MARK_MARK);
    }

    protected void closeBullet(Editable output) {
        output.append("\n");
        Object obj = findLastSpan(output, BulletSpan.class);
        int where = output.getSpanStart(obj);
        // The mark only records where the item began, so it is replaced by a span that covers the
        // whole item, including the newline just appended.
        output.removeSpan(obj);
        output.setSpan(new BulletSpan(10), where, output.length(), 0);
    }

    protected void addRule(Editable output) {
        int len = output.length();
        output.append("\ufffc");//object replacement character
        output.setSpan(new ScaledImageSpan(ruleDrawable, "", indent), len,
                output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                openBullet(output);
            } else {
                closeBullet(output);
            }
        } else if ("hr".equalsIgnoreCase(tag)) {
            if (opening) {
                addRule(output);
            }
        }
    }
}
