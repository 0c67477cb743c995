/*
 * Abstract data binding that keeps an HRecycleView as mRecycler and holds two variables, a
 * QuestionActivity and a HobbyViewModel, which subclasses receive through setActivity and
 * setHandler.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.post.publish.HobbyViewModel;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.post.QuestionActivity;

public abstract class QuestionBinding extends ViewDataBinding {
    public static final int NONE;

    /**
     * Both variables start null; this class declares their setters but assigns neither field.
     */
    public QuestionActivity mActivity;

    public HobbyViewModel mHandler;

    public final HRecycleView mRecycler;

    static {
        NONE = 0;
    }

    public QuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HRecycleView recycler
            , TextView txtQuestion
    ) {
        // Only the recycler is kept, as mRecycler; txtQuestion is not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecycler = recycler;
    }
    public abstract void setActivity(QuestionActivity activity);

    public abstract void setHandler(HobbyViewModel handler);
}
