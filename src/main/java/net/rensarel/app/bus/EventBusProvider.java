/*
 * One process-wide Otto Bus, shared through a static accessor.
 */
package net.rensarel.app.bus;

import com.squareup.otto.Bus;

public class EventBusProvider {

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

}
