/*
 * Holds the state that every slot builder shares: an optional click listener and the context.
 */
package app.appbar;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public abstract class SlotBuilder {

	public Function1<? super View, Unit> clickListener;

	/**
	 * Stored as Object, and null when the no-argument constructor is used.
	 */
	public java.lang.Object context;

	public SlotBuilder() {
	}

	public SlotBuilder(Context context) {
		this.context = context;
	}
}
