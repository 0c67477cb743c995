/*
 * Abstract binding for an item row that keeps an icon view and two texts and exposes a label
 * string and a PaidImagesDialog as variables.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.PaidImagesDialog;

public abstract class InfoItemBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final View iconView;
	public final TextView titleText;
	public final TextView subtitleText;

	public String label;
	public PaidImagesDialog itemInfo;

	public InfoItemBinding(Object object, View root, int el, View v, CheckBox cbCheck, TextView tvSum, TextView tvGold, TextView tvLabel, ImageView imgGold) {
		// titleText gets the tvGold view and subtitleText gets tvLabel; the check box, tvSum and
		// the image are not kept as fields.
		super(object, root, el);
		iconView = v;
		titleText = tvGold;
		subtitleText = tvLabel;
	}

	public abstract void setLabel(String label);

	public abstract void setItemInfo(PaidImagesDialog itemInfo);
}
