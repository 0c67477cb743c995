/*
 * Holds a rule's title and desc, the same shape as Punishment, and reaches other components
 * through Gson parsing or as a Parcelable. Its Parcel form is title then desc as two nullable
 * strings. Notice writes it after the rule presence flag, so its layout must stay in step with
 * Notice.Creator's reads.
 */
package com.dradalio.app.model.violation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Rule implements Parcelable {

    public static final Parcelable.Creator<Rule> CREATOR = new Rule.Creator();

    /** 标题 */
    @SerializedName("title")
    private String title;

    /** 简介 */
    @SerializedName("desc")
    private String desc;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public Rule() {
        // Mask 3 clears both arguments, leaving title and desc null for Gson to fill.
        this(null, null, 3, null);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Rule(title=");
        builder.append(title);
        builder.append(", desc=");
        builder.append(desc);
        builder.append(')');
        return builder.toString();
    }

    public Rule(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(desc);
    }

    public static final class Creator implements Parcelable.Creator<Rule> {
        public final Rule createFromParcel(Parcel parcel) {
            // Reads title first, then desc, mirroring writeToParcel; a missing string comes back
            // as null.
            return new Rule(parcel.readString(), parcel.readString());
        }

        public final Rule[] newArray(int i) {
            return new Rule[i];
        }
    }

    /**
     * Bit 1 of mask replaces title with null, bit 2 replaces desc.
     */
    public Rule(String title, String desc, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : desc);
    }
}
