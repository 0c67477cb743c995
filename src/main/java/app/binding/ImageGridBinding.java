/*
 * Abstract binding for the dialog_add_photo_tips_and_take layout that keeps only the left and
 * right LinearLayout columns. The cancel button and the three FixScaleImageViews are accepted by
 * the constructor but stored in no field. mViewModel holds an UploadPhotoDialog whose setter is
 * abstract.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.UploadPhotoDialog;

import com.dradalio.app.ui.view.FixScaleImageView;

public abstract class ImageGridBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public UploadPhotoDialog mViewModel;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageGridBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , LinearLayout leftColumn1
            , LinearLayout rightColumn1
            , TextView cancelButton
            , FixScaleImageView image1
            , FixScaleImageView image2
            , FixScaleImageView image3
) {
        super(bindingComponent, root, localFieldCount);
        this.leftColumn = leftColumn1;
        this.rightColumn = rightColumn1;
    }
    public abstract void setViewModel(UploadPhotoDialog ViewModel);

    public static ImageGridBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_add_photo_tips_and_take, null, false);
    }
}
