package net.rensarel.app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Uses the same lock as the synchronized start and cancel, so a cancel cannot interleave with a
 * tick.
 */
class TimerHandler extends Handler {
	final CountDownTimer timer;

	TimerHandler(CountDownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {

		synchronized (timer) {
			if (timer.cancelled) {
				return;
			}

			final long millisLeft = timer.targetTime - SystemClock.elapsedRealtime();

			if (millisLeft <= 0) {
				timer.onFinish();
			} else if (millisLeft < 100) {
				// no tick, just delay until done
				sendMessageDelayed(obtainMessage(1), millisLeft);
			} else {
				long lastTickStart = SystemClock.elapsedRealtime();
				timer.onTick(millisLeft);

				// take into account user's onTick taking time to execute
				long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

				// special case: user's onTick took more than interval to
				// complete, skip to next interval
				while (delay < 0) delay += timer.countDownInterval;
				// Less than an interval left: the next message comes at the target time, not later.
				delay = Math.min(delay, timer.targetTime - SystemClock.elapsedRealtime());

				// With a 1000 ms interval and a 250 ms onTick, the delay is 750. With a 2300 ms
				// onTick, -1300 becomes -300 and then 700.
				sendMessageDelayed(obtainMessage(1), delay);
			}
		}
	}
}
