/*
 * Answers no in the finish dialog by closing it; the workout goes on unchanged.
 */
package net.rensarel.app.tracking;

import android.content.DialogInterface;

class FinishCancelListener implements DialogInterface.OnClickListener {

    final ForTimeWorkoutFragment fragment;

    FinishCancelListener(ForTimeWorkoutFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
