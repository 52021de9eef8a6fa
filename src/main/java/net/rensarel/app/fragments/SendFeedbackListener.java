/*
 * Handles the "yes" on the feedback question: lets the user pick a mail app to write feedback with
 * a fixed subject, then hides the prompt permanently and logs a feedback event.
 */
package net.rensarel.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendFeedbackListener implements View.OnClickListener {
    final RatingFragment fragment;

    SendFeedbackListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "info@feedback.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback App Beta");
        fragment.startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));

        // Hiding happens as soon as the chooser is started, whether or not a mail is sent.
        fragment.hidePermanently();
        fragment.contentView.setVisibility(View.GONE);

        fragment.trackEvent("rating", "feedback");
    }
}
