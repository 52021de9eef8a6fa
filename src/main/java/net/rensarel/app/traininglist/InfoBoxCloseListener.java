/*
 * Closes a list's info box: it hides the box view and stores false under the owning fragment's
 * info box key. From then on, showInfoBox sees false and leaves the box alone on later binds and
 * later visits.
 */
package net.rensarel.app.traininglist;

import android.content.SharedPreferences;
import android.view.View;

class InfoBoxCloseListener implements View.OnClickListener {

    final TrainingListBaseFragment fragment;
    final View infoBoxView;
    final SharedPreferences preferences;

    InfoBoxCloseListener(TrainingListBaseFragment fragment, View infoBoxView, SharedPreferences preferences) {
        this.fragment = fragment;
        this.infoBoxView = infoBoxView;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        infoBoxView.setVisibility(View.GONE);
        preferences.edit().putBoolean(fragment.getInfoBoxPreferenceKey(), false).apply();
    }
}
