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
    /**
     * Set once the finished tutorial is tracked, so a later resume of this slide adds no event.
     */
    boolean tutorialFinishTracked;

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

    // The tutorial counts as finished when this slide is shown in the pager, not when the pager
    // resumes it beside slide 4.
    @Override
    protected void trackScreen() {
        super.trackScreen();
        if (getUserVisibleHint() && !tutorialFinishTracked) {
            tutorialFinishTracked = true;
            com.adjust.sdk.Adjust.trackEvent(new AdjustEvent(getString(R.string.adjust_tutorial_finished_token)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.with(getActivity()).load(R.drawable.screen5).into((ImageView) rootView.findViewById(R.id.slideImage));
    }
}
