package com.dradalio.app.sns.feature.frame.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import app.request.d_2;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Every override calls the parent and casts the result back, so chained calls keep this type. If
 * the parent returns any other class, the cast throws ClassCastException.
 */
public final class AppRequestOptions extends d_2 {
    @Override
    @SafeVarargs
    public final BaseRequestOptions A(Transformation... aTransformations) {
        return (AppRequestOptions) super.A(aTransformations);
    }

    @Override
    public BaseRequestOptions B(boolean aFlag) {
        return (AppRequestOptions) super.B(aFlag);
    }

    /**
     * A typed alias of b that returns AppRequestOptions directly, with no cast at the call site.
     */
    public AppRequestOptions apply(BaseRequestOptions<?> aBase) {
        return (AppRequestOptions) super.b(aBase);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions aBase) {
        return (AppRequestOptions) super.b(aBase);
    }

    @Override
    public BaseRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone() and d_5 share one path, so a copy from either one comes back as
        // AppRequestOptions.
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions e(Class aClazz) {
        return (AppRequestOptions) super.e(aClazz);
    }

    @Override
    public BaseRequestOptions f(DiskCacheStrategy aDiskCacheStrategy) {
        return (AppRequestOptions) super.f(aDiskCacheStrategy);
    }

    @Override
    public BaseRequestOptions g(DownsampleStrategy aStrategy) {
        return (AppRequestOptions) super.g(aStrategy);
    }

    @Override
    public BaseRequestOptions h(int aResourceId) {
        return (AppRequestOptions) super.h(aResourceId);
    }

    @Override
    public BaseRequestOptions i(long aValue) {
        return (AppRequestOptions) super.i(aValue);
    }

    /**
     * Unlike the other overrides, k sets x on this instance and returns it without calling the
     * parent.
     */
    @Override
    public BaseRequestOptions k() {
        x = true;
        return this;
    }

    @Override
    public BaseRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public BaseRequestOptions p(int aWidth, int aHeight) {
        return (AppRequestOptions) super.p(aWidth, aHeight);
    }

    @Override
    public BaseRequestOptions q(int aResourceId) {
        return (AppRequestOptions) super.q(aResourceId);
    }

    @Override
    public BaseRequestOptions r(Drawable aPlaceholderDrawable) {
        return (AppRequestOptions) super.r(aPlaceholderDrawable);
    }

    @Override
    public BaseRequestOptions s(Priority aPriority) {
        return (AppRequestOptions) super.s(aPriority);
    }

    @Override
    public BaseRequestOptions u(l3.d_2 aOption, Object aY) {
        return (AppRequestOptions) super.u(aOption, aY);
    }

    @Override
    public BaseRequestOptions v(l3.b_2 aSignature) {
        return (AppRequestOptions) super.v(aSignature);
    }

    @Override
    public BaseRequestOptions w(boolean aFlag) {
        return (AppRequestOptions) super.w(aFlag);
    }

    @Override
    public BaseRequestOptions y(Transformation aTransformation) {
        // y goes through z with true instead of calling the parent's y.
        return (AppRequestOptions) z(aTransformation, true);
    }
}
