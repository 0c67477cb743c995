/*
 * Abstract binding for the post publishing screen. It keeps four of the views passed to its
 * constructor and carries view model and activity references whose setters are abstract. Assigning
 * those references and refreshing views is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.post.PostPublishActivity;
import com.dradalio.app.widgets.upload.UploadMediaView;
import app.post.publish.PostPublishViewModel;

public abstract class PostPublishActivityBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @NonNull
    public final EditText contentInput;


    @NonNull
    public final TextView titleText;


    @NonNull
    public final TextView vPublish;


    @NonNull
    public final TextView vType;


    /**
     * Public and assigned by nothing in this class; it stays null until a subclass setter or a
     * caller sets it.
     */
    public PostPublishViewModel viewModel;

    public PostPublishActivity activity;

    public PostPublishActivityBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount,
                                         EditText contentInput,
                                         TextView titleText,
                                         TextView publishButton,
                                         TextView cancelButton,
                                         TextView topestView,
                                         TextView scrollView,
                                         TextView trashButton,
                                         UploadMediaView uploadView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentInput = contentInput;
        this.titleText = titleText;
        // The publishButton argument is kept under the name vPublish.
        this.vPublish = publishButton;
        // The cancelButton argument is kept under the name vType, so code that reads vType gets
        // that view.
        this.vType = cancelButton;
    }

    public abstract void setViewModel(@Nullable PostPublishViewModel viewModel);

    public abstract void setActivity(@Nullable PostPublishActivity activity);
}
