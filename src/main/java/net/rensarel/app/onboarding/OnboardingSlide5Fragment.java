package net.rensarel.app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.AdjustEvent;
import com.squareup.picasso.Picasso;

import net.rensarel.app.R;

public class OnboardingSlide5Fragment extends OnboardingSlideFragment {
    @Override
    public CharSequence getScreenName() {
        return "Onboarding Slide 5";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((TextView)rootView.findViewById(R.id.headline)).setText(R.string.slide5_headline);
        ((RelativeLayout)rootView.findViewById(R.id.onboardingContainer)).removeView(bodyText);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires on every resume of this slide, so returning to it records the event again.
        com.adjust.sdk.Adjust.trackEvent(new AdjustEvent(getString(R.string.adjust_tutorial_finished_token)));
        Picasso.with(getActivity()).load(R.drawable.screen5).into((ImageView) rootView.findViewById(R.id.slideImage));
    }
}
