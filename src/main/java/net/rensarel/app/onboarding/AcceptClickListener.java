/*
 * Positive-button handler for the terms dialog that OnboardingSlideFragment.showTermsDialog
 * builds; it closes the dialog and records acceptance through the fragment's injected session
 * manager.
 */
package net.rensarel.app.onboarding;

import android.content.DialogInterface;

class AcceptClickListener implements DialogInterface.OnClickListener {

    final OnboardingSlideFragment fragment;

    AcceptClickListener(OnboardingSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.sessionManager.setTacAccepted(true);
    }
}
