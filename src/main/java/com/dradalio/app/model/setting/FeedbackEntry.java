/*
 * Holds the int Gson reads from feedback_id; it stays 0 if the key is absent.
 */
package com.dradalio.app.model.setting;

import com.google.gson.annotations.SerializedName;

public final class FeedbackEntry {

    @SerializedName("feedback_id")
    private int feedbackId;

    public final int getFeedbackId() {
        return this.feedbackId;
    }

    public final void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }
}
