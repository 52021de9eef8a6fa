/*
 * No button of WorkoutResultActivity's back dialog: it finishes the activity without submitting,
 * so the entered score is dropped.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class DiscardClickListener implements DialogInterface.OnClickListener{

   final WorkoutResultActivity activity;

   DiscardClickListener(WorkoutResultActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which){
      activity.finish();
   }
}
