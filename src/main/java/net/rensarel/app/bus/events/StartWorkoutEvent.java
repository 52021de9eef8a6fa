/*
 * Event class with no fields; subscribers match it by its type alone.
 */
package net.rensarel.app.bus.events;

public class StartWorkoutEvent {
}
