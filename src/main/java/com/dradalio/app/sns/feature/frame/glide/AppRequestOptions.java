/*
 * Glide request options whose chaining methods each call RequestOptions and cast the result back,
 * so chained calls keep the AppRequestOptions type. None adds logic beyond the parent call;
 * applyOptions is a second name for apply.
 */
package com.dradalio.app.sns.feature.frame.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestOptions extends RequestOptions {
    @Override
    @SafeVarargs
    public final AppRequestOptions transform(Transformation<Bitmap>... aTransformations) {
        return (AppRequestOptions) super.transform(aTransformations);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean aFlag) {
        return (AppRequestOptions) super.useAnimationPool(aFlag);
    }

    /**
     * A typed alias of apply that returns AppRequestOptions directly, with no cast at the call site.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> aBase) {
        return (AppRequestOptions) super.apply(aBase);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> aBase) {
        // Copies the options set on aBase onto these options, the same parent call applyOptions
        // makes.
        return (AppRequestOptions) super.apply(aBase);
    }

    @Override
    public AppRequestOptions autoClone() {
        // After autoClone, a change made following lock works on a copy instead of failing on the
        // locked original.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {
        // The copy comes back as AppRequestOptions.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> aClazz) {
        return (AppRequestOptions) super.decode(aClazz);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy aDiskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(aDiskCacheStrategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy aStrategy) {
        return (AppRequestOptions) super.downsample(aStrategy);
    }

    @Override
    public AppRequestOptions error(int aResourceId) {
        return (AppRequestOptions) super.error(aResourceId);
    }

    @Override
    public AppRequestOptions frame(long aValue) {
        // Chooses the frame to decode from a video source at the given time.
        return (AppRequestOptions) super.frame(aValue);
    }

    @Override
    public AppRequestOptions lock() {
        // Locking marks these options as shared; later changes are rejected unless they are made
        // on a clone or after autoClone.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        // Optional transforms are skipped for resource types they cannot handle, rather than
        // raising an error.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions override(int aWidth, int aHeight) {
        // Loads the resource at aWidth by aHeight pixels instead of the target view's size.
        return (AppRequestOptions) super.override(aWidth, aHeight);
    }

    @Override
    public AppRequestOptions placeholder(int aResourceId) {
        // Shown while the load is in progress; the Drawable overload takes the image directly.
        return (AppRequestOptions) super.placeholder(aResourceId);
    }

    @Override
    public AppRequestOptions placeholder(Drawable aPlaceholderDrawable) {
        return (AppRequestOptions) super.placeholder(aPlaceholderDrawable);
    }

    @Override
    public AppRequestOptions priority(Priority aPriority) {
        return (AppRequestOptions) super.priority(aPriority);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y> aOption, Y aY) {
        // The type parameter makes aY match the value type that aOption expects.
        return (AppRequestOptions) super.set(aOption, aY);
    }

    @Override
    public AppRequestOptions signature(Key aSignature) {
        return (AppRequestOptions) super.signature(aSignature);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean aFlag) {
        // Skips only the memory cache; disk caching follows diskCacheStrategy.
        return (AppRequestOptions) super.skipMemoryCache(aFlag);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> aTransformation) {
        return (AppRequestOptions) super.transform(aTransformation);
    }
}
