/*
 * Immutable bus event carrying a login token and profile; the application's subscriber saves both
 * through the data source.
 */
package net.rensarel.app.bus.events;

import net.rensarel.app.rest.dto.LoginResponse;

public class LoginEvent {

    public final String token;
    public final LoginResponse.Profile profile;

    public LoginEvent(String token, LoginResponse.Profile profile) {
        this.token = token;
        this.profile = profile;
    }

}
