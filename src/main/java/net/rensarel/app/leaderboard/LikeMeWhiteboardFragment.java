/*
 * Peers page of the leaderboard: loadData starts a LikeMeWhiteboardTask for the current workout,
 * and showError sets the peers message only while the fragment is still attached.
 */
package net.rensarel.app.leaderboard;

import android.view.View;

import net.rensarel.app.R;

public class LikeMeWhiteboardFragment extends BaseWhiteboardFragment {

    public LikeMeWhiteboardFragment() {
    }

    @Override
    protected void loadData() {
        loader = new LikeMeWhiteboardTask(this, workoutUid);
        loader.execute((Void) null);
    }

    @Override
    protected void showError() {
        if (isAdded()) {
            errorView.setText(getString(R.string.whiteboard_error_likeme));
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
