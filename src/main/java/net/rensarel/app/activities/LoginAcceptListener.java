/*
 * Yes button of the terms dialog: it records acceptance in the user session, returns result 1 to
 * the caller and finishes LoginActivity.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class LoginAcceptListener implements DialogInterface.OnClickListener{

   final LoginActivity activity;

   LoginAcceptListener(LoginActivity loginActivity){
      this.activity = loginActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which){
      dialog.dismiss();
      activity.dataSource.setTacAccepted(true);
      activity.setResult(1);
      activity.finish();
   }
}
