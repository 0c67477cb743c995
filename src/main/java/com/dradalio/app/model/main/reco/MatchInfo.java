/*
 * Observable type with no fields or methods of its own.
 */
package com.dradalio.app.model.main.reco;

import androidx.databinding.BaseObservable;

public final class MatchInfo extends BaseObservable {
}
