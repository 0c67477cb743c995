/*
 * RelativeLayout hosting the bar's start, mid, mid-aligned and end slots plus a content view. Each
 * is built only on first access through its Lazy. When the global cache config asks to fit the
 * status bar, the constructor adds a full-width spacer of status-bar height with id lm, and the
 * slots place themselves below it. Background alpha is applied to the bar's own background and to
 * the content view's background once that view exists.
 */
package app.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

import app.config5.GlobalConfig;
import app.ui.window.ScreenMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Objects;

public final class AppBarView extends RelativeLayout {

	/**
	 * Last value given to setBackgroundAlpha.
	 */
	public int backgroundAlpha;

	public final Lazy startSlot;

	public final Lazy midSlot;

	public final Lazy midAlignSlot;

	public final Lazy endSlot;

	public final Lazy<android.view.View> contentView;

	public AppBarView(Context context, AttributeSet attrs, int defStyle, int i) {
		// When bit 4 of i is set, defStyle is ignored and 0 is used.
		super(context, attrs, (i & 4) != 0 ? 0 : defStyle);
		this.startSlot = LazyKt.lazy(new FooterViewAdder(this, context));
		this.midSlot = LazyKt.lazy(new OverlayViewAdder(this, context));
		this.midAlignSlot = LazyKt.lazy(new TitleViewAdder(this, context));
		this.endSlot = LazyKt.lazy(new ItemViewAdder(this, context));
		this.contentView = LazyKt.lazy(new PlaceholderViewCreator(this, context));
		// Throws NullPointerException at construction when the global config has no bar section.
		Objects.requireNonNull(getConfig().bar);
		if (GlobalConfig.cacheConfig.fitsStatusBar) {
			android.view.View spacer = new android.view.View(context);
			spacer.setId(R.id.lm);
			int statusBarHeight = ScreenMetrics.getStatusBarHeight();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, statusBarHeight);
			addView(spacer, layoutParams);
		}
	}

	public static final AppBarConfig configOf(AppBarView appBarView) {
		return appBarView.getConfig();
	}

	private final AppBarConfig getConfig() {
		return GlobalConfig.appBarConfig;
	}

	public final int getBackgroundAlpha() {
		return backgroundAlpha;
	}

	/**
	 * Drawable alpha runs from 0 (clear) to 255 (opaque). The isInitialized check keeps this call
	 * from forcing the content view to be created.
	 */
	public final void setBackgroundAlpha(int alpha) {
		backgroundAlpha = alpha;
		Drawable background = getBackground();
		if (background != null) {
			background.setAlpha(alpha);
		}
		if (contentView.isInitialized()) {
			Drawable contentBackground = contentView.getValue().getBackground();
			if (contentBackground != null) {
				contentBackground.setAlpha(alpha);
			}
		}
	}

	/**
	 * The first call to any of these getters builds the slot through its Lazy initializer. Later
	 * calls return the same instance.
	 */
	public final EndSlot getEnd() {
		return (EndSlot) endSlot.getValue();
	}

	public final MidSlot getMid() {
		return (MidSlot) midSlot.getValue();
	}

	public final MidSlot getMidAlign() {
		return (MidSlot) midAlignSlot.getValue();
	}

	public final StartSlot getStart() {
		return (StartSlot) startSlot.getValue();
	}
}
