// Stand-in for the Adjust SDK AdjustEvent (com.adjust.sdk): an event token to track.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
