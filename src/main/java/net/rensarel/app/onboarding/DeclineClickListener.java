/*
 * Negative-button handler for the terms dialog from showTermsDialog: it dismisses the dialog and
 * clears the fragment's session instead of recording acceptance.
 */
package net.rensarel.app.onboarding;

import android.content.DialogInterface;

class DeclineClickListener implements DialogInterface.OnClickListener {

    final OnboardingSlideFragment fragment;

    DeclineClickListener(OnboardingSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.sessionManager.clear();
    }
}
