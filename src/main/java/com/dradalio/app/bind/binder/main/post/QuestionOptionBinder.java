/*
 * Binds an Option item and toggles its value on click. It then posts "post_question_option_click"
 * to the ModuleMarker bus, so listeners learn that an option changed.
 */
package com.dradalio.app.bind.binder.main.post;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.post.Option;

import app.binding.item.BaseBindingItem;

import bus.ModuleMarker;

import app.event.EventBus;

public final class QuestionOptionBinder extends BaseBindingItem<Option> {
    @Override
    public int getLayoutId() {
        return R.layout.item_post_question_option;
    }

    @Override
    public void onItemClick(Option defaultItem, int position) {
        super.onItemClick(defaultItem, position);
        int value = defaultItem.getValue();
        // Only 0 and 1 flip, with 0 becoming 1 and 1 becoming 0. Any other value is left alone,
        // yet the event is still posted.
        if (value == 0) {
            defaultItem.setValue(1);
        } else if (value == 1) {
            defaultItem.setValue(0);
        }
        EventBus.post(ModuleMarker.INSTANCE, "post_question_option_click");
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, Option defaultItem, int position) {
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
