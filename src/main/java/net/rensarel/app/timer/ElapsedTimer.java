package net.rensarel.app.timer;

import android.os.SystemClock;

public abstract class ElapsedTimer extends CountDownTimer {
	/**
	 * Static and shared: each new ElapsedTimer resets it, so getElapsedTime counts from the most
	 * recently created instance.
	 */
	static long startTime;

	public ElapsedTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		startTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Returns elapsed time since the timer was created.
	 * @return elapsed time in ms
	 */
	public long getElapsedTime() {
		return SystemClock.elapsedRealtime() - startTime;
	}
}
