/*
 * Start slot of the bar, with view id ch, which MidAlignSlot anchors to. Children align to its
 * start, and it is inset by the bar's start margin.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dradalio.app.R;

import app.config5.GlobalConfig;

public final class StartSlot extends AppBarSlot {

	public StartSlot(Context context, AttributeSet attrs, int i, int defStyle) {
		super(context, attrs, (defStyle & 4) != 0 ? 0 : i);
		setId(R.id.ch);
		// 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
		setGravity(8388627);
	}

	@Override
	public RelativeLayout.LayoutParams createLayoutParams() {
		RelativeLayout.LayoutParams adapter = super.createLayoutParams();
		adapter.setMarginStart(GlobalConfig.appBarConfig.bar.marginStart);
		return adapter;
	}

}
