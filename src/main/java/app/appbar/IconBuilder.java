package app.appbar;

import android.content.Context;

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

import app.async.StatusState;
import app.config5.GlobalConfig;

import java.util.Objects;

public final class IconBuilder extends SlotBuilder {
	public StatusState icon;

	public int iconSize;

	/** The icon's word (its content description), written over an icon that has no art. */
	public CharSequence word;

	public IconBuilder(Context context) {
		super(context);

		AppBarConfig appBarConfig = GlobalConfig.appBarConfig;

		AppBarConfig.Icon iconConfig = appBarConfig.icon;
		this.iconSize = iconConfig.size;

		AppBarConfig.Icon iconConfig2 = appBarConfig.icon;
		Objects.requireNonNull(iconConfig2);
	}
}
