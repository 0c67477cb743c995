/*
 * Carries the launch parameters for ProfileActivity through an Intent and unpacks them on the
 * receiving side. The uid is fixed by create, and the other five values are set by chained setters
 * on the same instance. start copies every non-null field into extras under keys that inject later
 * reads back through the activity's setters. Null values are never written, so inject's
 * containsKey checks leave the matching activity fields untouched when a value was not supplied.
 * The key strings in inject, newIntent and both start methods must stay identical.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ProfileActivityCreator {
  /**
   * Boxed so that null can mean "not supplied"; the same holds for the other Boolean fields.
   */
  private Boolean isSayHi;

  private String from;

  private String mountUrl;

  private Boolean showSayHi;

  private Boolean showVideoCall;

  private String uid;

  private ProfileActivityCreator() {
  }

  /**
   * This is the only way to get a builder, since the constructor is private; for example
   * create("42").from("feed").start(ctx) sends only the extras uid and from.
   */
  public static ProfileActivityCreator create(String uid) {
    ProfileActivityCreator creator = new ProfileActivityCreator();
    creator.uid = uid;
    return creator;
  }

  /**
   * Each cast must match the type written under that key: String for uid, from and mountUrl, and
   * Boolean for the three flags. A value of another type raises ClassCastException here.
   */
  public static void inject(ProfileActivity target, Intent source) {
    Bundle bundle = source.getExtras();
    // When there are no extras at all, as with newIntent called with every argument null, the
    // target is left unchanged.
    if (bundle == null) {
      return;
    }
    if (bundle.containsKey("uid")) {
      target.setUid((String) bundle.get("uid"));
    }
    if (bundle.containsKey("from")) {
      target.setFrom((String) bundle.get("from"));
    }
    if (bundle.containsKey("showSayHi")) {
      target.setShowSayHi((Boolean) bundle.get("showSayHi"));
    }
    if (bundle.containsKey("mountUrl")) {
      target.setMountUrl((String) bundle.get("mountUrl"));
    }
    if (bundle.containsKey("isSayHi")) {
      target.setSayHi((Boolean) bundle.get("isSayHi"));
    }
    if (bundle.containsKey("showVideoCall")) {
      target.setShowVideoCall((Boolean) bundle.get("showVideoCall"));
    }
  }

  /**
   * Static counterpart of start for callers that need the Intent itself. The parameter order
   * differs from the field order, so positional arguments need care.
   */
  public static Intent newIntent(Context context, String uid, String from, Boolean showSayHi, String mountUrl, Boolean isSayHi, Boolean showVideoCall) {
    Intent intent = new Intent(context, ProfileActivity.class);
    if  (uid != null) {
      intent.putExtra("uid", uid);
    }
    if  (from != null) {
      intent.putExtra("from", from);
    }
    if  (showSayHi != null) {
      // A Boolean argument matches putExtra's Serializable overload without unboxing, so the extra
      // is stored as a Boolean object that inject can cast back.
      intent.putExtra("showSayHi", showSayHi);
    }
    if  (mountUrl != null) {
      intent.putExtra("mountUrl", mountUrl);
    }
    if  (isSayHi != null) {
      intent.putExtra("isSayHi", isSayHi);
    }
    if  (showVideoCall != null) {
      intent.putExtra("showVideoCall", showVideoCall);
    }
    return intent;
  }

  /**
   * Set the value of from.
   */
  public ProfileActivityCreator from(String from) {
    this.from = from;
    return this;
  }

  /**
   * Set the value of isSayHi.
   */
  public ProfileActivityCreator isSayHi(Boolean isSayHi) {
    this.isSayHi = isSayHi;
    return this;
  }

  /**
   * Set the value of mountUrl.
   */
  public ProfileActivityCreator mountUrl(String mountUrl) {
    this.mountUrl = mountUrl;
    return this;
  }

  /**
   * Set the value of showSayHi.
   */
  public ProfileActivityCreator showSayHi(Boolean showSayHi) {
    this.showSayHi = showSayHi;
    return this;
  }

  /**
   * Set the value of showVideoCall.
   */
  public ProfileActivityCreator showVideoCall(Boolean showVideoCall) {
    this.showVideoCall = showVideoCall;
    return this;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, ProfileActivity.class);
    if (uid != null) {
      intent.putExtra("uid", uid);
    }
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (showSayHi != null) {
      intent.putExtra("showSayHi", showSayHi);
    }
    if (mountUrl != null) {
      intent.putExtra("mountUrl", mountUrl);
    }
    if (isSayHi != null) {
      intent.putExtra("isSayHi", isSayHi);
    }
    if (showVideoCall != null) {
      intent.putExtra("showVideoCall", showVideoCall);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Throws IllegalStateException for any host other than an Activity or an androidx Fragment; the
   * result comes back to that host's onActivityResult with requestCode.
   */
  public void start(Object objectHost, int requestCode) {
    Context context;
    boolean isActivityHost = false;
    if (objectHost instanceof Activity) {
      context = (Context) objectHost;
      isActivityHost = true;
    } else if(objectHost instanceof Fragment) {
      context = ((Fragment) objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, ProfileActivity.class);
    if (uid != null) {
      intent.putExtra("uid", uid);
    }
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (showSayHi != null) {
      intent.putExtra("showSayHi", showSayHi);
    }
    if (mountUrl != null) {
      intent.putExtra("mountUrl", mountUrl);
    }
    if (isSayHi != null) {
      intent.putExtra("isSayHi", isSayHi);
    }
    if (showVideoCall != null) {
      intent.putExtra("showVideoCall", showVideoCall);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
