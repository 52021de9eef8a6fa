/*
 * Fourth onboarding slide: it builds on the shared layout and Facebook login wiring from
 * OnboardingSlideFragment, sets the slide 4 headline and body text, and names the screen for
 * tracking.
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

public class OnboardingSlide4Fragment extends OnboardingSlideFragment {
    @Override
    public CharSequence getScreenName() {
        return "Onboarding Slide 4";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must run first, since it inflates rootView and finds bodyText used
        // below.
        super.onCreateView(inflater, container, savedInstanceState);
        ((TextView)rootView.findViewById(R.id.headline)).setText(R.string.slide4_headline);
        bodyText.setText(getString(R.string.slide4_body));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picasso fills the slide image on each resume, once rootView from onCreateView exists.
        Picasso.with(getActivity()).load(R.drawable.screen4).into((ImageView) rootView.findViewById(R.id.slideImage));
    }
}
