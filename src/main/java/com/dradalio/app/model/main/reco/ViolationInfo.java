/*
 * Plain, non-observable holder for a list of CommonConf entries.
 */
package com.dradalio.app.model.main.reco;

import com.dradalio.app.model.main.me.CommonConf;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ViolationInfo {
    /**
     * Defaults to Kotlin's read-only EmptyList, so getData returns an empty list, not null, before
     * setData runs.
     */
    private List<CommonConf> data = EmptyList.INSTANCE;

    public final List<CommonConf> getData() {
        return this.data;
    }

    public final void setData(List<CommonConf> data) {
        this.data = data;
    }
}
