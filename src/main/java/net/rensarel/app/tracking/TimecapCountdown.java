package net.rensarel.app.tracking;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.SyncFailedEvent;
import net.rensarel.app.timer.CountDownTimer;

/**
 * Shows the remaining time on each tick and ends the workout at zero.
 */
class TimecapCountdown extends CountDownTimer {

    final TimecapWorkoutFragment fragment;

    TimecapCountdown(TimecapWorkoutFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.playLongSound();
        // This event is handled by the fragment's onFinishWorkout, but only while the fragment is
        // registered on the bus.
        EventBusProvider.getBus().post(new SyncFailedEvent());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.timerView.setTime(millisUntilFinished);
    }
}
