/*
 * Observable holder for a list of CommonConf entries.
 */
package com.dradalio.app.model.main.reco;

import androidx.databinding.BaseObservable;

import com.dradalio.app.model.main.me.CommonConf;

import java.util.List;

import kotlin.collections.EmptyList;

public final class BannerInfo extends BaseObservable {
    /**
     * Starts as Kotlin's read-only EmptyList rather than null, so the list is replaced through
     * setData, not added to.
     */
    private List<CommonConf> data = EmptyList.INSTANCE;

    public final List<CommonConf> getData() {
        return this.data;
    }

    public final void setData(List<CommonConf> data) {
        this.data = data;
    }
}
