/*
 * Routes the save button of the reps screen into the fragment's save flow, which may first prompt
 * for login.
 */
package net.rensarel.app.scoring;

import android.view.View;

/* package */ class RepsSaveClickListener implements View.OnClickListener {
    private final ScoreInputRepsFragment owner;

    RepsSaveClickListener(ScoreInputRepsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onSaveClicked();
    }
}
