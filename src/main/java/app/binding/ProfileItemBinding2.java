/*
 * Binds a popup item layout to a PopupView model held in mModel. The model's strings, click
 * holders, type and icon flag decide the texts, listeners and visibilities of two text views, an
 * avatar, an icon, two buttons and a divider. Its countdownText LiveData, observed in slot 0,
 * drives the primary button's label. Bit 1 marks a countdown change, bit 2 a new model and bit 4
 * the first pass; model-derived views are rebound only for bits 2 or 4, so a countdown change
 * updates just one label.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ui.edittext2.ImageBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.StringLiveData;
import app.page.PopupView;
import app.util.PayUtilsKt;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.ui.view.common.CommonTextButton;

public class ProfileItemBinding2 extends CommonLayoutBinding {
    public long dirtyFlags;
    public final ImageView imageView;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // contentLayout is the only view given through this map; index 8 is then passed to the
        // superclass as the CommonConstraintLayout.
        viewIdMap.put(R.id.contentLayout, 8);
    }

    public ProfileItemBinding2(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 9, viewIdMap));
    }

    private ProfileItemBinding2(DataBindingComponent component,
                               final View root, Object[] objects) {
        // The objects array holds nine views; index 0, a ConstraintLayout, gets its tag cleared
        // but is not kept as a field.
        super(component, root, 1, (TextView) objects[5], (CommonConstraintLayout) objects[8],
                (TextView) objects[3], (NImageView) objects[1], (CommonTextButton) objects[6],
                (CommonTextButton) objects[7], (View) objects[4]);
        this.dirtyFlags = -1L;
        titleText.setTag((Object) null);
        subtitleText.setTag((Object) null);
        avatarImage.setTag((Object) null);
        ((ConstraintLayout) objects[0]).setTag((Object) null);
        // The icon image view at index 2 is kept here rather than in the superclass and receives
        // the right-hand click holder.
        imageView = (ImageView) objects[2];
        imageView.setTag((Object) null);
        secondaryButton.setTag((Object) null);
        primaryButton.setTag((Object) null);
        dividerView.setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PopupView popupView = this.mModel;
        String title;
        String subtitle;
        ClickHolder leftHolder;
        ClickHolder rightHolder;
        String text;
        int titleVisibility;
        int iconVisibility;
        int textVisibility;
        int dividerHeight;
        ClickHolder middleHolder;
        int subtitleVisibility;
        Integer type;
        int avatarVisibility;
        String countdownText;
        if ((flags & 7L) != 0L) {
            // itemFlags is nonzero for a new model or the first pass; a countdown-only change
            // takes the else branch, whose defaults are never applied because the view block below
            // needs the same bits.
            long itemFlags = flags & 6L;
            if (itemFlags != 0L) {
                boolean plainText;
                Integer showIcon;
                if (popupView != null) {
                    title = popupView.title;
                    Integer popupType = popupView.type;
                    Integer subType;
                    // Plain text means type 0, subType 0 and text equal to the empty string, and a
                    // null type, subType or text makes it false. For example, type 0, subType 0
                    // and empty text give a divider height of 32; anything else gives 12.
                    plainText = popupType != null && popupType.intValue() == 0
                            && (subType = popupView.subType) != null && subType.intValue() == 0
                            && kotlin.text.StringsKt.equals(popupView.text, "", false);
                    subtitle = popupView.subtitle;
                    leftHolder = popupView.leftHolder;
                    rightHolder = popupView.rightHolder;
                    middleHolder = popupView.middleHolder;
                    showIcon = popupView.showIcon;
                    type = popupView.type;
                    text = popupView.text;
                } else {
                    type = null;
                    text = null;
                    plainText = false;
                    subtitle = null;
                    showIcon = null;
                    middleHolder = null;
                    rightHolder = null;
                    title = null;
                    leftHolder = null;
                }
                if (itemFlags != 0L) {
                    // Branch bits like this one are ORed into the local flags copy only; the
                    // shared dirtyFlags field is not touched.
                    flags |= plainText ? 1024L : 512L;
                }
                boolean titleEmpty = TextUtils.isEmpty(title);
                dividerHeight = plainText ? 32 : 12;
                boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
                // safeUnbox turns a null showIcon or type into 0, so a missing type hides the
                // avatar and a missing icon flag hides the icon.
                int iconValue = safeUnbox(showIcon);
                int typeValue = safeUnbox(type);
                boolean textEmpty = TextUtils.isEmpty(text);
                if ((flags & 6L) != 0L) {
                    flags |= titleEmpty ? 16L : 8L;
                }
                if ((flags & 6L) != 0L) {
                    flags |= subtitleEmpty ? 4096L : 2048L;
                }
                if ((flags & 6L) != 0L) {
                    flags |= textEmpty ? 16384L : 8192L;
                }
                avatarVisibility = View.GONE;
                titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
                boolean iconShown = iconValue == 1;
                // Example: type 2, showIcon 1 and a null subtitle give a visible avatar, a visible
                // icon, and a hidden titleText and divider.
                boolean noType = typeValue == 0;
                textVisibility = textEmpty ? View.GONE : View.VISIBLE;
                if ((flags & 6L) != 0L) {
                    flags |= iconShown ? 64L : 32L;
                }
                if ((flags & 6L) != 0L) {
                    flags |= noType ? 256L : 128L;
                }
                iconVisibility = iconShown ? View.VISIBLE : View.GONE;
                if (!noType) {
                    avatarVisibility = View.VISIBLE;
                }
            } else {
                type = null;
                text = null;
                dividerHeight = 0;
                subtitle = null;
                titleVisibility = View.VISIBLE;
                iconVisibility = View.VISIBLE;
                textVisibility = View.VISIBLE;
                middleHolder = null;
                rightHolder = null;
                title = null;
                leftHolder = null;
                subtitleVisibility = View.VISIBLE;
                avatarVisibility = View.VISIBLE;
            }
            LiveData countdown;
            if (popupView != null) {
                countdown = popupView.countdownText;
            } else {
                countdown = null;
            }
            // Re-registered on every pass that reaches here, so replacing the model moves
            // observation to the new model's countdown LiveData.
            updateLiveDataRegistration(0, countdown);
            if (countdown != null) {
                countdownText = (String) countdown.getValue();
            } else {
                countdownText = null;
            }
        } else {
            textVisibility = View.VISIBLE;
            avatarVisibility = View.VISIBLE;
            titleVisibility = View.VISIBLE;
            iconVisibility = View.VISIBLE;
            dividerHeight = 0;
            subtitleVisibility = View.VISIBLE;
            countdownText = null;
            text = null;
            middleHolder = null;
            subtitle = null;
            rightHolder = null;
            title = null;
            leftHolder = null;
            type = null;
        }

        // As coded, titleText shows the model's subtitle and subtitleText its text,
        // secondaryButton shows title with the left holder, and the divider shares titleText's
        // visibility.
        if ((flags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
            this.titleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, text);
            this.subtitleText.setVisibility(textVisibility);
            this.avatarImage.setVisibility(avatarVisibility);
            // Only type is passed to loadImage, as the fourth argument; every other image
            // parameter is null.
            ImageBindingAdapter.loadImage(this.avatarImage, null, null, type, null, null, null, null, null, null, null, null, null, null, null);
            ViewExtensionsKt.setOnClickDebounced(this.imageView, rightHolder != null ? rightHolder.clickListener : null);
            this.imageView.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.secondaryButton, title);
            ViewExtensionsKt.setOnClickDebounced(this.secondaryButton, leftHolder != null ? leftHolder.clickListener : null);
            this.secondaryButton.setVisibility(titleVisibility);
            ViewExtensionsKt.setOnClickDebounced(this.primaryButton, middleHolder != null ? middleHolder.clickListener : null);
            // dividerHeight, 32 or 12, goes through calculateScale before being set as the
            // divider's height.
            ViewExtensionsKt.setHeight(this.dividerView, PayUtilsKt.calculateScale(dividerHeight, null, 1));
            this.dividerView.setVisibility(subtitleVisibility);
        }
        if ((flags & 7L) != 0L) {
            // Runs on any of the three bits, so a countdown change updates only this label.
            TextViewBindingAdapter.setText(this.primaryButton, countdownText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setCountdownText((StringLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the LiveData emitted a value; returning true lets the framework schedule
     * the rebind.
     */
    private boolean setCountdownText(StringLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (8 == variableId) {
            this.setViewModel((PopupView) variable);
            handled = true;
        }
        return handled;
    }

    /**
     * Marks bit 2, which rereads every model field and re-registers the countdown LiveData on the
     * next pass.
     */
    @Override
    public void setViewModel(PopupView popupView) {
        this.mModel = popupView;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        int propertyId = 8;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }
}
