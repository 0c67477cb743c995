/*
 * Builds and launches intents for IntroduceActivity, which carry no extras. start launches plainly
 * or for a result, and inject reads the extras bundle but sets nothing on the activity.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final  class IntroduceActivityCreator{
  private IntroduceActivityCreator(){}

  public static IntroduceActivityCreator create() {
    IntroduceActivityCreator creator	=new IntroduceActivityCreator();
    return creator	;
  }

  public static void inject(IntroduceActivity activity, Intent intent) {
    intent.getExtras();
  }

  public static Intent newIntent(Context context) {
    Intent intent=new Intent(context,IntroduceActivity.class);
    return intent;
  }

  public void start(Context context) {
    if(context==null)return;
    Intent intent=new Intent(context,IntroduceActivity.class);
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
    if(!(context instanceof Activity))intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Any host other than an Activity or a Fragment throws IllegalStateException.
   */
  public void start(Object objectHost, int requestCode) {
    Context context;
    boolean isActivity =false;
    if(objectHost instanceof  Activity){
      context=(Context) objectHost;
      isActivity=true;
    }else if(objectHost instanceof Fragment){
      context=((Fragment) objectHost).getContext();
      isActivity=false;
    }else{
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent=new Intent(context,IntroduceActivity.class);
    if(isActivity){
      ((Activity) objectHost).startActivityForResult(intent,requestCode);
    }else if(objectHost instanceof Fragment){
      ((Fragment) objectHost).startActivityForResult(intent,requestCode);
    }
  }
}
