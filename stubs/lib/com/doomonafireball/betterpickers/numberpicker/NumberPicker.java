// Stand-in for betterpickers' NumberPicker (the served 1.5.x lacks the members the app calls):
// a number field whose sign and decimal keys can be hidden.
package com.doomonafireball.betterpickers.numberpicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NumberPicker extends LinearLayout {

    private final EditText number;
    private boolean signed = true;
    private boolean decimal = true;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = new EditText(context);
        number.setSelectAllOnFocus(true);
        updateInputType();
        addView(number, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void updateInputType() {
        number.setInputType(InputType.TYPE_CLASS_NUMBER
                | (signed ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0)
                | (decimal ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }

    public void setPlusMinusVisibility(int visibility) {
        signed = visibility == View.VISIBLE;
        updateInputType();
    }

    public void setDecimalVisibility(int visibility) {
        decimal = visibility == View.VISIBLE;
        updateInputType();
    }

    /** Sets integerPart + decimalPart; sign 1 makes it negative. Null parts count as 0. */
    public void setNumber(Integer integerPart, Double decimalPart, Integer sign) {
        double value = (integerPart != null ? integerPart : 0) + (decimalPart != null ? decimalPart : 0);
        if (sign != null && sign == 1) value = -value;
        number.setText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
    }

    /** The entered number, without its decimal part; 0 while nothing valid is entered. */
    public int getNumber() {
        try {
            return (int) Double.parseDouble(number.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
