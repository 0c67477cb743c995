/*
 * Glide request builder whose chaining methods each call the parent and cast the result back, so a
 * chain started from it keeps the AppRequestBuilder type and its extra methods. No override adds
 * logic of its own. Settings such as size, placeholders, caching, priority and transforms go
 * straight to RequestBuilder. Three alias methods reuse the parent's error, load and override.
 */
package com.dradalio.app.sns.feature.frame.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The builder extends RequestBuilder. Each override casts back so that chained calls keep
 * returning AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
  /**
   * Arguments go unchanged to RequestBuilder; aTranscodeClass fixes the type the loaded resource
   * is converted to.
   */
  public AppRequestBuilder(Glide aGlide, RequestManager aRequestManager, Class<TranscodeType> aTranscodeClass, Context aContext)
  {
    super(aGlide, aRequestManager, aTranscodeClass, aContext);
  }

  /**
   * SafeVarargs is only allowed on final, static or private methods, so this override must stay
   * final.
   */
  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... aTransformations) {
    return (AppRequestBuilder<TranscodeType>) super.transform(aTransformations);
  }

  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean aFlag) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(aFlag);
  }

  @Override
  public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> aRequestListener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(aRequestListener);
  }

  /**
   * Uri, object and string models share a single loading path.
   */
  @Override
  public AppRequestBuilder<TranscodeType> load(Uri aUri) {
    return (AppRequestBuilder<TranscodeType>) super.load(aUri);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Object aModel) {
    return (AppRequestBuilder<TranscodeType>) super.load(aModel);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(String aString) {
    return (AppRequestBuilder<TranscodeType>) super.load(aString);
  }

  /**
   * Typed aliases: withResourceId, fromString and overrideSize call the same parent methods as
   * error, load and override.
   */
  @Override
  public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> aBaseRequestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.apply(aBaseRequestOptions);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> aTransitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.transition(aTransitionOptions);
  }

  @Override
  public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy aStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(aStrategy);
  }

  /**
   * Goes through error, so the resource is shown only when the load fails, not as a placeholder or
   * as the model to load.
   */
  public AppRequestBuilder<TranscodeType> withResourceId(int aResourceId) {
    return (AppRequestBuilder<TranscodeType>) super.error(aResourceId);
  }

  /**
   * Same as load(String); the string is the model Glide resolves.
   */
  public AppRequestBuilder<TranscodeType> fromString(String aUri) {
    return (AppRequestBuilder<TranscodeType>) super.load(aUri);
  }

  /**
   * Same as override: the resource is loaded at aWidth by aHeight pixels instead of the target's
   * size.
   */
  public AppRequestBuilder<TranscodeType> overrideSize(int aWidth, int aHeight) {
    return (AppRequestBuilder<TranscodeType>) super.override(aWidth, aHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> placeholder(int aResourceId) {
    // Shown while the request is in progress; the Drawable overload below does the same with an
    // image object instead of a resource ID.
    return (AppRequestBuilder<TranscodeType>) super.placeholder(aResourceId);
  }

  @Override
  public AppRequestBuilder<TranscodeType> placeholder(Drawable aDefaultValue) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(aDefaultValue);
  }

  @Override
  public AppRequestBuilder<TranscodeType> decode(Class<?> aClazz) {
    return (AppRequestBuilder<TranscodeType>) super.decode(aClazz);
  }

  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy aDiskCacheStrategy) {
    // Chooses which forms of the resource, source or transformed, are written to and read from the
    // disk cache.
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(aDiskCacheStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> error(int aResourceId) {
    return (AppRequestBuilder<TranscodeType>) super.error(aResourceId);
  }

  @Override
  public AppRequestBuilder<TranscodeType> lock() {
    // Once locked, Glide rejects further changes to these options unless they are cloned first.
    return (AppRequestBuilder<TranscodeType>) super.lock();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    // The optional variants apply their transform only to resource types that support it, instead
    // of failing on the others.
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> override(int aWidth, int aHeight) {
    return (AppRequestBuilder<TranscodeType>) super.override(aWidth, aHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> priority(Priority aPriority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(aPriority);
  }

  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> aOption, Y aY) {
    // The type parameter ties aY to the value type that aOption expects.
    return (AppRequestBuilder<TranscodeType>) super.set(aOption, aY);
  }

  @Override
  public AppRequestBuilder<TranscodeType> signature(Key aSignature) {
    return (AppRequestBuilder<TranscodeType>) super.signature(aSignature);
  }

  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean aFlag) {
    // Passing true bypasses the memory cache for this request; disk caching is governed separately
    // by diskCacheStrategy.
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(aFlag);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> aTransformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(aTransformation);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone()
  {
    // Object cloning keeps the runtime class, so the copy casts back to AppRequestBuilder.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }
}
