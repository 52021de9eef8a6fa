/*
 * Handles the first-stage "no" by switching the prompt to the feedback question; nothing is stored
 * yet.
 */
package net.rensarel.app.fragments;

import android.view.View;

class RatingNoListener implements View.OnClickListener {
    final RatingFragment fragment;

    RatingNoListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFeedbackPrompt();
    }
}
