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
        // Started from the activity with request code 8574, so BaseDrawerActivity.onActivityResult
        // rebuilds the drawer after the login, and this fragment's onResume then shows the boards.
        fragment.getActivity().startActivityForResult(intent, 8574);
    }
}
