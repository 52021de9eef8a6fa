// Stand-in for TextJustify-Android's DocumentView (library not served):
// a ScrollView showing the given text in a TextView.
package com.bluejamesbond.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

public class DocumentView extends ScrollView {

    private final TextView text;

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }
}
