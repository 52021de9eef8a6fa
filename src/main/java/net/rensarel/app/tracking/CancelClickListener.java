/*
 * Opens the host activity's cancel dialog when cancel is tapped, and ignores the tap once the
 * fragment is detached, when getActivity returns null.
 */
package net.rensarel.app.tracking;

import android.view.View;

import net.rensarel.app.activities.DoWorkoutActivity;

class CancelClickListener implements View.OnClickListener {

    final BaseTrackFragment fragment;

    CancelClickListener(BaseTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded()) {
            ((DoWorkoutActivity) fragment.getActivity()).showCancelDialog();
        }
    }
}
