/*
 * Declining the login prompt saves the score and closes the screen right away, without logging in.
 */
package net.rensarel.app.scoring;

import android.content.DialogInterface;

/* package */ class NotNowListener implements DialogInterface.OnClickListener {
    private final ScoreInputFragment owner;

    NotNowListener(ScoreInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.saveAndClose();
    }
}
