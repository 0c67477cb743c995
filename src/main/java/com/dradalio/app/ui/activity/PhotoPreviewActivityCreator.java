/*
 * Builds and launches intents for PhotoPreviewActivity carrying a local and a remote URI as
 * strings, and injects them back into the activity. Either may be null and is then left out of the
 * intent, so inject calls only the setters whose key is present.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final  class PhotoPreviewActivityCreator{
  private  String localUriStr;
  private  String remoteUriStr;

  private PhotoPreviewActivityCreator(){}

  public static PhotoPreviewActivityCreator create(String localUriStr, String remoteUriStr) {
    PhotoPreviewActivityCreator creator	=new PhotoPreviewActivityCreator();
    creator.localUriStr    = localUriStr;
    creator.remoteUriStr    = remoteUriStr;
    return creator	;
  }

  /**
   * Returns at once when there are no extras; each present value must be a String, or the cast
   * throws.
   */
  public static void inject(PhotoPreviewActivity activity, Intent intent) {
    Bundle bundle=intent.getExtras();
    if(bundle==null)return;
    if(bundle.containsKey("localUriStr")){
      activity.setLocalUriStr((String) bundle.get("localUriStr"));
    }
    if(bundle.containsKey("remoteUriStr")){
      activity.setRemoteUriStr((String) bundle.get("remoteUriStr"));
    }
      
  }

  /**
   * Intent with the same extras as start but no flags, for callers that launch it themselves.
   */
  public static Intent newIntent(Context context, String localUriStr, String remoteUriStr) {
    Intent intent=new Intent(context,PhotoPreviewActivity.class);
    if(localUriStr      !=null)intent.putExtra("localUriStr"		,localUriStr);
    if(remoteUriStr      !=null)intent.putExtra("remoteUriStr"		,remoteUriStr);
    return intent;
  }

  public void start(Context context) {
    if(context==null)return;
    Intent intent=new Intent(context,PhotoPreviewActivity.class);
    if(localUriStr      !=null)intent.putExtra("localUriStr"		,localUriStr);
    if(remoteUriStr      !=null)intent.putExtra("remoteUriStr"		,remoteUriStr);
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
    if(!(context instanceof Activity))intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * The host must be an Activity or a Fragment, otherwise IllegalStateException; both extras are
   * set the same way as in start.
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
    Intent intent=new Intent(context,PhotoPreviewActivity.class);
    if(localUriStr      !=null)intent.putExtra("localUriStr"		,localUriStr);
    if(remoteUriStr      !=null)intent.putExtra("remoteUriStr"		,remoteUriStr);
    if(isActivity){
      ((Activity) objectHost).startActivityForResult(intent,requestCode);
    }else if(objectHost instanceof Fragment){
      ((Fragment) objectHost).startActivityForResult(intent,requestCode);
    }
  }
}
