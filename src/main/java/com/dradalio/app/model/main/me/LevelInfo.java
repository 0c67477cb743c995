/*
 * Pairs a Level with a list of RuleInfo entries. Both stay null when their keys are absent.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class LevelInfo
implements Serializable {
    private Level level;
    /**
     * Filled from the rule key, not from a key named ruleList.
     */
    @SerializedName(value="rule")
    private List<RuleInfo> ruleList;

    public final Level getLevel() {
        return this.level;
    }

    public final List<RuleInfo> getRuleList() {
        return this.ruleList;
    }

    public final void setLevel(Level level) {
        this.level = level;
    }

    public final void setRuleList(List<RuleInfo> list) {
        this.ruleList = list;
    }
}
