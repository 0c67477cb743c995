/*
 * Declares an observable type with no state beyond what BaseObservable provides.
 */
package com.dradalio.app.model.im;

import androidx.databinding.BaseObservable;

public final class ShowOnlineInfo extends BaseObservable {
}
