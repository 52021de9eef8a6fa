/*
 * Overall page of the leaderboard: loadData starts an OverallWhiteboardTask for the current
 * workout, and showError sets the overall message only while the fragment is attached.
 */
package net.rensarel.app.leaderboard;

import android.view.View;

import net.rensarel.app.R;

public class OverallWhiteboardFragment extends BaseWhiteboardFragment {

    @Override
    protected void loadData() {
        loader = new OverallWhiteboardTask(this, workoutUid);
        loader.execute((Void) null);
    }

    @Override
    protected void showError() {
        if (isAdded()) {
            errorView.setText(getString(R.string.whiteboard_error_overall));
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
