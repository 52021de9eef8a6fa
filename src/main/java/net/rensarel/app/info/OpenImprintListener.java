/*
 * Pushes an ImprintFragment over the current content with slide animations. Adding it to the back
 * stack lets Back remove it and play the pop animations.
 */
package net.rensarel.app.info;

import android.view.View;

import net.rensarel.app.R;

class OpenImprintListener implements View.OnClickListener {
    final AboutFragment fragment;

    OpenImprintListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit)
            .addToBackStack(null)
            .add(R.id.content,new ImprintFragment())
            .commit();
    }
}
