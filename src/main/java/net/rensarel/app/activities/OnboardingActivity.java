package net.rensarel.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import net.rensarel.app.onboarding.OnboardingSlide1Fragment;
import net.rensarel.app.onboarding.OnboardingSlide2Fragment;
import net.rensarel.app.onboarding.OnboardingSlide3Fragment;
import net.rensarel.app.onboarding.OnboardingSlide4Fragment;
import net.rensarel.app.onboarding.OnboardingSlide5Fragment;

public class OnboardingActivity extends com.b.a.a.a_2{

   @Override
   public void a(Bundle savedInstanceState){
      a(new OnboardingSlide1Fragment());
      a(new OnboardingSlide2Fragment());
      a(new OnboardingSlide3Fragment());
      a(new OnboardingSlide4Fragment());
      a(new OnboardingSlide5Fragment());
      a(1);
      // The preference is written as soon as the slides are set up. Leaving midway still counts as
      // shown, so MainActivity will not launch onboarding again.
      markOnboardingShown();
   }

   @Override
   public void g(){
      // MainActivity ignores the result code for request 0, so the 1 here does not change its
      // handling.
      setResult(1);
      finish();
   }

   private void markOnboardingShown(){
      SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
      preferences.edit()
            .putBoolean("onboardingShown", true)
            .apply();
   }

   @Override
   protected void onResume(){
      super.onResume();
      // Adjust tracking here is paired with onPause, because this class does not inherit
      // BaseDrawerActivity's pairing.
      Adjust.onResume();
   }

   @Override
   protected void onPause(){
      super.onPause();
      Adjust.onPause();
   }
}
