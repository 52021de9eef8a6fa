/*
 * No button of DoWorkoutActivity's cancel dialog: it only dismisses the dialog, so the workout
 * keeps running.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

   final DoWorkoutActivity activity;

   DismissClickListener(DoWorkoutActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which){
      dialog.dismiss();
   }
}
