/*
 * Binds an UpgradeLevelActivity to a level-up screen. The activity's avatar string is loaded into
 * badgeImage with the default stroke shaper. Its level drives both a formatted text and the
 * LevelView, and its two click holders go to mAvatar and mLevelText. The binding observes nothing,
 * so values are read from the activity only when setActivity marks bit 0 or on the first pass, and
 * a later change in the activity shows only after setActivity is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.functions.LevelBindingAdapter;
import app.holder.ClickHolder;
import app.shape.CircleShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.me.UpgradeLevelActivity;
import com.dradalio.app.ui.view.MarqueeTextView;
import com.dradalio.app.widgets.LevelView;
import com.google.android.material.imageview.ShapeableImageView;
import ui.edittext2.ImageBindingAdapter;

public class UpgradeLevelActivityBinding extends UpgradeLevelBinding {

    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.hi, 6);
        sViewIdMap.put(R.id.da, 7);
        sViewIdMap.put(R.id.ct, 8);
        sViewIdMap.put(R.id.a7l, 9);
    }
    public final ImageView mAvatar;
    public final TextView mLevelText;

    public UpgradeLevelActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, sViewIdMap));
    }
    private UpgradeLevelActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed on means no observed local fields, which is why onFieldChange below returns
        // false for every input.
        super(bindingComponent, root, 0
            , (NImageView) bindings[2]
            , (ShapeableImageView) bindings[8]
            , (View) bindings[7]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (LevelView) bindings[3]
            , (MarqueeTextView) bindings[9]
            );
        this.badgeImage.setTag(null);
        this.levelTextView.setTag(null);
        this.levelView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mAvatar = (ImageView) bindings[1];
        this.mAvatar.setTag(null);
        this.mLevelText = (TextView) bindings[5];
        this.mLevelText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 is the only accepted variable; any other id returns false.
        if (26 == variableId) {
            setActivity((UpgradeLevelActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(UpgradeLevelActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpgradeLevelActivity activity = this.activity;
        long activityDirty = dirtyFlags & 0x3L;
        int activityLevel = 0;
        ClickHolder activityTextClick = null;
        ClickHolder activityImageClick;
        String activityBadgeUrl;
        String levelText;
        CircleShaper avatarShaper;

        if (activityDirty != 0) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            // The shaper is fetched from UiStyles again on every dirty pass.
            avatarShaper = UiStyles.getDefaultStroke();
            if (activity != null) {
                activityTextClick = activity.getUpgradeClick();
                activityImageClick = activity.getCloseClick();
                activityLevel = activity.getLevel();
                activityBadgeUrl = activity.getAvatar();
            } else {
                // With no activity the level falls back to 0, so the formatted text and the
                // LevelView both show level 0, and no image URL is passed.
                activityLevel = 0;
                activityBadgeUrl = null;
                activityImageClick = null;
            }
            // The level is the single format argument of R.string.yo; for level 7 the string is
            // formatted with Integer 7.
            levelText = this.levelTextView.getResources().getString(R.string.yo, Integer.valueOf(activityLevel));
        } else {
            levelText = null;
            activityImageClick = null;
            activityBadgeUrl = null;
            avatarShaper = null;
        }
        if (activityDirty != 0) {
            ImageBindingAdapter.loadImage(this.badgeImage, activityBadgeUrl, null, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            TextBindingAdapter.setText(this.levelTextView, levelText);
            // The LevelView gets the same level as the text, with 16 as the size argument.
            LevelBindingAdapter.setLevelAndTextSize(this.levelView, activityLevel, 16);
            // A null holder skips this call, so a listener set on an earlier pass stays on the
            // view rather than being replaced.
            if (activityImageClick != null) {
                ViewExtensionsKt.setOnClickDebounced(this.mAvatar, activityImageClick.clickListener);
            }
            // The same rule holds for mLevelText, which gets the upgrade holder; activityTextClick
            // starts as null, so a missing activity also leaves the listener unchanged.
            if (activityTextClick != null) {
                ViewExtensionsKt.setOnClickDebounced(this.mLevelText, activityTextClick.clickListener);
            }
        }
    }
    // bit 0: activity, bit 1: initial full bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
