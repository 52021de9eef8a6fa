/*
 * Retry button handler: puts the owning fragment back into its loading state and asks the sync
 * manager to update everything again.
 */
package net.rensarel.app.traininglist;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WorkoutsFragment owner;

    RetryClickListener(WorkoutsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.app.getAppComponent().getSyncManager().updateAll();
    }
}
