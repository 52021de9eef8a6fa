/*
 * Opens the terms and conditions page in whatever app handles view intents; the URL is read from
 * string resources on each tap.
 */
package net.rensarel.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.rensarel.app.R;

class TacLinkListener implements View.OnClickListener {
    final RegisterFragment fragment;

    TacLinkListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.getString(R.string.tac_url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.startActivity(intent);
    }
}
