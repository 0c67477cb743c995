/*
 * Builder that addTextView reads. Its fields start from the global app-bar config and the caller's
 * lambda may override them before the text view is built.
 */
package app.appbar;

import android.content.Context;

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

import app.async.StatusState;
import app.config5.GlobalConfig;

import java.util.Objects;

public final class TextBuilder extends SlotBuilder {
	public CharSequence text;

	public StatusState textColor;

	/**
	 * Pixels. Zero keeps the TextView's default size.
	 */
	public int textSize;

	/**
	 * Null leaves the paint's bold setting untouched.
	 */
	public Boolean bold;

	/**
	 * Defaults to the configured icon size. Zero clears the compound drawables.
	 */
	public int iconSize;

	public TextBuilder(Context context) {
		super(context);

		// Throws NullPointerException when the config has no icon section.
		AppBarConfig.Icon iconConfig = GlobalConfig.appBarConfig.icon;
		Objects.requireNonNull(iconConfig);
		AppBarConfig.Icon iconConfig2 = GlobalConfig.appBarConfig.icon;
		this.iconSize = iconConfig2.size;

		AppBarConfig.Text appBarConfig = GlobalConfig.appBarConfig.text;
		this.textColor = appBarConfig.textColor;
		this.textSize = appBarConfig.textSize;

		Objects.requireNonNull(appBarConfig);
	}
}
