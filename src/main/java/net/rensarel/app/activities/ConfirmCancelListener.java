/*
 * Yes button of DoWorkoutActivity's cancel dialog: it aborts the running workout tracker first and
 * then finishes the activity.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener{

   final DoWorkoutActivity activity;

   ConfirmCancelListener(DoWorkoutActivity doWorkoutActivity){
      this.activity = doWorkoutActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int id){
      activity.workoutTracker.abort();
      activity.finish();
   }
}
