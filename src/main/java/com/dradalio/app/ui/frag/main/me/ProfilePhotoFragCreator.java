/*
 * Passes a UserAlbumPhoto to a new ProfilePhotoFrag by storing it in the argument Bundle as a JSON
 * string. get serializes the photo under the key "photo", and inject parses that string back with
 * Gson and calls setPhoto.
 */
package com.dradalio.app.ui.frag.main.me;

import android.os.Bundle;

import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.google.gson.reflect.TypeToken;

import app.device.JsonUtils;

import java.lang.reflect.Type;

public final class ProfilePhotoFragCreator {
    private UserAlbumPhoto photo;

    private ProfilePhotoFragCreator() {
    }

    public static ProfilePhotoFragCreator create(UserAlbumPhoto photo) {
        ProfilePhotoFragCreator creator = new ProfilePhotoFragCreator();
        creator.photo = photo;
        return creator;
    }

    public static void inject(ProfilePhotoFrag target) {
        final Bundle extras = target.getArguments();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("photo")) {
            // The TypeToken gives Gson the exact target type to parse into.
            Type type = new TypeToken<UserAlbumPhoto>(){}.getType();
            String element = (String) extras.get("photo");
            // A parse failure is only printed, and the fragment's photo stays unset.
            try {
                JsonUtils instance = JsonUtils.INSTANCE;
                target.setPhoto((UserAlbumPhoto)  JsonUtils.gson.fromJson(element,
                        type));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public ProfilePhotoFrag get() {
        final Bundle extras = new Bundle();
        if (photo != null) {
            // If serialization throws, the key is left out and the fragment gets no photo.
            try {
                JsonUtils instance = JsonUtils.INSTANCE;
                extras.putString("photo", JsonUtils.toJson(photo));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        ProfilePhotoFrag fragment = new ProfilePhotoFrag();
        fragment.setArguments(extras);
        return fragment;
    }
}
