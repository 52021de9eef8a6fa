/*
 * Answers yes in the finish dialog. It advances the runner through each remaining exercise using
 * the time captured when the dialog opened, then unregisters the runner.
 */
package net.rensarel.app.tracking;

import android.content.DialogInterface;

class FinishConfirmListener implements DialogInterface.OnClickListener {

    final ForTimeWorkoutFragment fragment;
    final long elapsedTime;

    FinishConfirmListener(ForTimeWorkoutFragment fragment, long elapsedTime) {
        this.fragment = fragment;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        while (this.fragment.runner.hasRemaining()) {
            this.fragment.runner.advance(elapsedTime);
        }
        this.fragment.runner.unregister();
    }
}
