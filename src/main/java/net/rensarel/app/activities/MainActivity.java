/*
 * Start activity that shows the workout list as root content. On the first launch, before
 * onboarding was shown, it starts OnboardingActivity with request code 0.
 */
package net.rensarel.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import net.rensarel.app.traininglist.WorkoutsFragment;

public class MainActivity extends BaseDrawerActivity{

   private boolean onboardingCompleted;

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent){
      // Any result for request 0 sets the flag. onActivityResult runs before onResume, which then
      // opens the training list.
      if (requestCode == 0) onboardingCompleted = true;
      super.onActivityResult(requestCode, resultCode, intent);
   }

   @Override
   public void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);

      // load saved preference from file
      SharedPreferences settings = getSharedPreferences("default", MODE_PRIVATE);
      if (getCustomApplication().getLaunchCount() == 1 && !settings.getBoolean("onboardingShown", false)){
         startActivityForResult(new Intent(this, OnboardingActivity.class), 0);
      }
   }

   @Override
   protected void onResume(){
      super.onResume();

      // With an empty back stack the list is added without an entry, so Back from it leaves the
      // activity.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0){
         showFragment(WorkoutsFragment.class, "TrainingList", false);
      }
      if (onboardingCompleted){
         onboardingCompleted = false;
         showTrainingList();
      }
   }
}
