/*
 * Binds a CallPublicScreenMsg into a data-binding layout, passing the item in slot 20 and this
 * binder in slot 4, alongside helpers that derive a colored "name: content" line, a flag for
 * whether translation text is still missing, and that translation text.
 */
package com.dradalio.app.bind.binder.im;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.im.bean.CallPublicScreenMsg;
import com.dradalio.app.utils.SpannableMessageBuilder;

import app.binding.item.BaseBindingItem;

import app.util.AppUtils;

public final class CallPublicMessageBinder extends BaseBindingItem<CallPublicScreenMsg> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_call_msg;
    }

    /**
     * Appends the sender name plus ": " in the h7 color, then the plain content. For example, name
     * Ann with content hi gives "Ann: hi" with only "Ann: " colored, and a null content appends
     * nothing.
     */
    public final SpannableStringBuilder getMsg(CallPublicScreenMsg data) {
        SpannableMessageBuilder spBuilder = new SpannableMessageBuilder();
        spBuilder.appendSpan(data.getUserName() + ": ", new ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.h7)));
        String content = data.getContent();
        spBuilder.append(content == null ? "" : content);
        return spBuilder;
    }

    public final boolean isLoading(CallPublicScreenMsg data) {
        CharSequence transContent = data.getTransContent();
        // True when the translation is null or empty. Any non-empty translation, even a single
        // character, makes it false.
        return !(transContent != null && transContent.length() > 0);
    }

    public final CharSequence getTranslateMsg(CallPublicScreenMsg data) {
        String transContent = data.getTransContent();
        return transContent == null ? "" : transContent;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, CallPublicScreenMsg defaultItem, int position) {
        binding.setVariable(4, this);
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
