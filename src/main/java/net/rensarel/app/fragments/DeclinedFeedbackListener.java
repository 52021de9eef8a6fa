/*
 * Handles the "no" on the feedback question: logs a declined-feedback event, stores the permanent
 * hide flag and collapses the prompt.
 */
package net.rensarel.app.fragments;

import android.view.View;

class DeclinedFeedbackListener implements View.OnClickListener {
    final RatingFragment fragment;

    DeclinedFeedbackListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackEvent("rating", "declined-feedback");

        fragment.hidePermanently();
        fragment.contentView.setVisibility(View.GONE);
    }
}
