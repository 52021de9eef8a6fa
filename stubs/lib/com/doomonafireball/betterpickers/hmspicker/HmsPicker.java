// Stand-in for betterpickers' HmsPicker (the served 1.5.x lacks the members the app calls):
// minutes and seconds typed into two number fields.
package com.doomonafireball.betterpickers.hmspicker;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class HmsPicker extends LinearLayout {

    private final EditText minutes;
    private final EditText seconds;

    public HmsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only minute and second fields exist here, whereas betterpickers' HmsPicker is a keypad
        // that also takes hours.
        minutes = field(context, "mm", 3);
        seconds = field(context, "ss", 2);
        TextView colon = new TextView(context);
        colon.setText(":");
        addView(minutes);
        addView(colon);
        addView(seconds);
    }

    private static EditText field(Context context, String hint, int digits) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
        field.setHint(hint);
        field.setSelectAllOnFocus(true);
        return field;
    }

    private static int value(EditText field) {
        String text = field.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /** The entered time in seconds. */
    public int getTime() {
        return value(minutes) * 60 + value(seconds);
    }

    public void setTime(int minutes, int seconds) {
        this.minutes.setText(String.valueOf(minutes));
        this.seconds.setText(String.format(Locale.US, "%02d", seconds));
    }
}
