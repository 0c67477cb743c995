/*
 * Binds one task row. The Task item sits in tertiaryView and the TaskBinder in extraView, and
 * executeBindings asks the binder how the item's status and fields map to views. setVariable and
 * onFieldChange only set dirty bits and request a rebind, and executeBindings takes and clears
 * those bits under the lock and writes views by mask. A tap on the receive view goes through an
 * IndexedClickListener to onItemClick, which hands the current item to the binder. Bits: 0x1 item,
 * 0x2 binder, 0x4 item field 39, 0x8 first bind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.ui.click.IndexedClickListener;
import ui.edittext2.CheckedBindingAdapter;
import app.resources.ResourcesHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.TaskBinder;
import com.dradalio.app.model.task.Task;

public class TaskItemBinding2 extends ContentBinding2 implements IndexedClickListener.Callback2 {

    /**
     * Starting at -1 sets every bit until the constructor replaces the value with the first-bind
     * bit 0x8; every write shown here happens under synchronized(this).
     */
    public long dirtyFlags = -1;
    // views
    public final ImageView icon;
    public final TextView titleText;
    public final TextView finishedView;
    public final ConstraintLayout receiveView;
    public final LottieAnimationView animation;
    // listeners
    public final View.OnClickListener mCallback1;

    public TaskItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 8 matches the eight indexes, 0 to 7, read below, and no view-id table is passed.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 8, null));
    }

    private TaskItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the one observed slot, the Task item. Index 6 becomes primaryView, which later
        // shows the anchor drawable, and index 7 becomes secondaryView, which shows the coin text
        // and color.
        super(bindingComponent, root, 1
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , 8
                );
        ((ImageView) this.primaryView).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.finishedView = (TextView) bindings[3];
        this.finishedView.setTag(null);
        this.receiveView = (ConstraintLayout) bindings[4];
        this.receiveView.setTag(null);
        this.animation = (LottieAnimationView) bindings[5];
        this.animation.setTag(null);
        ((TextView) this.secondaryView).setTag(null);
        root.setTag(R.id.gr, this);

        // Built once. The first bind attaches it to receiveView, and it stays attached across
        // later passes. The id 1 comes back as sourceId in onItemClick, which does not check it.
        mCallback1 = new IndexedClickListener(this, 1);
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 20 is the Task, and updateRegistration observes it in slot 0 so that its
        // property changes reach onChangeItem.
        if (20 == variableId) {
            Task item = (Task) variable;
            updateRegistration(0, item);
            this.tertiaryView = item;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (4 == variableId) {
            // Variable 4 is the TaskBinder. It is stored but not observed, so changes inside the
            // binder set no bits until it is set again.
            this.extraView = (TaskBinder) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Task) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Task item, int fieldId) {
        // fieldId 0 marks the whole item (0x1), and fieldId 39 marks 0x4. 0x4 falls only under the
        // status mask 0xf, so it refreshes visibility, colors and background but not the title,
        // coin and icon (0xb) or the anchor (0xa).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Task item = (Task) this.tertiaryView;
        TaskBinder listener = (TaskBinder) this.extraView;
        // Any of the four bits recomputes the values derived from status, because all of them can
        // change what the binder returns.
        long statusFlags = dirtyFlags & 0xfL;

        int animationVisibility;
        int taskCoinTextColor;
        Drawable receiveBackground;
        Drawable anchorDrawable;
        int taskIcon;
        String taskTitle;
        String taskCoin;
        int receiveVisibility;
        int finishedVisibility;

        if (statusFlags != 0) {
            // A null item passes a null status to showFinish and canTaskReceive.
            String itemStatus = (item != null) ? item.getStatus() : null;

            boolean showFinish;
            boolean canTaskReceive;
            if (listener != null) {
                showFinish = listener.showFinish(itemStatus);
                canTaskReceive = listener.canTaskReceive(itemStatus);
            } else {
                // Without a binder both flags are false: the finished view is hidden, the receive
                // view is shown, the animation is hidden, and the coin uses the non-receivable
                // color.
                canTaskReceive = false;
                showFinish = false;
            }

            if (statusFlags != 0) {
                if (showFinish) {
                        dirtyFlags |= 0x20L | 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x400L;
                }
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (canTaskReceive) {
                        dirtyFlags |= 0x80L | 0x200L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x100L | 0x4000L;
                }
            }
            // The finished and receive views are exclusive. showFinish true gives finished VISIBLE
            // and receive GONE, and false gives the reverse.
            finishedVisibility = showFinish ? View.VISIBLE : View.GONE;
            receiveVisibility = showFinish ? View.GONE : View.VISIBLE;
            animationVisibility = canTaskReceive ? View.VISIBLE : View.GONE;
            // The coin color and the receive background both follow canTaskReceive: receivable
            // uses R.color.a1q and a null background, and otherwise R.color.gt and drawable hc.
            taskCoinTextColor = ViewDataBinding.getColorFromResource((TextView) this.secondaryView, canTaskReceive ? R.color.a1q : R.color.gt);
            receiveBackground = canTaskReceive ? null : ResourcesHelper.getDrawable(receiveView.getContext(), R.drawable.hc);

            // The anchor depends only on the binder (0x2) or the first bind (0x8), because
            // isAnchor takes no item.
            long anchorFlags = dirtyFlags & 0xaL;
            if (anchorFlags != 0) {
                boolean anchor;
                if (listener != null) {
                    anchor = listener.isAnchor();
                } else {
                    anchor = false;
                }
                if (anchorFlags != 0) {
                    if (anchor) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Example: setting a binder whose isAnchor returns true gives flags 0x2, and 0x2 &
                // 0xa is nonzero, so drawable on is loaded using the context of primaryView.
                anchorDrawable = ResourcesHelper.getDrawable(((ImageView) this.primaryView).getContext(), anchor ? R.drawable.on : R.drawable.oo);
            } else {
                anchorDrawable = null;
            }

            // Title, coin and icon need a binder. Without one, null text and icon 0 are written
            // whenever mask 0xb matches.
            if ((dirtyFlags & 0xbL) != 0 && listener != null) {
                taskIcon = listener.getIcon(item);
                taskCoin = listener.getCoin(item);
                taskTitle = listener.getTitle(item);
            } else {
                taskTitle = null;
                taskCoin = null;
                taskIcon = 0;
            }
        } else {
            // Reached only when no bit of 0xf is set. Every write mask below is a subset of 0xf,
            // so none of these placeholders is written.
            taskTitle = null;
            taskCoin = null;
            taskCoinTextColor = 0;
            receiveBackground = null;
            animationVisibility = View.VISIBLE;
            anchorDrawable = null;
            taskIcon = 0;
            receiveVisibility = View.VISIBLE;
            finishedVisibility = View.VISIBLE;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            ((ImageView) this.primaryView).setImageDrawable(anchorDrawable);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            CheckedBindingAdapter.setImageResource(this.icon, taskIcon);
            TextBindingAdapter.setText(this.titleText, taskTitle);
            TextBindingAdapter.setText((TextView) this.secondaryView, taskCoin);
        }
        // One-time setup on the first bind: fixed selected states and the click listener, none of
        // which later passes change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.finishedView.setSelected(false);
            this.receiveView.setSelected(true);
            this.receiveView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.finishedView.setVisibility(finishedVisibility);
            // A null background when receivable clears any drawable set by an earlier pass.
            this.receiveView.setBackground(receiveBackground);
            this.receiveView.setVisibility(receiveVisibility);
            this.animation.setVisibility(animationVisibility);
            ((TextView) this.secondaryView).setTextColor(taskCoinTextColor);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // The item and binder are read at click time, so the click goes to whatever the row holds
        // then; with no binder the click does nothing.
        Task item = (Task) this.tertiaryView;
        TaskBinder listener = (TaskBinder) this.extraView;

        if (listener != null) {
            listener.onClickReceive(item);
        }
    }
}
