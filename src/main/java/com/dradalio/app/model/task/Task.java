/*
 * Holds one task as parsed by Gson, whose snake_case JSON keys map onto taskName, taskType and
 * extData through their serialized names. The class extends the data-binding observable base, yet
 * only setStatus raises a change notification. Values set through any other setter reach bound
 * views only when something else triggers a refresh.
 */
package com.dradalio.app.model.task;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** 任务信息 */
public final class Task extends BaseObservable {

    /**
     * The four string fields start as empty strings, so a task missing them in JSON reads as empty
     * rather than null, while extData starts null.
     */
    private String chg = "";

    /** 状态 */
    private String status = "";

    /** 任务名称标识 */
    @SerializedName("task_name")
    private String taskName = "";

    /** 任务类别标识 */
    @SerializedName("task_type")
    private String taskType = "";

    /** 扩展数据 */
    @SerializedName("ext_data")
    private Map<String, ? extends Object> extData;

    public final String getChg() {
        return chg;
    }

    public final void setChg(String chg) {
        this.chg = chg;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTaskName() {
        return taskName;
    }

    public final void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public final String getTaskType() {
        return taskType;
    }

    public final void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    @SuppressWarnings("unchecked")
    public final Map<String, Object> getExtData() {
        return (Map<String, Object>) this.extData;
    }

    public final void setExtData(Map<String, ? extends Object> map) {
        this.extData = map;
    }

    public final void setStatus(String status) {
        this.status = status;
        // 通知 status 属性变更
        notifyPropertyChanged(39);
    }
}
