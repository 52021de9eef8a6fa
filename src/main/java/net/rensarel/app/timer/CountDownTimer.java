package net.rensarel.app.timer;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A countdown timer driven by a {@link Handler}.
 */
public abstract class CountDownTimer {
	/**
	 * The interval in millis that the user receives callbacks
	 */
	final long countDownInterval;
	/**
	 * Set by cancel and read by TimerHandler under this timer's lock, so a message already queued
	 * does nothing after cancel.
	 */
	boolean cancelled = false;
	long targetTime;
	private final long millisInFuture;
	/**
	 * The Handler binds to the Looper of the thread constructing the timer, so onTick and onFinish
	 * run on that thread.
	 */
	private Handler handler = new TimerHandler(this);

	/**
	 * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
	 *                          until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval The interval along the way to receive
	 *                          {@link #onTick(long)} callbacks.
	 */
	public CountDownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}


	/**
	 * Stop timer.
	 */
	public final synchronized void cancel() {
		cancelled = true;
		// Message code 1 is the only one the timer sends.
		handler.removeMessages(1);
	}

	/**
	 * Start timer
	 *
	 * @return timer
	 */
	public final synchronized CountDownTimer start() {
		cancelled = false;
		// A zero or negative duration calls onFinish at once on the calling thread, with no ticks.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			// elapsedRealtime is unaffected by wall-clock changes. For example, 30000 ms gives
			// target = now + 30000.
			targetTime = SystemClock.elapsedRealtime() + millisInFuture;
			// The first tick fires immediately rather than after one interval.
			handler.sendMessage(handler.obtainMessage(1));
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

}
