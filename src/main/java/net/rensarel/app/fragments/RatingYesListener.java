/*
 * Handles the first-stage "yes" by switching the prompt to the rate question; nothing is stored
 * yet.
 */
package net.rensarel.app.fragments;

import android.view.View;

class RatingYesListener implements View.OnClickListener {
    final RatingFragment fragment;

    RatingYesListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRatePrompt();
    }
}
