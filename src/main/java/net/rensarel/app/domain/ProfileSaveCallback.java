/*
 * Finishes a background fetch of a Parse object by stamping it with the session's user id and then
 * saving it in the background.
 */
package net.rensarel.app.domain;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class ProfileSaveCallback implements GetCallback<ParseObject> {
  final SharedPreferencesUserSession userSession;

  ProfileSaveCallback(SharedPreferencesUserSession userSession) {
    this.userSession = userSession;
  }

  @Override
  public void done(ParseObject object, ParseException e) {
    // When the object is null, e is not looked at and nothing is saved.
    if (object != null) {
      object.put("userId", userSession.getUserId());
      object.saveInBackground();
    }
  }
}
