/*
 * Routes the save button of the time screen into the fragment's save flow, which may first prompt
 * for login.
 */
package net.rensarel.app.scoring;

import android.view.View;

/* package */ class TimeSaveClickListener implements View.OnClickListener {
    private final ScoreInputTimeFragment owner;

    TimeSaveClickListener(ScoreInputTimeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onSaveClicked();
    }
}
