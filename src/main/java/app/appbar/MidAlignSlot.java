/*
 * Mid slot laid out between the start slot (id ch) and the end slot (id cf), filling the space the
 * two side slots leave.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dradalio.app.R;

public final class MidAlignSlot extends MidSlot {
	public MidAlignSlot(Context context, AttributeSet attrs, int i, int defStyle) {
		super(context, attrs, (defStyle & 4) != 0 ? 0 : i);
	}

	@Override
	public RelativeLayout.LayoutParams createLayoutParams() {
		RelativeLayout.LayoutParams adapter = super.createLayoutParams();
		// END_OF and START_OF narrow the MATCH_PARENT width inherited from MidSlot to the gap
		// between the side slots.
		adapter.addRule(RelativeLayout.END_OF, R.id.ch);
		adapter.addRule(RelativeLayout.START_OF, R.id.cf);
		return adapter;
	}
}
