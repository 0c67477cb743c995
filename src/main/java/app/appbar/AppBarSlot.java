/*
 * Horizontal app-bar container that callers fill with custom views, icons and text, with sizes
 * taken from GlobalConfig.appBarConfig at the time of each call. Each add method creates a fresh
 * builder, runs the caller's lambda on it, then builds the child view, wires any click listener
 * and appends or inserts the child. The global config must therefore be set before a slot is
 * filled. createLayoutParams gives the slot's own RelativeLayout placement, and subclasses extend
 * it for their position in the bar.
 */
package app.appbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;
import com.dradalio.app.ui.view.WordImageView;

import app.async.StatusState;
import app.config5.GlobalConfig;
import app.view.ViewExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import java.util.Objects;

public abstract class AppBarSlot extends LinearLayout {
	/**
	 * Orientation 0 is LinearLayout.HORIZONTAL and gravity 17 is Gravity.CENTER, so children line
	 * up in one centred row.
	 */
	public AppBarSlot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(0);
		setGravity(17);
	}

	/**
	 * Height is always the bar height. Width equals the height for square icons, giving a square
	 * cell (a bar height of 48 gives 48x48); otherwise it is -2 (WRAP_CONTENT). Weight 0 keeps
	 * cells from stretching.
	 */
	private final LinearLayout.LayoutParams getCommonLayoutParams() {
		AppBarConfig appBarConfig = GlobalConfig.appBarConfig;

		int slotSize = appBarConfig.bar.height;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(appBarConfig.icon.isSquare() ? slotSize : -2, slotSize);
		layoutParams.gravity = 17;
		layoutParams.weight = 0.0F;
		return layoutParams;
	}

	/**
	 * Text cells wrap their width, take the full bar height and have zero start and end margins.
	 * They throw NullPointerException when the config has no text section.
	 */
	private final LinearLayout.LayoutParams getTextParams() {
		AppBarConfig appBarConfig = GlobalConfig.appBarConfig;

		int slotSize = appBarConfig.bar.height;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, slotSize);
		layoutParams.gravity = 17;
		layoutParams.weight = 0.0F;

		AppBarConfig.Text textConfig = appBarConfig.text;
		Objects.requireNonNull(textConfig);

		layoutParams.setMarginStart(0);
		Objects.requireNonNull(appBarConfig.text);
		layoutParams.setMarginEnd(0);
		return layoutParams;
	}

	/**
	 * The builder's view is added only if the lambda set one. A null view adds nothing and returns
	 * null.
	 */
	public final android.view.View addCustomView(Function1<? super ViewBuilder, Unit> init) {
		ViewBuilder builder = new ViewBuilder(getContext());
		init.invoke(builder);
		android.view.View resultView = builder.view;
		if (resultView != null) {
			Function1<? super android.view.View, Unit> clickListener = builder.clickListener;
			if (clickListener != null) {
				// The listener is wrapped in ViewActionDelegate before setOnClick, so the lambda
				// receives the clicked view.
				ViewExtensionsKt.setOnClick(resultView, new ViewActionDelegate(clickListener));
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			Integer gravity = builder.gravity;
			// Custom views wrap their content. They use the builder's gravity when given, else
			// centre (17).
			layoutParams.gravity = gravity != null ? gravity.intValue() : 17;

			resultView.setLayoutParams(layoutParams);
		}
		else {
			resultView = null;
		}

		if (resultView != null) {
			addView(resultView);
		}
		
		return builder.view;
	}

	/**
	 * The icon goes into its own ConstraintLayout, which receives the tap and is the view
	 * returned. The image inside is centred at builder.iconSize.
	 */
	public final android.view.View addIconView(Function1<? super IconBuilder, Unit> init) {
		IconBuilder builder = new IconBuilder(getContext());
		init.invoke(builder);

		Context context = getContext();
		ConstraintLayout iconContainer = new ConstraintLayout(context);
		AppBarConfig appBarConfig = GlobalConfig.appBarConfig;

		// Non-square icons get zero container padding, so the wrapped width is just the image.
		if (!appBarConfig.icon.isSquare()) {
			iconContainer.setPadding(0, 0, 0, 0);
		}

		// An icon without art is its placeholder shape with its word (WordImageView); the container takes the tap.
		ImageView iconImageView = new WordImageView(context, null);
		iconImageView.setBackground(null);
		iconImageView.setClickable(false);
		iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconImageView.setContentDescription(builder.word);
		StatusState icon = builder.icon;
		// A Pending state supplies a colour for a flat ColorDrawable. A Finished state supplies a
		// drawable resource id. Any other state leaves the image empty, showing only its word.
		if (icon instanceof StatusState.Pending) {
			iconImageView.setImageDrawable(new ColorDrawable(icon.code));
		}
		else if (icon instanceof StatusState.Finished) {
			iconImageView.setImageResource(icon.code);
		}
		// A size of zero or less gives no fixed image bounds, so CENTER_INSIDE scales the art down
		// without enlarging it.
		if (builder.iconSize <= 0) {
			iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// ConstraintSet works by view id, so the image needs one before the constraints are built.
		ViewExtensionsKt.ensureId(iconImageView);
		iconContainer.addView(iconImageView);

		ConstraintSet constraintSet = new ConstraintSet();
		int id = iconImageView.getId();
		// ConstraintSet constants 6/7/3/4 are START/END/TOP/BOTTOM and 0 is the parent. Tying all
		// four sides to the parent centres the image.
		constraintSet.connect(id, 6, 0, 6);
		constraintSet.connect(id, 7, 0, 7);
		constraintSet.connect(id, 3, 0, 3);
		constraintSet.connect(id, 4, 0, 4);
		// ConstraintSet reads 0 as MATCH_CONSTRAINT (fill between the constraints) and -2 as
		// WRAP_CONTENT, so a non-positive iconSize does not mean a hidden image.
		constraintSet.constrainWidth(id, builder.iconSize);
		constraintSet.constrainHeight(id, builder.iconSize);
		constraintSet.applyTo(iconContainer);
		iconContainer.setConstraintSet(null);

		// Clicks go on the container, not the image, whose clickable flag was turned off.
		Function1<? super android.view.View, Unit> clickListener = builder.clickListener;
		if (clickListener != null) {
			ViewExtensionsKt.setOnClick(iconContainer, new ViewActionForwarder(clickListener));
			AppBarConfig.Icon iconConfig = GlobalConfig.appBarConfig.icon;
			Objects.requireNonNull(iconConfig);

		}

		// Square icons are appended in call order, each in a bar-height square cell.
		if (GlobalConfig.appBarConfig.icon.isSquare()) {
			addView(iconContainer, getCommonLayoutParams());
		}
		else {
			// In an empty start or end slot, SpacerLayoutAdder is invoked twice with 0 before the
			// first non-square icon. A MidSlot skips this.
			if (getChildCount() == 0) {
				AppBarConfig.Icon iconConfig = GlobalConfig.appBarConfig.icon;
				Objects.requireNonNull(iconConfig);
				iconConfig = GlobalConfig.appBarConfig.icon;
				Objects.requireNonNull(iconConfig);

				SpacerLayoutAdder spacerAdder = new SpacerLayoutAdder(this);
				AppBarSlot appBarSlot = this;
				if (appBarSlot instanceof EndSlot) {
					spacerAdder.invoke(0);
					spacerAdder.invoke(0);
				}
				else if (appBarSlot instanceof StartSlot) {
					spacerAdder.invoke(0);
					spacerAdder.invoke(0);
				}
			}
			// The index min(1, childCount) is 0 in an empty slot and 1 otherwise. With children
			// already present, each new icon goes right after the first child, ahead of earlier
			// icons. For example, a third icon lands at index 1, before the second.
			addView(iconContainer, Math.min(1, getChildCount()), getCommonLayoutParams());
		}

		return iconContainer;
	}

	/**
	 * The text view is built from TextBuilder defaults and caller overrides, then appended with
	 * the text cell params.
	 */
	public final TextView addTextView(Function1<? super TextBuilder, Unit> init) {
		TextBuilder textBuilder = new TextBuilder(getContext());
		init.invoke(textBuilder);

		Context context = getContext();
		AppCompatTextView textView = new AppCompatTextView(context);
		textView.setGravity(17);

		int textSize = textBuilder.textSize;
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is in pixels. Zero keeps the view's
		// default size.
		if (textSize != 0) { textView.setTextSize(0, textSize); }

		StatusState textColor = textBuilder.textColor;
		// Only a Pending state carries a colour here. Other states leave the default text colour.
		if (textColor instanceof StatusState.Pending) {
			textView.setTextColor(textColor.code);
		}

		Boolean bold;
		textView.setPadding(0, 0, 0, 0);
		bold = textBuilder.bold;
		// A null bold leaves the paint untouched. Otherwise fake bold is switched on or off.
		if (bold != null) {
			android.text.TextPaint paint = textView.getPaint();
			paint.setFakeBoldText(bold.booleanValue());
		}

		Function1<? super android.view.View, Unit> clickListener = textBuilder.clickListener;
		if (clickListener != null) {
			ViewExtensionsKt.setOnClick(textView, new ViewActionAdapter(clickListener));
		}

		Integer padding;
		textView.setText(textBuilder.text);
		textView.setCompoundDrawablePadding(0);
		int iconSize = textBuilder.iconSize;
		// With a non-zero iconSize, DrawableScaler is called with null for both the start and end
		// compound drawables.
		if (iconSize != 0) {
			DrawableScaler startDrawableFetcher = new DrawableScaler(context, iconSize);
			textView.setCompoundDrawables(startDrawableFetcher.invoke(null), null, startDrawableFetcher.invoke(null), null);
		}
		else {
			// Otherwise every compound drawable is cleared by passing resource id 0 on all four
			// sides.
			padding = 0;
			textView.setCompoundDrawablesWithIntrinsicBounds(0, padding != null ? padding.intValue() : 0, 0, padding != null ? padding.intValue() : 0);
		}

		AppBarConfig.Text textConfig = GlobalConfig.appBarConfig.text;
		Objects.requireNonNull(textConfig);
		addView(textView, getTextParams());
		return textView;
	}

	/**
	 * The slot wraps its width. Height is the bar height, or WRAP_CONTENT when the height is 0.
	 * The slot is centred vertically in the bar.
	 */
	public RelativeLayout.LayoutParams createLayoutParams() {
		int barSize = GlobalConfig.appBarConfig.bar.height;

		RelativeLayout.LayoutParams layoutParams;
		if (barSize != 0) {
			layoutParams = new RelativeLayout.LayoutParams(-2, barSize);
		}
		else {
			layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		}

		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The id lm is the status-bar spacer that AppBarView adds when fitsStatusBar is set.
		// Without that spacer, the BELOW rule has no sibling to follow.
		if (GlobalConfig.cacheConfig.fitsStatusBar) {
			layoutParams.addRule(RelativeLayout.BELOW, R.id.lm);
		}
		return layoutParams;
	}
}
