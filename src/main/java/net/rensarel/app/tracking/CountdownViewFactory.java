/*
 * Makes the views the countdown TextSwitcher swaps between: top-centred white text at 400 dip,
 * drawn on a software layer. Setting the factory makes the switcher call makeView for both of its
 * child views.
 */
package net.rensarel.app.tracking;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import net.rensarel.app.R;

class CountdownViewFactory implements ViewSwitcher.ViewFactory {

    final BaseTrackFragment fragment;

    CountdownViewFactory(BaseTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(this.fragment.getActivity());
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 400);
        tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv.setTextColor(this.fragment.getResources().getColor(R.color.white));
        return tv;
    }
}
