/*
 * The reply of device registration: a success flag and the assigned device uuid.
 */
package net.rensarel.app.rest.dto;

public class RegisterDeviceResponse {
	boolean success;
	String uuid;
	public String getUuid() {
		return uuid;
	}
	public boolean isSuccess() {
		return success;
	}
}
