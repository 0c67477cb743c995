/*
 * Holds the view references that a data-binding layout exposes, plus untyped slots for data that
 * is assigned after construction. Two constructors fill the same final fields from differently
 * ordered parameter lists, so which view lands in a field depends on which constructor a subclass
 * calls. Nine fields are typed Object. The first constructor stores TextViews in them, while the
 * second stores layouts, images, a progress bar or a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

/**
 * Abstract, so it is only instantiated through a subclass that passes the views to one of the two
 * constructors.
 */
public abstract class CommonBinding extends ViewDataBinding {

  public final NImageView avatarImage;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView likeCountText;

  public final TextView commentCountText;

  public final TextView timeText;

  public final TextView nicknameText;

  public final NImageView coverImage;

  public final TextView tagText;

  /**
   * From here to divider the fields are typed Object. The first constructor stores TextViews in
   * them; the second stores a LinearLayout, ImageViews, a ProgressBar, a FrameLayout or a plain
   * View. Any cast must therefore match the constructor used.
   */
  public final Object footerLayout;

  public final Object actionLayout;

  public final Object moreIcon;

  public final Object likeIcon;

  public final Object shareIcon;

  public final Object menuIcon;

  public final Object loadingBar;

  public final Object contentFrame;

  public final Object divider;

  /**
   * extraLayout, extraData, pendingData, countValue and textMessage are set by neither
   * constructor, so they stay null until assigned elsewhere.
   */
  public Object extraLayout;

  public Object extraData;

  public Object pendingData;

  public Integer countValue;

  public Object textMessage;

  /**
   * chatBinder, messageWrapper, systemMessage and position are also left null by both
   * constructors. countValue and position are boxed Integers, so unboxing either before it is
   * assigned throws NullPointerException.
   */
  public Object chatBinder;

  public Object messageWrapper;

  public Object systemMessage;

  public Integer position;

  /**
   * Each view parameter goes to the field of the same name, and _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  public CommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          NImageView avatarImage, ConstraintLayout rootLayout, TextView titleText,
                          TextView likeCountText, TextView commentCountText, TextView timeText,
                          TextView nicknameText, NImageView coverImage, TextView tagText,
                          TextView footerLayout, TextView actionLayout, TextView moreIcon,
                          TextView likeIcon, TextView shareIcon, TextView menuIcon,
                          TextView loadingBar, TextView contentFrame, TextView divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.timeText = timeText;
    this.nicknameText = nicknameText;
    this.coverImage = coverImage;
    this.tagText = tagText;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.moreIcon = moreIcon;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.menuIcon = menuIcon;
    this.loadingBar = loadingBar;
    this.contentFrame = contentFrame;
    this.divider = divider;
  }

  /**
   * Parameter names differ from the fields they fill. For example, noticeBg becomes coverImage,
   * noticeClose becomes shareIcon, noticeSubLayout becomes actionLayout, noticeView becomes
   * divider and textView11 becomes titleText.
   */
  public CommonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView
      textView11, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView,
          NImageView imageView3, ProgressBar loadingProgressBar, ImageView imageView4, TextView
      textView13, TextView textView, NImageView noticeBg, FrameLayout frameLayout, ImageView
      noticeClose, LinearLayout noticeSubLayout, TextView textView10, TextView textView12, View
      noticeView, TextView textView6, ImageView imageView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = textView11;
    this.footerLayout = linearLayout;
    this.rootLayout = constraintLayout;
    this.moreIcon = imageView;
    this.avatarImage = imageView3;
    this.loadingBar = loadingProgressBar;
    this.likeIcon = imageView4;
    this.likeCountText = textView13;
    this.commentCountText = textView;
    this.coverImage = noticeBg;
    this.contentFrame = frameLayout;
    this.shareIcon = noticeClose;
    this.actionLayout = noticeSubLayout;
    this.timeText = textView10;
    this.nicknameText = textView12;
    this.divider = noticeView;
    this.tagText = textView6;
    this.menuIcon = imageView5;
  }
}
