/*
 * No button of the terms dialog: it clears the user session so the login does not stay, then
 * aborts LoginActivity with RESULT_CANCELED.
 */
package net.rensarel.app.activities;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener{

   final LoginActivity activity;

   LoginCancelListener(LoginActivity loginActivity){
      this.activity = loginActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which){
      dialog.dismiss();
      activity.dataSource.clear();
      activity.abortLogin();
   }
}
