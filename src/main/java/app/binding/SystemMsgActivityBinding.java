/*
 * Declares an abstract binding for the system message screen that keeps the recycler list and the
 * swipe refresh layout passed to its constructor. It also exposes a view model and the owning
 * activity, whose setters a subclass implements. inflate creates it from its layout without
 * attaching it to a parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat.session.SystemMsgViewModel;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivity;

public abstract class SystemMsgActivityBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final HRecycleView recyclerView;
	public final SwipeRefreshLayout refreshLayout;
	public SystemMsgViewModel viewModel;
	public SystemMsgActivity activity;
	public abstract void setViewModel(SystemMsgViewModel viewModel);
	public abstract void setActivity(SystemMsgActivity activity);

	public SystemMsgActivityBinding(Object bindingComponent, View root, int localFieldCount
		, HRecycleView recyclerView
		, SwipeRefreshLayout refreshLayout
    ) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

    /**
     * With a null parent the root's layout params have no container to apply to, so the caller
     * must attach the root itself.
     */
    public static SystemMsgActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_system_chat, null, false);
    }
}
