/*
 * Holds direct references to the chat screen's input bar, message list, refresh layout,
 * empty-state text and scroll-down icon. The fragment and the ChatViewModel sit beside those views
 * as plain public fields, and a concrete subclass must implement both abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat.session.ChatViewModel;
import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final InputBar inputBar;

  public final HRecycleView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView emptyText;

  public final ImageView scrollIcon;

  public abstract void setFragment(ChatFragment fragment);

  public ChatFragment fragment;

  public abstract void setViewModel(ChatViewModel viewModel);

  public ChatViewModel viewModel;

  /**
   * Passes the component, root and field count up to ViewDataBinding, then fills the fields by
   * constructor position: chatInputHost becomes inputBar, messageList becomes recyclerView,
   * chatRefreshLayout becomes refreshLayout, stateText becomes emptyText and btnScrollDown becomes
   * scrollIcon.
   */
  public ChatFragmentBinding(Object component, View rootView, int bindingFieldCount,
      InputBar chatInputHost, HRecycleView messageList, SwipeRefreshLayout chatRefreshLayout,
      TextView stateText, LinearLayout stateContainer, ImageView stateIcon,
      ImageView btnScrollDown) {
    super(component, rootView, bindingFieldCount);
    this.inputBar = chatInputHost;
    this.recyclerView = messageList;
    this.refreshLayout = chatRefreshLayout;
    this.emptyText = stateText;
    this.scrollIcon = btnScrollDown;
  }
}
