/*
 * Binds a gem reward dialog layout to a ProgressDialogPage. setVariable or setViewModel stores the
 * page and sets a dirty bit, and executeBindings later turns it into a confirm click handler,
 * "+min" and "+max" bonus labels, a "+title Gems" label and a nickname line read from the current
 * user session. Dirty bits live in one long guarded by the instance lock: bit 0x2 is the initial
 * pass queued by the constructor and bit 0x1 marks a new view model. No observable objects are
 * registered, so only a new setViewModel call triggers a rebind.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.page.ConfirmClickAction;
import app.page.ProgressDialogPage;
import app.storage2.UserSession;
import app.util.AppUtils;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;

public class GemBalanceBinding extends DetailInfoBinding  {

    /**
     * Gives each view reached only by id a fixed slot from 6 to 15 in the 16-entry array that the
     * constructor casts by index. Changing a slot here requires changing the matching cast.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.gem_header_image, 6);
        viewIdMap.put(R.id.gem_title_text, 7);
        viewIdMap.put(R.id.gem_subtitle_text, 8);
        viewIdMap.put(R.id.gem_content_layout, 9);
        viewIdMap.put(R.id.gem_desc_text, 10);
        viewIdMap.put(R.id.gem_hint_text, 11);
        viewIdMap.put(R.id.gem_icon_image, 12);
        viewIdMap.put(R.id.gem_divider, 13);
        viewIdMap.put(R.id.gem_label_text, 14);
        viewIdMap.put(R.id.gem_badge_image, 15);
    }

    /**
     * Starts with every bit set and is replaced by the constructor's initial bit. Every read and
     * write of it happens while holding the lock on this binding.
     */
    public long dirtyFlags = -1L;

    public GemBalanceBinding(DataBindingComponent bindingComponent, View root) {
        // The 16-slot array returned by k goes straight to the private constructor, which casts
        // its entries by position.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 16, viewIdMap));
    }

    // The views of the layout are mapped once and handed to the superclass constructor
    private GemBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Each slot
        // index (5, 15, 12, 6 and so on) must hold the type declared at that parameter, or
        // inflation fails with ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (View) bindings[13]
            );
        // Clearing the layout tags on the bound views and the root layout, then storing this
        // binding under R.id.dataBinding on the root, lets the binding be looked up from its root
        // view.
        this.nameView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.ageView.setTag(null);
        this.heightView.setTag(null);
        this.weightView.setTag(null);
        this.summaryView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Sets only the initial-pass bit, so the first executeBindings runs the update block
            // even before a view model is set. With a null model it passes a null click listener
            // and null for all four texts.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 26 is accepted. Any other id returns false, telling the caller that the
        // variable does not belong to this layout.
        if (26 == variableId) {
            setViewModel((ProgressDialogPage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProgressDialogPage ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the lock before requestRebind so the scheduled pass sees it.
            // notifyPropertyChanged(26) reports the view model property change to listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and reset in one locked step. A setViewModel call that arrives
            // during binding therefore sets a fresh bit and schedules another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgressDialogPage viewModel = this.viewModel;
        // Either bit (0x1 for a new model, 0x2 for the initial pass) rebuilds every derived value.
        // With no bit set, nothing below is applied.
        long changed = dirtyFlags & 0x3L;
        ClickHolder confirmClick = null;
        String firstBonusText;
        String secondBonusText;
        String gemAmountText;
        String nicknameText;
        if (changed != 0L && viewModel != null) {
            Context context = AppUtils.appContext;
            Object[] formatArgs = new Object[1];
            UserInfo info = UserSession.INSTANCE.getUserInfo();
            String nickname;
            // Falls back to an empty name when there is no user info or its nickname is null, so
            // the format call never receives null.
            if (info == null || (nickname = info.getNickname()) == null) {
                nickname = "";
            }
            formatArgs[0] = nickname;
            nicknameText = context.getString(R.string.nickname_format, formatArgs);
            // A new ConfirmClickAction bound to the current page is wrapped in a ClickHolder on
            // each pass, so the listener refers to the latest view model.
            ConfirmClickAction action = new ConfirmClickAction(viewModel);
            confirmClick = new ClickHolder(action);
            // Each label is a plus sign prepended to the model value. With min 5, max 20 and title
            // 100, the views show "+5", "+20" and "+100 Gems".
            firstBonusText = new StringBuilder().append('+').append(viewModel.min).toString();
            secondBonusText = new StringBuilder().append('+').append(viewModel.max).toString();
            gemAmountText = new StringBuilder().append('+').append(viewModel.title).append(" Gems").toString();
        } else {
            gemAmountText = null;
            nicknameText = null;
            firstBonusText = null;
            secondBonusText = null;
        }
        if (changed != 0L) {
            // With a null view model the confirm holder stays null, so a null listener is passed.
            ViewExtensionsKt.setOnClick(this.nameView, confirmClick != null ? confirmClick.clickListener : null);
            TextBindingAdapter.setText(this.ageView, firstBonusText);
            TextBindingAdapter.setText(this.heightView, secondBonusText);
            TextBindingAdapter.setText(this.weightView, gemAmountText);
            TextBindingAdapter.setText(this.summaryView, nicknameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable objects, so field callbacks
        // never mark it dirty.
        return false;
    }
}
