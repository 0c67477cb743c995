/*
 * Binds a ReplyNoticeMessageWrapper to a reply-notice layout, giving the binding the wrapper in
 * slot 20 and this binder in slot 1, and extracts the notice text from the wrapped message
 * content.
 */
package com.dradalio.app.bind.binder.im;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.im.ImReplyNoticeMsg;
import com.dradalio.app.model.im.ReplyNotice;
import com.dradalio.app.model.im.msg.ReplyNoticeMessageWrapper;

import app.binding.item.BaseBindingItem;

import io.rong.imlib.model.MessageContent;

public final class ReplyNoticeMsgBinder extends BaseBindingItem<ReplyNoticeMessageWrapper> {
    @Override
    public int getLayoutId() {
        return R.layout.item_msg_reply_notice;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, ReplyNoticeMessageWrapper defaultItem, int position) {
        binding.setVariable(20, defaultItem);
        binding.setVariable(1, this);
    }

    /**
     * Reads the ReplyNotice text only when the content is an ImReplyNoticeMsg. Any other content
     * type, a missing ReplyNotice or a null text all yield "", so the method never returns null.
     */
    public final String getContentStr(ReplyNoticeMessageWrapper wrapper) {
        MessageContent content = wrapper.getContent();
        if (content instanceof ImReplyNoticeMsg) {
            ReplyNotice content1 = ((ImReplyNoticeMsg) content).getContent();
            String content2 = content1 == null ? null : content1.getContent();
            return content2 == null ? "" : content2;
        } else {
            return "";
        }
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
