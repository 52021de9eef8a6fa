/*
 * Opens the login screen from the login prompt's positive button, using the request code that the
 * owning fragment's onActivityResult waits for before it saves and closes.
 */
package net.rensarel.app.scoring;

import android.content.DialogInterface;
import android.content.Intent;

import net.rensarel.app.activities.LoginActivity;

/* package */ class LoginClickListener implements DialogInterface.OnClickListener {
    private final ScoreInputFragment owner;

    LoginClickListener(ScoreInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A detached fragment has no activity to start the login screen from.
        if (owner.isAdded()) {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 8574);
        }
    }
}
