/*
 * Abstract view-holder binding for the act_charge_image layout: it keeps its progress bar, scale
 * image view, photo view, hint text, container and close button, plus the activity given through
 * setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class ChargeImageBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final ProgressBar progressBar;
	public final SubsamplingScaleImageView imageView;
	public final PhotoView photoView;
	public final TextView hintText;
	public final LinearLayout container;
	public final ImageView closeButton;

	public ChargeImageActivity activity;

	public ChargeImageBinding(Object object, View root, int el, ImageView img, ProgressBar progBar, SubsamplingScaleImageView imgGift, PhotoView ivPhoto, TextView tvTitle, LinearLayout container, ImageView imgClose) {
		// el goes to ViewDataBinding as its count of observed local fields.
		super(object, root, el);
		progressBar = progBar;
		imageView = imgGift;
		photoView = ivPhoto;
		hintText = tvTitle;
		this.container = container;
		closeButton = imgClose;
	}

	public abstract void setActivity(ChargeImageActivity chargeImageActivity);

    public static ChargeImageBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the caller must place getRoot()
        // into a hierarchy itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_charge_image, null, false);
    }
}
