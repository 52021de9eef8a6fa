/*
 * Adds a device id, an auth token from the user session and a language header to each outgoing
 * Retrofit request.
 */
package net.rensarel.app.rest;

import java.util.Locale;

import net.rensarel.app.domain.UserSession;

import retrofit.RequestInterceptor;

public class CustomRequestInterceptor implements RequestInterceptor {
	final String uuid;
	final UserSession userSession;
	final String language;
	
	public CustomRequestInterceptor(String uuid, UserSession userSession) {
		this.uuid = uuid;
		this.userSession = userSession;
		// Chosen once at construction: a German default locale sends de and any other locale sends
		// en, so a later locale change is not picked up.
		language = "de".equals(Locale.getDefault().getLanguage()) ? "de" : "en";
	}
	
	@Override
	public void intercept(RequestFacade request) {
		if (uuid != null  &&  !uuid.isEmpty()) {
			request.addHeader("Device-Id", uuid);
		}

		// Read on every request rather than cached, so a token set after login applies to the
		// calls that follow.
		String token = userSession.getToken();
		if (token != null  &&  !token.isEmpty()) {
			request.addHeader("Authorization", "Token " + token);
		}
		
		request.addHeader("Accept-Language", language);
	}
}
