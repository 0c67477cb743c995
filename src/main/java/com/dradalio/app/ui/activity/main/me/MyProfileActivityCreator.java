/*
 * Starts MyProfileActivity with a user profile, a list of album photos and a "from" string, and
 * inject restores them on the activity. userInfo and photo are objects, so they travel as JSON
 * text under "userInfo" and "photo" and are parsed back with Gson TypeTokens; "from" is a plain
 * string. create takes userInfo, and photo and from are set through chainable methods. Each extra
 * is added only when its value is non-null. A serialization or parsing error is printed and skips
 * only that one extra, so the others stay intact.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class MyProfileActivityCreator {
    /**
     * Serialized when an intent is built, so changes made to the object between create and start
     * are included.
     */
    private UserInfo userInfo;

    private List<UserAlbumPhoto> photo;

    private String from;

    private MyProfileActivityCreator() {}

    public static MyProfileActivityCreator create(UserInfo userInfo) {
        MyProfileActivityCreator creator = new MyProfileActivityCreator();
        creator.userInfo = userInfo;
        return creator;
    }

    public static void inject(MyProfileActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("userInfo")) {
            // Parsed the same way as the photo list below, with a TypeToken for UserInfo.
            Type type = new TypeToken<UserInfo>(){}.getType();
            // Expects the JSON string written by newIntent or start. Gson builds a new UserInfo,
            // separate from the sender's object.
            String value = (String) bundle.get("userInfo");
            try {
                activity.setUserInfo((UserInfo) JsonUtils.gson.fromJson(value, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parsed on its own, so a failure here does not undo the profile already set above.
        if (bundle.containsKey("photo")) {
            // The List<UserAlbumPhoto> token keeps the element type, so Gson builds UserAlbumPhoto
            // items and not generic maps.
            Type type = new TypeToken<List<UserAlbumPhoto>>(){}.getType();
            String value = (String) bundle.get("photo");
            try {
                activity.setPhoto((List<UserAlbumPhoto>) JsonUtils.gson.fromJson(value, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Plain string extra, read back without any parsing.
        if (bundle.containsKey("from")) {
            activity.setFrom((String) bundle.get("from"));
        }
    }

    /**
     * Static form that takes all three values at once and returns the intent without starting it.
     */
    public static Intent newIntent(Context context, UserInfo userInfo, List<UserAlbumPhoto> photo, String from) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        // Each object extra has its own try block, so a failure on one does not stop the next from
        // being added.
        if (userInfo != null) {
            try {
                intent.putExtra("userInfo", JsonUtils.toJson(userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (photo != null) {
            try {
                intent.putExtra("photo", JsonUtils.toJson(photo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        return intent;
    }

    /**
     * Returns this so from and photo can be chained before start.
     */
    public MyProfileActivityCreator from(String from) {
        this.from = from;
        return this;
    }

    /**
     * The list is held by reference and serialized only when an intent is built.
     */
    public MyProfileActivityCreator photo(List<UserAlbumPhoto> photo) {
        this.photo = photo;
        return this;
    }

    /**
     * For example create(info).from("x").start(ctx) puts "userInfo" as JSON and "from" but no
     * "photo", so inject later calls setUserInfo and setFrom only.
     */
    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyProfileActivity.class);
        if (userInfo != null) {
            try {
                intent.putExtra("userInfo", JsonUtils.toJson(userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (photo != null) {
            try {
                intent.putExtra("photo", JsonUtils.toJson(photo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException unless the host is an Activity or a Fragment; the extras are
     * built exactly as in start(Context).
     */
    public void start(Object objectHost, int requestCode) {
        final boolean hostIsActivity = objectHost instanceof Activity;
        final boolean hostIsFragment = objectHost instanceof Fragment;
        final Context context;
        if (hostIsActivity) {
            context = (Context) objectHost;
        } else if (hostIsFragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        Intent intent = new Intent(context, MyProfileActivity.class);
        if (userInfo != null) {
            try {
                intent.putExtra("userInfo", JsonUtils.toJson(userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (photo != null) {
            try {
                intent.putExtra("photo", JsonUtils.toJson(photo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
