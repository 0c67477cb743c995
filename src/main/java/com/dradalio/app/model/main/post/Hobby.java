/*
 * Wraps a list of Question objects read by Gson from question_list.
 */
package com.dradalio.app.model.main.post;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Hobby extends BaseObservable {

    /**
     * Null until parsed or set; the setter does not notify bound views.
     */
    @SerializedName("question_list")
    private List<Question> question_list;

    public final List<Question> getQuestion_list() {
        return this.question_list;
    }

    public final void setQuestion_list(List<Question> question_list) {
        this.question_list = question_list;
    }
}
