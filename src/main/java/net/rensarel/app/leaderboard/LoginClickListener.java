package net.rensarel.app.leaderboard;

import android.content.Intent;
import android.view.View;

import net.rensarel.app.activities.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final LeaderboardFragment fragment;

    LoginClickListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        // Started from the fragment, so the result arrives in the fragment's onActivityResult with
        // request code 8574.
        fragment.startActivityForResult(intent, 8574);
    }
}
