/*
 * Abstract binding for the frag_im layout with a recycler view, its root ConstraintLayout, a card
 * and one image, plus two variables, an IMViewModel and a MessageFragment, that a subclass sets
 * through setPageModel and setUserInfo; inflate builds it with DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.analytics.MessageFragment;
import app.viewmodel2.IMViewModel;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

public abstract class ListPageBinding extends ViewDataBinding {

    public static final int ZERO;

    public final HRecycleView recyclerView;

    public final ConstraintLayout container;

    public final CardView cardView;

    public final ImageView imageView;

    public MessageFragment userInfo;

    public IMViewModel pageModel;

    static {
        ZERO = 0;
    }

    /**
     * Argument names differ from the fields: rootLayout is stored as container and imgOnline, the
     * fifth view argument, as imageView, so callers must keep this order.
     */
    public ListPageBinding(Object _bindingComponent, View _root, int _localFieldcount, ConstraintLayout rootLayout, HRecycleView recyclerView, ImageView imgVip, ImageView imgNumber, ImageView imgOnline, TextView txtTitle, TextView txtDesc, CardView cardView) {
        super(_bindingComponent, _root, _localFieldcount);
        this.container = rootLayout;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        imageView = imgOnline;
    }

    public abstract void setPageModel(IMViewModel pageModel);

    public abstract void setUserInfo(MessageFragment fragment);

    /**
     * Inflated with no parent and not attached, so the caller adds the root to its own hierarchy.
     */
    public static ListPageBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_im, null, false);
    }
}
