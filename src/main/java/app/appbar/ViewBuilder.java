/*
 * Builder for addCustomView.
 */
package app.appbar;

import android.content.Context;

public final class ViewBuilder extends SlotBuilder {
	/**
	 * Left null, no view is added.
	 */
	public android.view.View view;

	/**
	 * Null means Gravity.CENTER.
	 */
	public Integer gravity;

	public ViewBuilder(Context context) {
		super(context);
	}
}
