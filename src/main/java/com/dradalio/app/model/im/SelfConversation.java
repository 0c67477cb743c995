/*
 * Holds per-conversation display state, such as ids, name, avatar, the last message, its time and
 * the unread count, as a data-binding observable. Only some setters notify bindings. setNickName,
 * setAvatarUrl, setVipStatus and setUnReadNum call notifyChange, and only when the value differs.
 * setImContent always notifies a single property. Every other setter stores silently, so bound
 * views show such changes only after a later notification. type(ConversationIdResolver) hands this
 * object to the resolver and returns its result.
 */
package com.dradalio.app.model.im;

import android.net.Uri;

import androidx.databinding.BaseObservable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import conversation.ConversationIdResolver;

public final class SelfConversation extends BaseObservable {
    /**
     * Built with a null marker, which the Companion constructor ignores.
     */
    public static final Companion Companion = new Companion(null);
    private Conversation.ConversationType conversationType;
    /**
     * String fields start as empty strings, not null, though their setters accept any value.
     */
    private String userId = "";
    private String msgSenderId = "";
    private Integer resId;
    private String nickName = "";
    private String avatarUrl = "";
    /**
     * Starts at -1 until setLastMsgId is called.
     */
    private int lastMsgId = -1;
    private String lastMsgUid = "";
    private int status;
    private String verifyStatus = "";
    private boolean vipStatus;
    private Uri portraitUri;
    private int sex;
    private CharSequence imContent = "";
    private Long time;
    private String formatDate = "";
    private boolean noDisturb;
    private Message message;
    private int unReadNum;
    /**
     * Defaults to 2 and is changed only through setType. type(ConversationIdResolver) neither
     * reads nor stores this field.
     */
    private int type = 2;

    public final Uri getPortraitUri() {
        return this.portraitUri;
    }

    public final void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }

    public final Conversation.ConversationType getConversationType() {
        return this.conversationType;
    }

    public final void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId( String userId) {
        this.userId = userId;
    }

    public final String getMsgSenderId() {
        return this.msgSenderId;
    }

    public final void setMsgSenderId(String msgSenderId){
        this.msgSenderId = msgSenderId;
    }

    public final Integer getResId() {
        return this.resId;
    }

    public final void setResId(Integer resId) {
        this.resId = resId;
    }

    public final String getNickName() {
        return this.nickName;
    }

    /**
     * Notifies only when Intrinsics.areEqual reports a difference, so repeating the same value
     * causes no rebind. notifyChange refreshes every bound property.
     */
    public final void setNickName(String value) {
        if (!Intrinsics.areEqual(this.nickName, value)) {
            this.nickName = value;
            this.notifyChange();
        }

    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String value) {
        // Same rule as setNickName: notifies only when the URL changes. Intrinsics.areEqual treats
        // two nulls as equal and one null as different.
        if (!Intrinsics.areEqual(this.avatarUrl, value)) {
            this.avatarUrl = value;
            this.notifyChange();
        }

    }

    public final int getLastMsgId() {
        return this.lastMsgId;
    }

    public final void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public final String getLastMsgUid() {
        return this.lastMsgUid;
    }

    public final void setLastMsgUid(String lastMsgUid) {
        this.lastMsgUid = lastMsgUid;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getVerifyStatus() {
        return this.verifyStatus;
    }

    public final void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public final boolean getVipStatus() {
        return this.vipStatus;
    }

    public final void setVipStatus(boolean value) {
        // A primitive comparison, so writing the same flag twice notifies nothing.
        if (this.vipStatus != value) {
            this.vipStatus = value;
            this.notifyChange();
        }

    }

    public final int getSex() {
        return this.sex;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final CharSequence getImContent() {
        return this.imContent;
    }

    public final void setImContent(CharSequence imContent) {
        this.imContent = imContent;
        // Notifies on every call, even with identical text, and only for one generated property
        // id, unlike notifyChange, which refreshes all bindings.
        this.notifyPropertyChanged(17);
    }

    public final Long getTime() {
        return this.time;
    }

    public final void setTime(Long time) {
        this.time = time;
    }

    public final String getFormatDate() {
        return this.formatDate;
    }

    public final void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public final boolean getNoDisturb() {
        return this.noDisturb;
    }

    public final void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public final Message getMessage() {
        return this.message;
    }

    public final void setMessage(Message message) {
        this.message = message;
    }

    public final int getUnReadNum() {
        return this.unReadNum;
    }

    public final void setUnReadNum(int value) {
        // Unchanged counts skip notification, so repeated resets to 0 trigger no rebind.
        if (this.unReadNum != value) {
            this.unReadNum = value;
            this.notifyChange();
        }

    }

    @Override
    public String toString() {
        // Includes the whole Message through its own toString, so the output can be long.
        return "SelfConversation(type=" + this.type + ", conversationType=" + this.conversationType + ", userId='" + this.userId + "', msgSenderId='" + this.msgSenderId + "', resId=" + this.resId + ", nickName='" + this.nickName + "', avatarUrl='" + this.avatarUrl + "', lastMsgId=" + this.lastMsgId + ", lastMsgUid=" + this.lastMsgUid + ", status=" + this.status + ", verifyStatus='" + this.verifyStatus + "', vipStatus=" + this.vipStatus + ", portraitUri=" + this.portraitUri + ", sex=" + this.sex + ", imContent=" + this.imContent + ", time=" + this.time + ", formatDate='" + this.formatDate + "', noDisturb=" + this.noDisturb + ", message=" + this.message + ", unReadNum=" + this.unReadNum + ')';
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public int type(ConversationIdResolver conversationIdResolver) {
        // Passes this whole object to the resolver and returns its id unchanged. A null resolver
        // throws NullPointerException.
        return conversationIdResolver.resolveId(this);
    }

    /**
     * Holds no members. The constructor taking a DefaultConstructorMarker only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
