/*
 * Observable holder for a list of icon strings.
 */
package com.dradalio.app.model.main.reco;

import androidx.databinding.BaseObservable;

import java.util.List;

import kotlin.collections.EmptyList;

public final class QuickVideoInfo extends BaseObservable {
    /**
     * Read-only EmptyList by default, so getIcons never returns null unless setIcons stores null.
     */
    private List<String> icons = EmptyList.INSTANCE;

    public final List<String> getIcons() {
        return this.icons;
    }

    public final void setIcons(List<String> icons) {
        this.icons = icons;
    }
}
