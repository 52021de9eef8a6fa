/*
 * Click handler for the warmup screen's Next button; it calls WarmupFragment.startWorkout.
 */
package net.rensarel.app.fragments;

import android.view.View;

class NextButtonListener implements View.OnClickListener {

	final WarmupFragment fragment;

	NextButtonListener(WarmupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startWorkout();
	}

}
