/*
 * Has the same layout and click toggling as QuestionOptionBinder, but each bind also sets the
 * height of one view in the row to a value scaled from 44. It is the option binder that
 * QuestionBinder exposes.
 */
package com.dradalio.app.bind.binder.main.post;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.post.Option;

import app.binding.item.BaseBindingItem;

import bus.ModuleMarker;

import app.event.EventBus;

import app.util.PayUtilsKt;

import app.view.ViewExtensionsKt;

public final class SmallQuestionOptionBinder extends BaseBindingItem<Option> {
    @Override
    public int getLayoutId() {
        return R.layout.item_post_question_option;
    }

    @Override
    public void onItemClick(Option defaultItem, int position) {
        super.onItemClick(defaultItem, position);
        int value = defaultItem.getValue();
        // Only 0 and 1 flip. Other values stay as they are, while the event is posted regardless.
        if (value == 0) {
            defaultItem.setValue(1);
        } else if (value == 1) {
            defaultItem.setValue(0);
        }
        EventBus.post(ModuleMarker.INSTANCE, "post_question_option_click");
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, Option defaultItem, int position) {
        // The height is reset on every bind, before the item is attached, so it never depends on
        // an earlier bind of the same view.
        ViewExtensionsKt.setHeight(binding.getRoot().findViewById(R.id.sh), PayUtilsKt.calculateScale(44, null, 1));
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
