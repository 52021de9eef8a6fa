/*
 * Forwards register button taps to submitForm, which validates the form and may start a request.
 */
package net.rensarel.app.fragments;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterSubmitListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitForm();
    }
}
