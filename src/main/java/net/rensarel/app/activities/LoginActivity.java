/*
 * Login screen that BaseDrawerActivity starts for a result. It shows LoginFragment and can push
 * RegisterFragment over it. After a completed login it asks for terms acceptance when not yet
 * given. Result 1 means logged in with accepted terms; declining clears the session and returns
 * RESULT_CANCELED through abortLogin.
 */
package net.rensarel.app.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.LoginFragment;
import net.rensarel.app.fragments.RegisterFragment;

public class LoginActivity extends BaseDrawerActivity{

   /**
    * Taken from the app component after super.onCreate; the terms dialog listeners read it
    * directly.
    */
   UserSession dataSource;

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      dataSource = getCustomApplication().getAppComponent().getDataSource();

      getSupportFragmentManager().beginTransaction()
            .add(R.id.content, new LoginFragment())
            .commit();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item){
      // Home pops the RegisterFragment pushed by showRegisterFragment when one is on the back
      // stack. With an empty back stack it leaves the login screen.
      if (android.R.id.home == item.getItemId()){
         // when user clicks back arrow but register fragment is shown
         if (getSupportFragmentManager().getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
         }
         else{
            finish();
         }
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * The back-stack entry lets Back, or the home handler above, return to the login fragment.
    */
   public void showRegisterFragment(){

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
      transaction.add(R.id.content, new RegisterFragment());
      transaction.addToBackStack(null).commit();
   }

   /**
    * The message is parsed as HTML. The movement method is set after show() because the message
    * TextView is looked up from the shown dialog.
    */
   protected void showTacDialog(){
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage(Html.fromHtml(
            getString(R.string.tac_dialog_msg)))
            .setTitle(getString(R.string.tac_dialog_title))
            .setPositiveButton(getString(R.string.yes), new LoginAcceptListener(this))
            .setNegativeButton(getString(R.string.no), new LoginCancelListener(this));
      AlertDialog tacDialog = dialog.create();
      tacDialog.show();

      // make the clickable links (privacypolicy and tac) working
      ((TextView) tacDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
   }

   /**
    * With terms already accepted it returns result 1 at once; otherwise the terms dialog decides
    * between result 1 and a cancel.
    */
   public void onLoginCompleted(){
      if (dataSource.isTacAccepted()){
         setResult(1);
         finish();
      }
      else{
         showTacDialog();
      }
   }

   /**
    * RESULT_CANCELED still triggers setupNavigationDrawer in BaseDrawerActivity.onActivityResult,
    * which rebuilds the drawer from the cleared session.
    */
   public void abortLogin(){
      setResult(RESULT_CANCELED);
      finish();
   }
}
