/*
 * Abstract binding for a post list item. It stores nine of its constructor's views in public
 * fields and leaves the mItem and mBinder variables for subclasses to fill.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.bind.binder.main.post.PostBinder;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public abstract class PostItemBinding extends ViewDataBinding {
  
  public final NImageView avatarImage;
  
  public final ImageView followButton;
  
  public final TextView priceInPointText;
  
  public final TextView downloadButton;
  
  public final TextView tipsView;
  
  public final TextView vipTipsView;
  
  public final TextView contentText;
  
  public final TextView likeButton;
  
  public final LinearLayout contentView;
  
  public PostItem mItem;
  
  public PostBinder mBinder;

  public PostItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NImageView avatarImage, ImageView statusImage, CardView cardView,
      LinearLayout rootLayout, TextView nameText, TextView ageText, TextView cityText,
      TextView timeText, TextView contentText, TextView likeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    // The fields are filled from differently named parameters: statusImage becomes followButton,
    // rootLayout becomes contentView, nameText becomes priceInPointText, ageText becomes
    // downloadButton, cityText becomes tipsView and timeText becomes vipTipsView. Any change to
    // the parameter order must keep this mapping.
    this.followButton = statusImage;
    this.contentView = rootLayout;
    this.priceInPointText = nameText;
    this.downloadButton = ageText;
    this.tipsView = cityText;
    this.vipTipsView = timeText;
    this.contentText = contentText;
    this.likeButton = likeText;
  }
}
