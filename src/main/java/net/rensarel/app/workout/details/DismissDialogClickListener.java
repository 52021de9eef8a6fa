/*
 * Dialog button listener that closes the dialog it belongs to; ModeInfoClickListener attaches it
 * to the OK button of the mode description.
 */
package net.rensarel.app.workout.details;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ModeInfoClickListener owner;

    DismissDialogClickListener(ModeInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
