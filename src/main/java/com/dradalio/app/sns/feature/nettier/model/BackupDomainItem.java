/*
 * Serializable, Gson-mapped entry that pairs a list of domains with an integer enable flag and a
 * priority.
 */
package com.dradalio.app.sns.feature.nettier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

final public class BackupDomainItem implements Serializable {

    /**
     * Read from the JSON key domainList; it is null when the key is absent.
     */
    @SerializedName("domainList")
    private List<String> list;
    @SerializedName("enable")
    private int enable;
    @SerializedName("priority")
    private int priority;


    final public int getEnable() {
        return enable;
    }

    final public List<String> getList() {
        return list;
    }

    final public int getPriority() {
        return priority;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 and -1 all give false.
     */
    final public boolean isEnable() {
        return enable == 1;
    }

    final public void setEnable(int enable) {
        this.enable = enable;
    }

    final public void setList(List<String> list) {
        this.list = list;
    }

    final public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * For example, enable 1, priority 5 and list [a, b] give {enable:1, priority:5 -> [a, b]}. A
     * null list prints as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{enable:");
        builder.append(enable);
        builder.append(", priority:");
        builder.append(priority);
        builder.append(" -> ");
        builder.append(list);
        builder.append('}');
        return builder.toString();
    }
}
