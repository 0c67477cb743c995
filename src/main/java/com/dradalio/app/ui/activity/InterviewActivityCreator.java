/*
 * Builds and launches intents for InterviewActivity with one optional Boolean extra,
 * isNeedUserInfo, and injects it back into the activity. The extra is written only when non-null,
 * and inject calls setNeedUserInfo only when the key is present.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final  class InterviewActivityCreator{
  private  Boolean isNeedUserInfo;

  private InterviewActivityCreator(){}

  public static InterviewActivityCreator create(Boolean isNeedUserInfo) {
    InterviewActivityCreator creator	=new InterviewActivityCreator();
    creator.isNeedUserInfo    = isNeedUserInfo;
    return creator	;
  }

  /**
   * With no extras bundle the activity keeps its own value; a stored value that is not a Boolean
   * makes the cast throw.
   */
  public static void inject(InterviewActivity activity, Intent intent) {
    Bundle bundle=intent.getExtras();
    if(bundle==null)return;
    if(bundle.containsKey("isNeedUserInfo")){
      activity.setNeedUserInfo((Boolean) bundle.get("isNeedUserInfo"));
    }
      
  }

  public static Intent newIntent(Context context, Boolean isNeedUserInfo) {
    Intent intent=new Intent(context,InterviewActivity.class);
    if(isNeedUserInfo          !=null)intent.putExtra("isNeedUserInfo"		,isNeedUserInfo);
    return intent;
  }

  public void start(Context context) {
    if(context==null)return;
    Intent intent=new Intent(context,InterviewActivity.class);
    if(isNeedUserInfo          !=null)intent.putExtra("isNeedUserInfo"		,isNeedUserInfo);
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
    if(!(context instanceof Activity))intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * The host must be an Activity or a Fragment, otherwise IllegalStateException; the result goes
   * back to that host.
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
    Intent intent=new Intent(context,InterviewActivity.class);
    if(isNeedUserInfo          !=null)intent.putExtra("isNeedUserInfo"		,isNeedUserInfo);
    if(isActivity){
      ((Activity) objectHost).startActivityForResult(intent,requestCode);
    }else if(objectHost instanceof Fragment){
      ((Fragment) objectHost).startActivityForResult(intent,requestCode);
    }
  }
}
