/*
 * Blanks the countdown switcher's text; StartCountdown posts it half a second after each tick.
 */
package net.rensarel.app.tracking;

class ClearCountdownTextRunnable implements Runnable {

    final StartCountdown countdown;

    ClearCountdownTextRunnable(StartCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        this.countdown.fragment.countdownSwitcher.setText("");
    }
}
