/*
 * Carries the reply of the login and registration calls: a success flag, the auth token and the
 * user's profile. There are no setters or constructors, so only reflection-based decoding or code
 * in this package can fill the fields.
 */
package net.rensarel.app.rest.dto;

public class LoginResponse {
	Profile profile;
	boolean success;
	String token;

	public Profile getProfile() {
		return profile;
	}

	public String getToken() {
		return token;
	}
	
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Non-static inner class, so each Profile is tied to an enclosing LoginResponse.
	 */
	public class Profile {
		String email;
		String firstname;
		String gender;
		String lastname;
		String profile_picture;
		/**
		 * Boxed, so it may be null, unlike user_id, which defaults to 0.
		 */
		Long registered;
		public boolean tac_accepted;
		long user_id;

		public String getEmail() {
			return email;
		}

		public String getFirstname() {
			return firstname;
		}

		public String getGender() {
			return gender;
		}

		public String getLastname() {
			return lastname;
		}

		public String getProfilePicture() {
			return profile_picture;
		}

		public Long getRegistered() {
			return registered;
		}

		public boolean getTacAccepted() {
			return tac_accepted;
		}
		
		public long getUserId() {
			return user_id;
		}
	}
}
