/*
 * Row for one exercise option, showing an image, a label, a marker for scaled options and a
 * selection indicator. Scaled rows are indented twice as far as the original option.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;

public class ScalingOptionRow extends RelativeLayout {

    public ScalingOptionRow(Context context) {
        super(context);
    }

    public ScalingOptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingOptionRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(String url) {
        ImageView image = (ImageView) findViewById(R.id.exerciseImage);
        Picasso.with(getContext()).load(url).into(image);
    }

    public void setIsOriginal(boolean original) {
        int leftPadding;
        if (original) {
            findViewById(R.id.scaled).setVisibility(GONE);
            // 16dp for the original versus 32dp for a scaled option, which is 32 and 64 pixels at
            // density 2.0. The other padding sides are kept.
            leftPadding = (int) (16 * getResources().getDisplayMetrics().density);
        } else {
            findViewById(R.id.scaled).setVisibility(VISIBLE);
            leftPadding = (int) (32 * getResources().getDisplayMetrics().density);
        }
        setPadding(leftPadding, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
    }

    public void setLabel(String label) {
        ((TextView) findViewById(R.id.label)).setText(label);
    }

    @Override
    public void setSelected(boolean selected) {
        // Overrides the framework hook to toggle the indicator. INVISIBLE rather than GONE keeps
        // its space, so the row does not shift when selection changes.
        if (selected) {
            findViewById(R.id.selectedIndicator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.selectedIndicator).setVisibility(INVISIBLE);
        }
    }
}
