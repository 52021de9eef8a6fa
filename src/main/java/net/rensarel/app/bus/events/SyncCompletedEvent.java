package net.rensarel.app.bus.events;

/**
 * Event to indicate sync completion.
 */
public class SyncCompletedEvent {
}
