package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

/**
 * The fields are typed Object, so users must cast them; which view each field holds depends on the
 * constructor used.
 */
public abstract class ProgressImageBinding extends ViewDataBinding  {

    // views
    public Object titleView;
    public Object progressBar;

    public Object pointsDetail;

    public Object pointsDetailBinder;

    public ProgressImageBinding(Object bindingComponent, View root, int localFieldCount
        , TextView PbReLoading
        , ProgressBar ReImg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = PbReLoading;
        this.progressBar = ReImg;
    }

    // every layout variant is constructed the same way; the variant id is not used
    public ProgressImageBinding(Object bindingComponent, View root, int localFieldCount, int variant) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The image goes into titleView, and progressBar stays null.
     */
    public ProgressImageBinding(Object bindingComponent, View root, int localFieldCount, NImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = image;
    }
}
