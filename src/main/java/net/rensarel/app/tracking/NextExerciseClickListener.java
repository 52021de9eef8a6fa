/*
 * Advances the runner to the next exercise right away when next is tapped, with a key-tap
 * vibration that ignores the user's haptic setting.
 */
package net.rensarel.app.tracking;

import android.view.HapticFeedbackConstants;
import android.view.View;

class NextExerciseClickListener implements View.OnClickListener {

    final BaseTrackFragment fragment;

    NextExerciseClickListener(BaseTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        fragment.runner.advanceNow();
    }
}
