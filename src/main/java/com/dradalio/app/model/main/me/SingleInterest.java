/*
 * Selectable interest with a title, extending BaseObservable so bound views can follow its
 * selection state.
 */
package com.dradalio.app.model.main.me;

import androidx.databinding.BaseObservable;

public final class SingleInterest
extends BaseObservable {
    private boolean isSelect;
    private String title = "";

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    /**
     * Only selection changes call notifyPropertyChanged, with 35; setTitle stores the title
     * without notifying.
     */
    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        this.notifyPropertyChanged(35);
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
