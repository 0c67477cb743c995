/*
 * Carries one violation notice, a type string plus an optional Rule and Punishment, filled by Gson
 * from JSON or passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on one layout. It is the type string, then for each nested
 * object a presence flag followed by that object's own fields only when the flag is 1.
 */
package com.dradalio.app.model.violation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Notice implements Parcelable {

    public static final Parcelable.Creator<Notice> CREATOR = new Notice.Creator();

    /** 类型 */
    @SerializedName("type")
    private String type;

    /** 规则 */
    @SerializedName("rule")
    private Rule rule;

    /** 惩罚信息 */
    @SerializedName("punishment")
    private Punishment punishment;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final Rule getRule() {
        return rule;
    }

    public final void setRule(Rule rule) {
        this.rule = rule;
    }

    public final Punishment getPunishment() {
        return punishment;
    }

    public final void setPunishment(Punishment punishment) {
        this.punishment = punishment;
    }

    public Notice() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start null; Gson uses this no-argument
        // form when parsing.
        this(null, null, null, 7, null);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Notice(type=");
        builder.append(type);
        builder.append(", rule=");
        builder.append(rule);
        builder.append(", punishment=");
        builder.append(punishment);
        builder.append(')');
        return builder.toString();
    }

    public Notice(String type, Rule rule, Punishment punishment) {
        this.type = type;
        this.rule = rule;
        this.punishment = punishment;
    }

    /**
     * Each set bit in mask replaces its argument with null: bit 1 for type, bit 2 for rule, bit 4 for
     * punishment.
     */
    public Notice(String type, Rule rule, Punishment punishment, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : rule, (mask & 4) != 0 ? null : punishment);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each nested object is preceded by an int flag, 0 when absent and 1 when present; a notice
     * with a rule but no punishment writes type, 1, rule title, rule desc, then 0.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        Rule rule = this.rule;
        if (rule == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rule.writeToParcel(parcel, i);
        }
        Punishment punishment = this.punishment;
        if (punishment == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        punishment.writeToParcel(parcel, i);
    }

    public static final class Creator implements Parcelable.Creator<Notice> {
        public final Notice createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the reads follow the written order; a zero
            // flag yields null without consuming any nested fields.
            return new Notice(parcel.readString(),
                    parcel.readInt() == 0 ? null : Rule.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0 ? Punishment.CREATOR.createFromParcel(parcel) : null);
        }

        public final Notice[] newArray(int i) {
            return new Notice[i];
        }
    }
}
