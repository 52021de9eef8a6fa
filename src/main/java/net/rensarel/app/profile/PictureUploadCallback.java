/*
 * Receives the response to the profile picture upload for OwnProfileFragment. It stores the
 * returned URL in the user session, shows the new picture, and ends the loading state that was
 * started before the upload, whichever way the upload turns out.
 */
package net.rensarel.app.profile;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PictureUploadCallback implements Callback<Map<String, String>> {
    final OwnProfileFragment fragment;

    PictureUploadCallback(OwnProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Map<String, String> result, Response response) {
        fragment.currentUser.setProfileImgUrl(result.get("profile_picture"));
        String picUrl = fragment.currentUser.getProfileImgUrl();
        // A missing or empty URL leaves the current picture in place.
        if (picUrl != null && !picUrl.isEmpty()) {
            fragment.picasso.load(picUrl).into(fragment.profileImage);
        }

        fragment.setLoading(false);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // The picture shown before the upload comes back.
        fragment.setLoading(false);
    }
}
