/*
 * Base binding for a chat list row that exposes the avatar and cover NImageViews and declares the
 * ChatViewModel setter that ChatListItemBinding implements.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat.session.ChatViewModel;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public abstract class ChatListItemBaseBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final NImageView avatarImage;

  public final NImageView coverImage;

  public abstract void setViewModel(ChatViewModel viewModel);

  public ChatViewModel viewModel;

  /**
   * Stores avatarView and coverView. hotImage is accepted, but this class keeps no field for it.
   */
  public ChatListItemBaseBinding(Object component, View rootView, int bindingFieldCount,
      ImageView hotImage, NImageView avatarView, NImageView coverView) {
    super(component, rootView, bindingFieldCount);
    this.avatarImage = avatarView;
    this.coverImage = coverView;
  }
}
