/*
 * Builds and launches intents for FreeCallEndActivity, and copies their extras back into it.
 * Callers chain create with the setters and then call start, or use newIntent to get the intent
 * and launch it themselves. inject copies a received intent's extras into the activity. The keys
 * are from, isShowDialog, avatar, closeBySelf and targetUid, and only non-null values are written,
 * so inject skips the setter of any value that was null.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final  class FreeCallEndActivityCreator{
  /**
   * Builder state; a null field means its extra is omitted.
   */
  private  String from;
  private  Boolean isShowDialog;
  private  String avatar;
  private  Boolean closeBySelf;
  private  String targetUid;

  private FreeCallEndActivityCreator(){}

  public static FreeCallEndActivityCreator create(String from) {
    FreeCallEndActivityCreator creator	=new FreeCallEndActivityCreator();
    creator.from    = from;
    return creator	;
  }

  /**
   * Calls only the setters whose key is present, so the activity keeps its own values for missing
   * extras, and no extras at all changes nothing. Stored values must be String or Boolean as cast
   * here, or a ClassCastException follows.
   */
  public static void inject(FreeCallEndActivity activity, Intent intent) {
    Bundle bundle=intent.getExtras();
    if(bundle==null)return;
    if(bundle.containsKey("from")){
      activity.setFrom((String) bundle.get("from"));
    }
    if(bundle.containsKey("isShowDialog")){
      activity.setShowDialog((Boolean) bundle.get("isShowDialog"));
    }
    if(bundle.containsKey("avatar")){
      activity.setAvatar((String) bundle.get("avatar"));
    }
    if(bundle.containsKey("closeBySelf")){
      activity.setCloseBySelf((Boolean) bundle.get("closeBySelf"));
    }
    if(bundle.containsKey("targetUid")){
      activity.setTargetUid((String) bundle.get("targetUid"));
    }
      
  }

  /**
   * Same extras as start but no flags and no launch.
   */
  public static Intent newIntent(Context context, String from, Boolean isShowDialog, String avatar, Boolean closeBySelf, String targetUid) {
    Intent intent=new Intent(context,FreeCallEndActivity.class);
    if(from      !=null)intent.putExtra("from"		,from);
    if(isShowDialog          !=null)intent.putExtra("isShowDialog"		,isShowDialog);
    if(avatar      !=null)intent.putExtra("avatar"		,avatar);
    if(closeBySelf          !=null)intent.putExtra("closeBySelf"		,closeBySelf);
    if(targetUid     !=null)intent.putExtra("targetUid"		,targetUid);
    return intent;
  }

  public FreeCallEndActivityCreator avatar(String avatar) {
    this.avatar	= avatar;
    return  this;
  }

  public FreeCallEndActivityCreator closeBySelf(Boolean closeBySelf) {
    this.closeBySelf	= closeBySelf;
    return  this;
  }

  public FreeCallEndActivityCreator isShowDialog(Boolean isShowDialog) {
    this.isShowDialog	= isShowDialog;
    return  this;
  }

  public void start(Context context) {
    // A null context launches nothing.
    if(context==null)return;
    Intent intent=new Intent(context,FreeCallEndActivity.class);
    if(from      !=null)intent.putExtra("from"		,from);
    if(isShowDialog          !=null)intent.putExtra("isShowDialog"		,isShowDialog);
    if(avatar      !=null)intent.putExtra("avatar"		,avatar);
    if(closeBySelf          !=null)intent.putExtra("closeBySelf"		,closeBySelf);
    if(targetUid     !=null)intent.putExtra("targetUid"		,targetUid);
    // A non-activity context, such as the application context, has no task to join, so Android
    // requires FLAG_ACTIVITY_NEW_TASK here.
    if(!(context instanceof Activity))intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public FreeCallEndActivityCreator targetUid(String targetUid) {
    this.targetUid	= targetUid;
    return  this;
  }

  /**
   * Launches for a result from an Activity or a Fragment, and any other host throws
   * IllegalStateException; no NEW_TASK flag is added on this path.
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
    Intent intent=new Intent(context,FreeCallEndActivity.class);
    if(from      !=null)intent.putExtra("from"		,from);
    if(isShowDialog          !=null)intent.putExtra("isShowDialog"		,isShowDialog);
    if(avatar      !=null)intent.putExtra("avatar"		,avatar);
    if(closeBySelf          !=null)intent.putExtra("closeBySelf"		,closeBySelf);
    if(targetUid     !=null)intent.putExtra("targetUid"		,targetUid);
    if(isActivity){
      ((Activity) objectHost).startActivityForResult(intent,requestCode);
    }else if(objectHost instanceof Fragment){
      ((Fragment) objectHost).startActivityForResult(intent,requestCode);
    }
  }
}
