/*
 * Binds TranslateLangOption rows and tracks one selected language code for the whole list. The
 * binder is handed to the layout together with the row item, so the layout can call isSelected for
 * each row. A click first runs the base handler, then records the row's language, then reports it
 * through the callback given at construction.
 */
package com.dradalio.app.bind.binder;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.translate.TranslateLangOption;

import app.binding.item.BaseBindingItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectBinder extends BaseBindingItem<TranslateLangOption> {
    private final Function1<String, Unit> onItemClick;
    /**
     * One selection shared by every row this binder draws. It starts empty, so no option with a
     * non-empty lang matches until a click or setSelectedLanguage changes it.
     */
    private String selectedLanguage;

    public LanguageSelectBinder(Function1<? super String, Unit> onItemClick) {
        this.onItemClick = (Function1<String, Unit>) onItemClick;
        this.selectedLanguage = "";
    }

    public final Function1<String, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final String getSelectedLanguage() {
        return this.selectedLanguage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_language_select;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

    public final boolean isSelected(TranslateLangOption translateLangOption) {
        return Intrinsics.areEqual(translateLangOption.getLang(), this.selectedLanguage);
    }

    public final void setSelectedLanguage(String language) {
        this.selectedLanguage = language;
    }

    @Override
    public void onBindBinding(ViewDataBinding viewDataBinding, TranslateLangOption translateLangOption, int position) {
        viewDataBinding.setVariable(1, this);
        viewDataBinding.setVariable(20, translateLangOption);
    }

    @Override
    public void onItemClick(TranslateLangOption translateLangOption, int position) {
        super.onItemClick(translateLangOption, position);
        String lang = translateLangOption.getLang();
        // A null lang is stored as an empty string so the field stays non-null, but the callback
        // below still receives the original, possibly null, value.
        if (lang == null) {
            lang = "";
        }
        this.selectedLanguage = lang;
        this.onItemClick.invoke(translateLangOption.getLang());
    }
}
