/*
 * Five-slide intro shown on first launch. init marks it shown in the "default" preferences right
 * away, so MainActivity will not start it again even if the user leaves without Done or Skip. Done
 * and Skip both return result 1.
 */
package net.rensarel.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.github.paolorotolo.appintro.AppIntro;

import net.rensarel.app.onboarding.OnboardingSlide1Fragment;
import net.rensarel.app.onboarding.OnboardingSlide2Fragment;
import net.rensarel.app.onboarding.OnboardingSlide3Fragment;
import net.rensarel.app.onboarding.OnboardingSlide4Fragment;
import net.rensarel.app.onboarding.OnboardingSlide5Fragment;

public class OnboardingActivity extends AppIntro{

   @Override
   public void init(Bundle savedInstanceState){
      addSlide(new OnboardingSlide1Fragment());
      addSlide(new OnboardingSlide2Fragment());
      addSlide(new OnboardingSlide3Fragment());
      addSlide(new OnboardingSlide4Fragment());
      addSlide(new OnboardingSlide5Fragment());
      setScrollDurationFactor(1);
      markOnboardingShown();
   }

   @Override
   public void onDonePressed(){
      setResult(1);
      finish();
   }

   @Override
   public void onSkipPressed(){
      // Skip leaves the slides the same way as Done.
      onDonePressed();
   }

   private void markOnboardingShown(){
      SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
      // apply writes to disk asynchronously, but the in-memory value is visible to later reads at
      // once.
      preferences.edit()
            .putBoolean("onboardingShown", true)
            .apply();
   }

   /**
    * Reports resume and pause to the attribution SDK as BaseDrawerActivity does, since this
    * activity does not extend it.
    */
   @Override
   protected void onResume(){
      super.onResume();
      Adjust.onResume();
   }

   @Override
   protected void onPause(){
      super.onPause();
      Adjust.onPause();
   }
}
