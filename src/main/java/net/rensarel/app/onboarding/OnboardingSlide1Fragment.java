/*
 * First onboarding slide: it reuses the shared slide layout and Facebook button set up by
 * OnboardingSlideFragment, fills in the slide 1 headline and body text, and reports its screen
 * name for tracking.
 */
package net.rensarel.app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;

public class OnboardingSlide1Fragment extends OnboardingSlideFragment {

    @Override
    public CharSequence getScreenName() {
        return "Onboarding Slide 1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((TextView)rootView.findViewById(R.id.headline)).setText(R.string.slide1_headline);
        bodyText.setText(getString(R.string.slide1_body));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading waits for onResume, which runs after onCreateView, so rootView already holds the
        // inflated layout.
        Picasso.with(getActivity()).load(R.drawable.screen1).into((ImageView) rootView.findViewById(R.id.slideImage));
    }
}
