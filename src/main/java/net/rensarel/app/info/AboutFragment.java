/*
 * Shows the about text in a DocumentView on a full-screen fragment. A button opens the imprint on
 * top of it through OpenImprintListener.
 */
package net.rensarel.app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluejamesbond.text.DocumentView;

import net.rensarel.app.R;
import net.rensarel.app.fragments.BaseFragment;

// Show information about the app
public class AboutFragment extends BaseFragment {
    public AboutFragment() {

    }

    @Override
    public CharSequence getScreenName() {
        return "About";
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_fragment_about);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_about, inflater, container);

        DocumentView content = (DocumentView) rootView.findViewById(R.id.textContent);
        // getText keeps any styling in the string resource, whereas getString would drop it.
        content.setText(getText(R.string.about_text));
        rootView.findViewById(R.id.btnImprint).setOnClickListener(new OpenImprintListener(this));

        return rootView;
    }

}
