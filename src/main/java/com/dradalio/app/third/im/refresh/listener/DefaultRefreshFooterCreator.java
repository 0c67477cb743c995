/*
 * Contract for building a refresh layout's default footer from a context and the layout.
 */
package com.dradalio.app.third.im.refresh.listener;

import android.content.Context;

import refresh.RefreshFooter;
import refresh.RefreshLayout;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
