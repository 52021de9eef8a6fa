/*
 * Email-and-password login step for LoginTask: it runs on the task's background thread and sends
 * the two form values, under the keys email and password, to the token endpoint.
 */
package net.rensarel.app.fragments;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.rest.dto.LoginResponse;

import retrofit.RetrofitError;

public class EmailLoginTask extends LoginTask {

	private final String email;
	private final String password;

	EmailLoginTask(LoginFragment fragment, String email, String password) {
		super(fragment);
		this.email = email;
		this.password = password;
	}

	@Override
	protected LoginResponse fetchLoginResponse() {
		Map<String, String> params = new HashMap<>();
		params.put("email", email);
		params.put("password", password);

		LoginResponse loginResponse = null;
		// Any RetrofitError, a network failure as well as rejected credentials, ends as null,
		// which LoginTask reports as an incorrect password.
		try {
			loginResponse = fragment.restService.getToken(params);
		} catch (RetrofitError e) {
			// wrong credentials
			Log.v("getToken", "credentials not valid");
		}

		return loginResponse;
	}

}
