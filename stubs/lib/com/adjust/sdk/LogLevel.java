// Stand-in for the Adjust SDK LogLevel (com.adjust.sdk): the android.util.Log priority Adjust logs at.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE(android.util.Log.VERBOSE);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
