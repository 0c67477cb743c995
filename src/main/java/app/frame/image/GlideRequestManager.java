/*
 * Glide request manager that makes every builder it hands out an AppRequestBuilder and keeps its
 * default options as AppRequestOptions. The overridden as() is the factory that Glide's
 * asDrawable, asGif, asBitmap and asFile call into, which is why the casts in the other methods
 * hold.
 */
package app.frame.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.dradalio.app.sns.feature.frame.glide.AppRequestBuilder;
import com.dradalio.app.sns.feature.frame.glide.AppRequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public RequestBuilder as(Class resourceClass) {
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public RequestBuilder asDrawable() {
    return (AppRequestBuilder) super.asDrawable();
  }

  @Override
  public RequestBuilder asGif() {
    return (AppRequestBuilder) super.asGif();
  }

  @Override
  public RequestBuilder load(Uri uri) {
    // Loads through asDrawable so the result carries this manager's drawable defaults and stays an
    // AppRequestBuilder.
    return (AppRequestBuilder) asDrawable().load(uri);
  }

  @Override
  public RequestBuilder load(String string) {
    return (AppRequestBuilder) asDrawable().load(string);
  }

  @Override
  public RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
    synchronized (this) {
      // Java monitors are reentrant, so locking this twice on the same thread does not block.
      synchronized (this) {
        super.applyDefaultRequestOptions(requestOptions);
      }
    }
    return this;
  }

  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    // Options that are already AppRequestOptions pass through; any other set is copied into a
    // fresh AppRequestOptions so later builders can rely on that type.
    if (requestOptions instanceof AppRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
    }
  }

  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder) super.asBitmap();
  }

  /**
   * Same as asDrawable(), but with a typed return so callers need no cast.
   */
  public AppRequestBuilder<Drawable> asAppDrawable() {
    return (AppRequestBuilder) super.asDrawable();
  }

  /**
   * Glide's asFile goes through as(File.class), so this also returns an AppRequestBuilder.
   */
  public RequestBuilder asAppFile() {
    return (AppRequestBuilder) super.asFile();
  }

  public AppRequestBuilder<Drawable> loadAppDrawable(String url) {
    return (AppRequestBuilder) asDrawable().load(url);
  }
}
