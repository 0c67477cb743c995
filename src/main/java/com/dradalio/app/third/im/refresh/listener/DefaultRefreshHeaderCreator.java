/*
 * Contract for building a refresh layout's default header from a context and the layout.
 */
package com.dradalio.app.third.im.refresh.listener;

import android.content.Context;

import refresh.RefreshHeader;
import refresh.RefreshLayout;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context,RefreshLayout layout);

}
