package net.rensarel.app.bus.events;

/**
 * Event to trigger user logout.
 */
public class LogoutEvent {
}
