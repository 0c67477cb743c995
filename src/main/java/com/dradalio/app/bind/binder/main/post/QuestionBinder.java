/*
 * Binds a Question row and owns the nested pieces for its options: one SmallQuestionOptionBinder
 * and one two-column GridSpacingDecoration. Both are created once per QuestionBinder and handed
 * out through getters, alongside the question itself.
 */
package com.dradalio.app.bind.binder.main.post;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.post.Question;

import app.binding.item.BaseBindingItem;

import app.ui.decoration.GridSpacingDecoration;

import app.util.PayUtilsKt;

public final class QuestionBinder extends BaseBindingItem<Question> {

    /**
     * The same instance is returned for every question this binder binds.
     */
    private final SmallQuestionOptionBinder optionBinder = new SmallQuestionOptionBinder();

    /**
     * Two columns. The spacing is PayUtilsKt.calculateScale applied to 9, computed once when the
     * binder is built.
     */
    private final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(
            2, PayUtilsKt.calculateScale(9, null, 1), false);


    @Override
    public int getLayoutId() {
        return R.layout.item_post_question;
    }

    public final GridSpacingDecoration getItemDecoration() {
        return itemDecoration;
    }

    public final SmallQuestionOptionBinder getOptionBinder() {
        return optionBinder;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, Question defaultItem, int position) {
        binding.setVariable(1, QuestionBinder.this);
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
