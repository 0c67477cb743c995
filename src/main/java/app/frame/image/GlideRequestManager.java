package app.frame.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import app.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.dradalio.app.sns.feature.frame.glide.AppRequestBuilder;
import com.dradalio.app.sns.feature.frame.glide.AppRequestOptions;

import java.io.File;

/**
 * RequestManager whose builders come back as AppRequestBuilder, so callers can rely on that type.
 */
public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public RequestBuilder as(Class resourceClass) {
    // Every builder created here is an AppRequestBuilder, which is the type the other methods cast
    // to.
    return new AppRequestBuilder<>(c, this, resourceClass, d);
  }

  @Override
  public RequestBuilder k() {
    return (AppRequestBuilder) super.k();
  }

  @Override
  public RequestBuilder l() {
    return (AppRequestBuilder) as(GifDrawable.class).D_2(RequestManager.p);
  }

  @Override
  public RequestBuilder load(Uri uri) {
    return (AppRequestBuilder) k().load(uri);
  }

  @Override
  public RequestBuilder load(String string) {
    return (AppRequestBuilder) k().load(string);
  }

  @Override
  public RequestManager q(RequestOptions requestOptions) {
    synchronized (this) {
      synchronized (this) {
        r(requestOptions);
      }
    }
    return this;
  }

  @Override
  public void r(RequestOptions requestOptions) {
    // Options that are not already AppRequestOptions go through applyOptions on a new
    // AppRequestOptions, so super.r always receives that type.
    if (requestOptions instanceof AppRequestOptions) {
      super.r(requestOptions);
    } else {
      super.r(new AppRequestOptions().applyOptions(requestOptions));
    }
  }

  @Override
  public AppRequestBuilder<Bitmap> e() {
    return (AppRequestBuilder) super.e();
  }

  /**
   * Same as k(), but with a typed return so callers need no cast.
   */
  public AppRequestBuilder<Drawable> asAppDrawable() {
    return (AppRequestBuilder) super.k();
  }

  public RequestBuilder asAppFile() {
    return (AppRequestBuilder) as(File.class).D_2(RequestManager.q);
  }

  /**
   * Same as load(String), but with a typed return so callers need no cast.
   */
  public AppRequestBuilder<Drawable> loadAppDrawable(String url) {
    return (AppRequestBuilder) k().load(url);
  }
}
