package net.rensarel.app.util;

/**
 * Helper to report arbitrary errors
 */
public class ErrorReporter {

	/**
	 * Lets callers record a caught exception and carry on without rethrowing.
	 */
	public static void report(Exception exception) {
		com.crashlytics.android.Crashlytics.logException(exception);
	}
}
