/*
 * Wraps the task array found under the tasklist JSON key; taskList stays null when the key is
 * absent.
 */
package com.dradalio.app.model.task;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** 任务列表信息 */
public final class TaskList {

    /** 任务列表 */
    @SerializedName("tasklist")
    private List<Task> taskList;

    /**
     * A shared instance with no members; the marker-taking constructor only delegates to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final List<Task> getTaskList() {
        return taskList;
    }

    public final void setTaskList(List<Task> list) {
        this.taskList = list;
    }
}
