/*
 * Contract for storing and reading the signed-in user's token, profile fields and terms
 * acceptance, and for checking login state and whether a Facebook token exists.
 */
package net.rensarel.app.domain;

import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.rest.dto.LoginResponse;

public interface UserSession {
    void saveLogin(LoginEvent event);
    void saveProfile(LoginResponse.Profile profile);
    void setProfileImgUrl(String imageUrl);
    void setTacAccepted(boolean accepted);
    boolean isLoggedIn();
    long getUserId();
    String getToken();
    boolean hasFacebookToken();
    void clear();
    boolean isTacAccepted();
    String getFirstName();
    String getLastName();
    String getProfileImgUrl();
    Long getRegistered();
}
