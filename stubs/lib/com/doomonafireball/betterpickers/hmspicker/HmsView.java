// Stand-in for betterpickers' HmsView (the served 1.5.x lacks the members the app calls):
// a TextView showing a time as mm:ss.
package com.doomonafireball.betterpickers.hmspicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class HmsView extends TextView {

    public HmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the text colour (android:textColor) from the given style. */
    public void setTheme(int themeResId) {
        TypedArray a = getContext().obtainStyledAttributes(themeResId, new int[]{android.R.attr.textColor});
        ColorStateList color = a.getColorStateList(0);
        a.recycle();
        if (color != null) setTextColor(color);
    }

    public void setTime(int minutesTens, int minutesOnes, int secondsTens, int secondsOnes) {
        setText("" + minutesTens + minutesOnes + ":" + secondsTens + secondsOnes);
    }

    public void setTime(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
