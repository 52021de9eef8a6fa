/*
 * Friends page of the leaderboard: loadData starts a FriendsWhiteboardTask for the current
 * workout, and showError sets the friends message only while the fragment is attached.
 */
package net.rensarel.app.leaderboard;

import android.view.View;

import net.rensarel.app.R;

public class FriendsWhiteboardFragment extends BaseWhiteboardFragment {

    @Override
    protected void loadData() {
        loader = new FriendsWhiteboardTask(this, workoutUid);
        loader.execute((Void) null);
    }

    @Override
    protected void showError() {
        if (isAdded()) {
            errorView.setText(getString(R.string.whiteboard_errormsg_friends));
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
