/*
 * Turns a failed Retrofit call into an UnauthorizedException when the server answered with status
 * 401, and passes every other error through unchanged.
 */
package net.rensarel.app.rest;

import net.rensarel.app.rest.exceptions.UnauthorizedException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomErrorHandler implements ErrorHandler {
	@Override
	public Throwable handleError(RetrofitError retrofitError) {
		Response response = retrofitError.getResponse();
		// Network failures carry no response, so the null check keeps them on the pass-through
		// path.
		if (response != null  &&  response.getStatus() == 401) {
			return new UnauthorizedException(retrofitError);
		}
		return retrofitError;
	}
}
