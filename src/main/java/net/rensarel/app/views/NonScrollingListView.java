/*
 * rebuildViews turns every adapter position into a child view with its own click handler and puts
 * a divider between neighbours, so the whole list is laid out at once. The item listener can be
 * set before or after the adapter, because clicks read it when they happen.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import net.rensarel.app.R;

/**
 * Shows every item of an Adapter as a child of a LinearLayout, separated by thin dividers.
 */
public class NonScrollingListView extends LinearLayout {

    Adapter adapter;
    AdapterView.OnItemClickListener itemClickListener;

    public NonScrollingListView(Context context) {
        super(context);
    }

    public NonScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void rebuildViews() {
        // A rebuild starts from nothing, so calling it again after the data changes replaces all
        // rows.
        removeAllViews();
        // Divider width comes from this view's own layout params, which must already be set.
        int width = getLayoutParams().width;
        Context context = getContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // One density-independent pixel: 2 pixels at density 2.0, and 1 at density 1.5 because the
        // cast truncates.
        int height = (int) (1 * scale);
        int color = getResources().getColor(R.color.background_material_light);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView or parent is passed, so each rebuild creates fresh item views.
            final View view = adapter.getView(i, null, null);
            view.setOnClickListener(new ItemClickListener(this, i));
            addView(view);
            // Dividers go only between items. Three items give item, divider, item, divider, item,
            // and an empty adapter gives no children.
            if (i < count - 1) {
                View divider = new View(getContext());
                divider.setLayoutParams(new LayoutParams(width, height));
                divider.setBackgroundColor(color);
                addView(divider);
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rebuildViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
