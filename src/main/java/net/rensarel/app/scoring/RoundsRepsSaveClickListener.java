/*
 * Routes the save button of the rounds-and-reps screen into the fragment's save flow, which may
 * first prompt for login.
 */
package net.rensarel.app.scoring;

import android.view.View;

/* package */ class RoundsRepsSaveClickListener implements View.OnClickListener {
    private final ScoreInputRoundsRepsFragment owner;

    RoundsRepsSaveClickListener(ScoreInputRoundsRepsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onSaveClicked();
    }
}
