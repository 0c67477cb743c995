package com.dradalio.app.sns.feature.frame.glide;

import android.content.Context;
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

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The builder extends a raw RequestBuilder. Each override casts back so that chained calls keep
 * returning AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder 
{
  public AppRequestBuilder(Glide aGlide, RequestManager aRequestManager, Class aTranscodeClass, Context aContext) 
  {
    super(aGlide, aRequestManager, aTranscodeClass, aContext);
  }
  
  @Override
  public BaseRequestOptions A(Transformation[] aTransformations) {
    return (AppRequestBuilder<TranscodeType>) super.A(aTransformations);
  }

  @Override
  public BaseRequestOptions B(boolean aFlag) {
    return (AppRequestBuilder<TranscodeType>) super.B(aFlag);
  }

  @Override
  public RequestBuilder C(RequestListener aRequestListener) {
    return (AppRequestBuilder<TranscodeType>) super.C(aRequestListener);
  }

  @Override
  public RequestBuilder D_2(BaseRequestOptions aBaseRequestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.D_2(aBaseRequestOptions);
  }

  /**
   * K, L and M all route through N, so Uri, object and string models share a single loading path.
   */
  @Override
  public RequestBuilder K(Uri aUri) {
    return (AppRequestBuilder<TranscodeType>) N(aUri);
  }

  @Override
  public RequestBuilder L(Object aModel) {
    return (AppRequestBuilder<TranscodeType>) N(aModel);
  }

  @Override
  public RequestBuilder M(String aString) {
    return (AppRequestBuilder<TranscodeType>) N(aString);
  }

  /**
   * Typed aliases: apply, downsample, withResourceId, fromString and overrideSize call the same
   * parent methods as D_2, g, h, N and p.
   */
  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> aBaseRequestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.D_2(aBaseRequestOptions);
  }

  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> Q(TransitionOptions<?, ? super TranscodeType> aTransitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.Q(aTransitionOptions);
  }

  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy aStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.g(aStrategy);
  }

  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> withResourceId(int aResourceId) {
    return (AppRequestBuilder<TranscodeType>) super.h(aResourceId);
  }

  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> fromString(String aUri) {
    return (AppRequestBuilder<TranscodeType>) N(aUri);
  }

  @SuppressWarnings("unchecked")
  public AppRequestBuilder<TranscodeType> overrideSize(int aWidth, int aHeight) {
    return (AppRequestBuilder<TranscodeType>) super.p(aWidth, aHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> q(int aResourceId) {
    return (AppRequestBuilder<TranscodeType>) super.q(aResourceId);
  }

  @Override
  public AppRequestBuilder<TranscodeType> r(Drawable aDefaultValue) {
    return (AppRequestBuilder<TranscodeType>) super.r(aDefaultValue);
  }

  /**
   * b delegates to D_2 rather than the parent's b, so options applied either way follow the same
   * path.
   */
  @Override
  public BaseRequestOptions b(BaseRequestOptions aBaseRequestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.D_2(aBaseRequestOptions);
  }

  @Override
  public BaseRequestOptions d_5() {
    // Returns clone(), so the copy stays an AppRequestBuilder.
    return clone();
  }

  @Override
  public BaseRequestOptions e(Class aClazz) {
    return (AppRequestBuilder<TranscodeType>) super.e(aClazz);
  }

  @Override
  public BaseRequestOptions f(DiskCacheStrategy aDiskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.f(aDiskCacheStrategy);
  }

  @Override
  public BaseRequestOptions g(DownsampleStrategy aStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.g(aStrategy);
  }

  @Override
  public BaseRequestOptions h(int aResourceId) {
    return (AppRequestBuilder<TranscodeType>) super.h(aResourceId);
  }

  @Override
  public BaseRequestOptions k() {
    // Like AppRequestOptions.k, this sets x on this builder and returns it without calling the
    // parent.
    x = true;
    return this;
  }

  @Override
  public BaseRequestOptions l() {
    return (AppRequestBuilder<TranscodeType>) super.l();
  }

  @Override
  public BaseRequestOptions m() {
    return (AppRequestBuilder<TranscodeType>) super.m();
  }

  @Override
  public BaseRequestOptions n() {
    return (AppRequestBuilder<TranscodeType>) super.n();
  }

  @Override
  public BaseRequestOptions p(int aWidth, int aHeight) {
    return (AppRequestBuilder<TranscodeType>) super.p(aWidth, aHeight);
  }

  @Override
  public BaseRequestOptions s(Priority aPriority) {
    return (AppRequestBuilder<TranscodeType>) super.s(aPriority);
  }

  @Override
  public BaseRequestOptions u(Option aOption, Object aY) {
    return (AppRequestBuilder<TranscodeType>) super.u(aOption, aY);
  }

  @Override
  public BaseRequestOptions v(l3.b_2 aSignature) {
    return (AppRequestBuilder<TranscodeType>) super.v(aSignature);
  }

  @Override
  public BaseRequestOptions w(boolean aFlag) {
    return (AppRequestBuilder<TranscodeType>) super.w(aFlag);
  }

  @Override
  public BaseRequestOptions y(Transformation aTransformation) {
    return (AppRequestBuilder<TranscodeType>) z(aTransformation, true);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone()
  {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }
}
