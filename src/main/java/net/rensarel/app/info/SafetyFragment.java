/*
 * Shows the safety text with an agree button and hides the action bar while the fragment is
 * attached, then shows it again on detach. Agreeing is handled by AgreeClickListener, which
 * removes this fragment and starts the workout.
 */
package net.rensarel.app.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluejamesbond.text.DocumentView;

import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.fragments.BaseFragment;

// Safety warning
public class SafetyFragment extends BaseFragment {
    public SafetyFragment() {}

    @Override
    public CharSequence getScreenName() {
        return "Safety";
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_fragment_safety);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity != null) {
            // The host must be a BaseDrawerActivity; any other activity fails this cast.
            ActionBar actionBar = ((BaseDrawerActivity) activity).getSupportActionBar();
            if (actionBar != null) actionBar.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_safety, inflater, container);
        DocumentView content = (DocumentView) rootView.findViewById(R.id.textContent);
        content.setText(getText(R.string.safety_text));

        rootView.findViewById(R.id.btnAgree).setOnClickListener(new AgreeClickListener(this));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Mirrors onAttach, so the action bar comes back when the fragment is removed, for
            // example by AgreeClickListener.
            ActionBar actionBar = ((BaseDrawerActivity) activity).getSupportActionBar();
            if (actionBar != null) actionBar.show();
        }
    }
}
