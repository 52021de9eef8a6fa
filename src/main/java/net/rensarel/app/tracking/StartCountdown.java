/*
 * Runs the countdown before a workout. Each tick shows the current digit for half a second,
 * counting down from 5. Its finish posts StartWorkoutEvent and hides the countdown overlay.
 */
package net.rensarel.app.tracking;

import android.os.Handler;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.StartWorkoutEvent;
import net.rensarel.app.timer.CountDownTimer;

class StartCountdown extends CountDownTimer {

    final BaseTrackFragment fragment;
    Handler handler = new Handler();
    int count = 5;

    StartCountdown(BaseTrackFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // countdown is over: start the workout and hide the countdown
        EventBusProvider.getBus().post(new StartWorkoutEvent());
        fragment.rootView.findViewById(R.id.startCountdownContainer).setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.countdownSwitcher.setCurrentText(String.valueOf(count));
        // Digits 3 and 2 play the short sound and 1 plays the long one; 5 and 4 are silent.
        if (count <= 3) {
            if (count > 1) {
                fragment.playShortSound();
            }
            else {
                fragment.playLongSound();
            }
        }

        // Blanks the digit half a second after it appears.
        handler.postDelayed(new ClearCountdownTextRunnable(this), 500);
        count--;
    }
}
