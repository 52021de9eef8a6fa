/*
 * Handles the "yes" on the rate question: opens the app's store listing through a market URI, then
 * logs the rating, stores the permanent hide flag and collapses the prompt.
 */
package net.rensarel.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppListener implements View.OnClickListener {
    final RatingFragment fragment;

    RateAppListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.app.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.trackEvent("rating", "rated");

        fragment.hidePermanently();
        fragment.contentView.setVisibility(View.GONE);
    }
}
