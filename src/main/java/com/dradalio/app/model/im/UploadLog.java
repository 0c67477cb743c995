/*
 * Plain record linking an upload to a related id and table name, with start and end times, mapped
 * to snake_case JSON keys by Gson. It is parcelled as two strings then two longs, and Creator
 * reads them back in that same order. The mask constructor lets callers substitute defaults, and
 * the no-argument constructor uses it to start with nulls and zeros.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UploadLog implements Parcelable {
    public static final Parcelable.Creator<UploadLog> CREATOR = new Creator();

    @SerializedName("related_id")
    private String relatedId;

    @SerializedName("related_table")
    private String relatedTable;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    public UploadLog(String relatedId, String relatedTable, long startTime, long endTime) {
        this.relatedId = relatedId;
        this.relatedTable = relatedTable;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getRelatedId() {
        return this.relatedId;
    }

    public final String getRelatedTable() {
        return this.relatedTable;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public final void setRelatedTable(String relatedTable) {
        this.relatedTable = relatedTable;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String toString() {
        return "UploadLog(relatedId=" + this.relatedId + ", relatedTable=" + this.relatedTable + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ')';
    }

    // Each set bit in mask replaces the matching argument with its default.
    public UploadLog(String relatedId, String relatedTable, long startTime, long endTime, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 null the strings, while bits 4 and 8 zero the times; for example, mask 5
        // keeps relatedTable and endTime only.
        this((mask & 1) != 0 ? null : relatedId, (mask & 2) != 0 ? null : relatedTable, (mask & 4) != 0 ? 0 : startTime, (mask & 8) != 0 ? 0 : endTime);
    }

    public UploadLog() {
        // 15 is 0b1111, so all four fields take their defaults: null, null, 0, 0.
        this(null, null, 0, 0, 15, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match Creator.createFromParcel: relatedId, relatedTable, startTime, endTime.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.relatedId);
        parcel.writeString(this.relatedTable);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }

    public static final class Creator implements Parcelable.Creator<UploadLog> {
        public final UploadLog createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return new UploadLog(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong());
        }

        public final UploadLog[] newArray(int size) {
            return new UploadLog[size];
        }
    }
}
