/*
 * Counts the for-time workout upward. Each tick shows the elapsed time on the fragment's timer
 * view, and reaching the time limit ends the workout through endWorkout.
 */
package net.rensarel.app.tracking;

import net.rensarel.app.timer.ElapsedTimer;

class ForTimeStopwatch extends ElapsedTimer {

    final ForTimeWorkoutFragment fragment;

    ForTimeStopwatch(ForTimeWorkoutFragment fragment, long timeoutMillis, long intervalMillis) {
        super(timeoutMillis, intervalMillis);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.endWorkout();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.timerView.setTime(this.getElapsedTime());
    }
}
