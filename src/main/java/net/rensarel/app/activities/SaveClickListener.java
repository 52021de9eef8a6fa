/*
 * Yes button of WorkoutResultActivity's back dialog: it submits the entered score through the
 * result fragment and then finishes, so the score is saved before the activity closes.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener{

   final WorkoutResultActivity activity;

   SaveClickListener(WorkoutResultActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which){
      activity.resultFragment.submitNewScore();
      activity.finish();
   }
}
