/*
 * Abstract binding for a user detail row that keeps two texts and exposes an OverlayPermissionPage
 * as its variable.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.OverlayPermissionPage;

public abstract class ItemDetailBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final TextView nameText;
	public final TextView countText;

	public OverlayPermissionPage userInfo;

	public ItemDetailBinding(Object object, View root, int el, ImageView img, TextView tvUserId, TextView tvName, TextView tvRole, TextView tvAbout) {
		// nameText gets tvName and countText gets tvAbout; the image, id and role views are not
		// stored.
		super(object, root, el);
		nameText = tvName;
		countText = tvAbout;
	}

	public abstract void setUserInfo(OverlayPermissionPage gameUserDataPage);
}
