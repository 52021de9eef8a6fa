/*
 * Shows the imprint text from a string resource in a full-screen fragment, which is opened from
 * the about screen.
 */
package net.rensarel.app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.fragments.BaseFragment;

// Show imprint (legal notice) text
public class ImprintFragment extends BaseFragment {
    public ImprintFragment() {

    }

    @Override
    public CharSequence getScreenName() {
        return "Impressum";
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_fragment_imprint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_imprint, inflater, container);

        TextView content = (TextView) rootView.findViewById(R.id.textContent);
        // getText together with a SPANNABLE buffer keeps the resource's styled spans in the
        // displayed text.
        content.setText(getText(R.string.imprint_text), TextView.BufferType.SPANNABLE);

        return rootView;
    }

}
