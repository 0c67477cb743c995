/*
 * End slot of the bar, with view id cf. It hugs the parent's end edge with the bar's end margin,
 * and its own children align to its end.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dradalio.app.R;

import app.config5.GlobalConfig;

public final class EndSlot extends AppBarSlot {
	public EndSlot(Context context, AttributeSet attrs, int i, int defStyle) {
		super(context, attrs, (defStyle & 4) != 0 ? 0 : i);
		setId(R.id.cf);
		// 8388629 is Gravity.END | Gravity.CENTER_VERTICAL.
		setGravity(8388629);
	}

	@Override
	public RelativeLayout.LayoutParams createLayoutParams() {
		RelativeLayout.LayoutParams adapter = super.createLayoutParams();
		adapter.addRule(RelativeLayout.ALIGN_PARENT_END);
		// The inherited height, vertical centring and status-bar rule are kept. This override adds
		// end alignment and the configured margin.
		adapter.setMarginEnd(GlobalConfig.appBarConfig.bar.marginEnd);
		return adapter;
	}

}
