/*
 * Holds the payload of a system message: a type string, a deep link string and six optional typed
 * parts, each mapped to a JSON key by Gson annotations. It is parcelled by hand. Each object field
 * is written as a 0/1 presence int followed by its own parcel data, and Creator reads the fields
 * back in the same order. The mask constructor lets callers null out chosen arguments; the
 * no-argument constructor uses it to start with every field null.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradalio.app.model.im.bean.FeedbackReport;
import com.dradalio.app.model.im.bean.Level;
import com.dradalio.app.model.im.bean.Push;
import com.dradalio.app.model.im.bean.Verify;
import com.dradalio.app.model.im.bean.Withdraw;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SystemCustomMessageContent
  implements Parcelable {
  public static final Parcelable.Creator<SystemCustomMessageContent> CREATOR = new Creator();
  public static final Companion Companion = new Companion(null);

  @SerializedName("type")
  private String type;

  @SerializedName("verify")
  private Verify verify;

  /**
   * feedback and report share the FeedbackReport type and are told apart only by their JSON keys
   * and parcel position.
   */
  @SerializedName("feedback")
  private FeedbackReport feedback;

  @SerializedName("report")
  private FeedbackReport report;

  @SerializedName("withdraw")
  private Withdraw withdraw;

  @SerializedName("push")
  private Push push;

  /**
   * Stored under the JSON key "deeplink", not the field name.
   */
  @SerializedName("deeplink")
  private String deepLink;

  @SerializedName("level")
  private Level level;

  @Override
  public int describeContents() {
    return 0;
  }

  public final String getDeepLink() {
    return this.deepLink;
  }

  public final FeedbackReport getFeedback() {
    return this.feedback;
  }

  public final Level getLevel() {
    return this.level;
  }

  public final Push getPush() {
    return this.push;
  }

  public final FeedbackReport getReport() {
    return this.report;
  }

  public final String getType() {
    return this.type;
  }

  public final Verify getVerify() {
    return this.verify;
  }

  public final Withdraw getWithdraw() {
    return this.withdraw;
  }

  public final void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  public final void setFeedback(FeedbackReport feedbackReport) {
    this.feedback = feedbackReport;
  }

  public final void setLevel(Level gameLevel) {
    this.level = gameLevel;
  }

  public final void setPush(Push push) {
    this.push = push;
  }

  public final void setReport(FeedbackReport feedbackReport) {
    this.report = feedbackReport;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setVerify(Verify verify) {
    this.verify = verify;
  }

  public final void setWithdraw(Withdraw withdraw) {
    this.withdraw = withdraw;
  }

  public SystemCustomMessageContent(String type, Verify verify, FeedbackReport feedback, FeedbackReport report, Withdraw withdraw, Push push, String deepLink, Level level) {
    this.type = type;
    this.verify = verify;
    this.feedback = feedback;
    this.report = report;
    this.withdraw = withdraw;
    this.push = push;
    this.deepLink = deepLink;
    this.level = level;
  }

  // Each set bit in mask replaces the matching argument with null.
  public SystemCustomMessageContent(String type, Verify verify, FeedbackReport feedback, FeedbackReport report, Withdraw withdraw, Push push, String deepLink, Level level, int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4 … 0x80 map to the eight arguments in order; the last test is written with == 0
    // but has the same effect, for example mask 0x80 nulls only level.
    this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : verify, (mask & 4) != 0 ? null : feedback,
            (mask & 8) != 0 ? null : report, (mask & 0x10) != 0 ? null : withdraw, (mask & 0x20) != 0 ? null : push,
            (mask & 0x40) != 0 ? null : deepLink, (mask & 0x80) == 0 ? level : null);
  }

  public SystemCustomMessageContent() {
    // 255 is 0xFF, all eight mask bits set, so every field starts null whatever arguments are
    // passed.
    this(null, null, null, null, null, null, null, null, 255, null);
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // Write order is type, verify, feedback, report, withdraw, push, deepLink, level; changing it
    // without changing Creator shifts every later read.
    parcel.writeString(this.type);
    // Example: verify null writes just 0; a present verify writes 1 then its own fields, so the
    // reader knows whether to call Verify.CREATOR.
    if (this.verify == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.verify.writeToParcel(parcel, flags);
    }

    if (this.feedback == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.feedback.writeToParcel(parcel, flags);
    }

    if (this.report == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.report.writeToParcel(parcel, flags);
    }

    if (this.withdraw == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.withdraw.writeToParcel(parcel, flags);
    }

    if (this.push == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.push.writeToParcel(parcel, flags);
    }

    parcel.writeString(this.deepLink);
    if (this.level == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      this.level.writeToParcel(parcel, flags);
    }

  }

  /**
   * Holder with no members beyond its constructors.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class Creator implements Parcelable.Creator<SystemCustomMessageContent> {
      @Override
      public final SystemCustomMessageContent createFromParcel(Parcel in) {
          // Java evaluates arguments left to right, so this single expression reads the parcel in
          // write order; each 0 presence flag yields null without consuming further data.
          return new SystemCustomMessageContent(in.readString(), in.readInt() == 0 ? null : Verify.CREATOR.createFromParcel(in), in.readInt() == 0 ? null : FeedbackReport.CREATOR.createFromParcel(in), in.readInt() == 0 ? null : FeedbackReport.CREATOR.createFromParcel(in), in.readInt() == 0 ? null : Withdraw.CREATOR.createFromParcel(in), in.readInt() == 0 ? null : Push.CREATOR.createFromParcel(in), in.readString(), in.readInt() == 0 ? null : Level.CREATOR.createFromParcel(in));
      }

      @Override
      public final SystemCustomMessageContent[] newArray(int size) {
          return new SystemCustomMessageContent[size];
      }
  }
}
