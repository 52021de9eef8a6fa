/*
 * Starts the pre-workout countdown when start is tapped, showing its overlay first. The start
 * button stays visible until startWorkout hides it.
 */
package net.rensarel.app.tracking;

import android.view.View;

import net.rensarel.app.R;

class StartClickListener implements View.OnClickListener {

    final BaseTrackFragment fragment;

    StartClickListener(BaseTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.rootView.findViewById(R.id.startCountdownContainer).setVisibility(View.VISIBLE);
        fragment.countdownTimer.start();
    }
}
