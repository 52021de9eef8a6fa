/*
 * Opens the finish confirmation dialog when the finish button is tapped.
 */
package net.rensarel.app.tracking;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ForTimeWorkoutFragment fragment;

    FinishClickListener(ForTimeWorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFinishDialog();
    }
}
