/*
 * Consumes move gestures on the exercise list so it does not scroll, and lets every other touch
 * through.
 */
package net.rensarel.app.tracking;

import android.view.MotionEvent;
import android.view.View;

class ExerciseTouchListener implements View.OnTouchListener {

    final BaseTrackFragment fragment;

    ExerciseTouchListener(BaseTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }
}
