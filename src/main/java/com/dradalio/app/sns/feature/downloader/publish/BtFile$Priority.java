package com.dradalio.app.sns.feature.downloader.publish;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parcels as its own int value, not its ordinal. The values 0, 4 and 7 have gaps between them and
 * must stay unique.
 */
public enum BtFile$Priority implements Parcelable {
	IGNORE(0),
	DEFAULT(4),
	HIGH(7);

	public static final PriorityCreator CREATOR = new PriorityCreator(null);

	private final int val;

	private BtFile$Priority(int val) {
		this.val = val;
	}

	public final int value() {
		return this.val;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes exactly one int, which is what createFromParcel reads back.
		dest.writeInt(val);
	}

	public static final BtFile$Priority fromValue(int value) {
		return CREATOR.findByValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The creator class required by Parcelable
	 */
	public static final class PriorityCreator implements Parcelable.Creator {

		public PriorityCreator(DefaultConstructorMarker marker) {
		}

		/**
		 * Finds the Priority that has the given int value.
		 *
		 * @param value The int value determining which Priority to return
		 * @return The Priority that has this int value
		 * @throws IllegalArgumentException If there is no Priority that has this integer value.
		 */
		public final BtFile$Priority findByValue(int value) {
			// This is a linear scan where the first match wins. A duplicate value would make the
			// later constant unreachable.
			for (BtFile$Priority type : (BtFile$Priority[]) BtFile$Priority.class.getEnumConstants()) {
				if (type.value() == value) {
					return type;
				}
			}

			// createFromParcel fails the same way when the parcel holds an unknown int.
			throw new IllegalArgumentException("Invalid value");
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			return this.findByValue(parcel.readInt());
		}

		@Override
		public Object[] newArray(int size) {
			return new BtFile$Priority[size];
		}
	}
}
