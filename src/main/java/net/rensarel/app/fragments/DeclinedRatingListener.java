/*
 * Handles the "no" on the rate question: logs a declined-to-rate event, stores the permanent hide
 * flag and collapses the prompt.
 */
package net.rensarel.app.fragments;

import android.view.View;

class DeclinedRatingListener implements View.OnClickListener {
    final RatingFragment fragment;

    DeclinedRatingListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackEvent("rating", "declined-to-rate");

        fragment.hidePermanently();
        fragment.contentView.setVisibility(View.GONE);
    }
}
