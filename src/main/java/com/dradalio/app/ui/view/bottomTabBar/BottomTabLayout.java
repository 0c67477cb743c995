/*
 * Horizontal LinearLayout that lets children draw outside their bounds and, on each construction,
 * copies the screen's pixel width, height and density into the static TabDefaults fields and logs
 * them. Restoring saved state is wrapped so that any exception is printed instead of thrown.
 */
package com.dradalio.app.ui.view.bottomTabBar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import app.status.TabDefaults;

public final class BottomTabLayout extends LinearLayout {

	public BottomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setOrientation(LinearLayout.HORIZONTAL);
		setClipChildren(false);

		//初始化屏幕属性
		Context appContext = context.getApplicationContext();
		// Each construction overwrites the shared static values; when the application context is
		// null they keep whatever was stored before.
		if (appContext != null) {
			DisplayMetrics dm = appContext.getApplicationContext().
					getResources().getDisplayMetrics();
			TabDefaults.maxWidth = dm.widthPixels;
			TabDefaults.maxHeight = dm.heightPixels;
			TabDefaults.scale = dm.density;
			Log.d("ScreenUtil", "screenWidth=" +
					TabDefaults.maxWidth + " screenHeight=" +
					TabDefaults.maxHeight + " density=" +
					TabDefaults.scale);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// An exception from restoring saved state is printed and dropped instead of crashing the
		// caller.
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
