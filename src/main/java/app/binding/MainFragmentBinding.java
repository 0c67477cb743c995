/*
 * Holds the recommendation screen's banner image, avatar, header layout, video list and swipe
 * refresh. Two objects are bound: a ForYouFragment in the viewModel slot and a RecommendViewModel
 * as the list model. A concrete subclass implements both setters, and inflate builds the binding
 * from frag_rec with no parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.widgets.MarqueeView;
import com.google.android.material.imageview.ShapeableImageView;
import app.foryou.ForYouFragment;
import app.viewmodel2.RecommendViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final ImageView bannerImage;

  public final ShapeableImageView avatarImage;

  public final ConstraintLayout linearLayout3;

  public final HRecycleView videoList;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Despite the setter's name, the object bound here is the ForYouFragment itself, so code reading
   * viewModel gets the fragment rather than a view model class.
   */
  public abstract void setViewModel(ForYouFragment viewModel);

  public ForYouFragment viewModel;

  /**
   * The RecommendViewModel is bound separately through this setter and kept in listViewModel.
   */
  public abstract void setListViewModel(RecommendViewModel listViewModel);

  public RecommendViewModel listViewModel;

  public MainFragmentBinding(Object component, View rootView, int bindingFieldCount,
      TextView ipClearText, ImageView scrollFab, ShapeableImageView profileAvatarImage,
      ImageView pickImportContainer, LinearLayout bottomToolbarContainer, ConstraintLayout profileRootLayout,
      HRecycleView profileItemsRecyclerView, SwipeRefreshLayout profileContentLayout, MarqueeView nameText) {
    // Fields are filled by position, not name: bannerImage takes scrollFab, linearLayout3
    // profileRootLayout, videoList profileItemsRecyclerView, swipeRefresh profileContentLayout. ipClearText, pickImportContainer,
    // bottomToolbarContainer and nameText are not stored.
    super(component, rootView, bindingFieldCount);
    this.bannerImage = scrollFab;
    this.avatarImage = profileAvatarImage;
    this.linearLayout3 = profileRootLayout;
    this.videoList = profileItemsRecyclerView;
    this.swipeRefresh = profileContentLayout;
  }

    /**
     * Inflates with a null parent and no attach, so the caller is responsible for adding getRoot()
     * to its container.
     */
    public static MainFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_rec, null, false);
    }
}
