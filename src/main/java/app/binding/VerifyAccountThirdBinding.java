/*
 * Abstract binding for the act_verify_account_third layout. It keeps a title TextView, an avatar
 * NImageView and a description TextView, and holds a VerifyAccountThirdActivity in mActivity. Both
 * setters are abstract, and setViewModel takes a LiveFrameModel for which this class has no field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import sns.frame.viewmodel.LiveFrameModel;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.verify.VerifyAccountThirdActivity;

public abstract class VerifyAccountThirdBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public VerifyAccountThirdActivity mActivity;
    public final TextView titleView;
    public final NImageView avatarView;
    public final TextView descView;

    static {
        DEFAULT_VALUE = 0;
    }

    public VerifyAccountThirdBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , TextView titleView1
            , NImageView avatarView1
            , TextView descView1
) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView1;
        this.avatarView = avatarView1;
        this.descView = descView1;
    }
    public abstract void setViewModel(LiveFrameModel ViewModel);
    public abstract void setActivity(VerifyAccountThirdActivity Activity);

    public static VerifyAccountThirdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // Inflates into the given parent and attaches only when attachToRoot is true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_verify_account_third, root,
                attachToRoot);
    }
}
