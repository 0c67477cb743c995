/*
 * Middle slot with view id cg. It spans the bar's full width, inset by the bar's start and end
 * margins.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradalio.app.R;

import app.config5.GlobalConfig;

public class MidSlot extends AppBarSlot {
	public MidSlot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setId(R.id.cg);
	}

	/**
	 * When bit 4 of defStyle is set, the style argument i is replaced by 0.
	 */
	public MidSlot(Context context, AttributeSet attrs, int i, int defStyle) {
		super(context, attrs, (defStyle & 4) != 0 ? 0 : i);

		setId(R.id.cg);
	}

	@Override
	public RelativeLayout.LayoutParams createLayoutParams() {
		RelativeLayout.LayoutParams adapter = super.createLayoutParams();
		// MATCH_PARENT overrides the wrap width set by AppBarSlot.
		adapter.width = ViewGroup.LayoutParams.MATCH_PARENT;
		adapter.setMarginStart(GlobalConfig.appBarConfig.bar.marginStart);
		adapter.setMarginEnd(GlobalConfig.appBarConfig.bar.marginEnd);
		return adapter;
	}

}
