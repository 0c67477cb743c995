/*
 * Binds one video-history row. A VideoHistory item (variable 20) supplies the avatar URL, the
 * nickname and a light flag. A VideoHistoryBinder (variable 4) supplies the avatar click handler
 * and decides whether the nickname shows. onFieldChange turns a whole-item change into bit 1 and a
 * change of field 21 into bit 4. c() takes a copy of the bits, clears them, and redoes only the
 * work each mask calls for.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;
import app.holder.ClickHolder;
import app.shape.CircleShaper;
import app.upload2.UiStyles;

public class VideoHistoryItemBinding extends ContentBinding2 {

    /**
     * Starts as -1 until the constructor stores 8.
     */
    public long dirtyFlags = -1;
    public final ImageView lightIcon;

    public VideoHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    // Maps the layout's views once and hands them to the real constructor.
    private VideoHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the avatar and bindings[3] the nickname text. The superclass holds them
        // as primaryView and secondaryView, which this class casts back on each use.
        super(bindingComponent, root, 1, (com.dradalio.app.sns.feature.frame.widget.image.NImageView) bindings[1], (android.widget.TextView) bindings[3]);
        ((com.dradalio.app.sns.feature.frame.widget.image.NImageView) this.primaryView).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.lightIcon = (android.widget.ImageView) bindings[2];
        this.lightIcon.setTag(null);
        ((android.widget.TextView) this.secondaryView).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 8 makes every mask in c() true on the first pass.
            this.dirtyFlags = 8;
        }
        o();
    }

    // Dirty bits: 1 = item, 2 = binder, 4 = item's light flag, 8 = full rebind.
    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String avatarUrl = null;
        // The item is kept in tertiaryView and the binder in extraView; either may be null, and
        // both are read once per pass.
        com.dradalio.app.model.im.VideoHistory videoHistory = (com.dradalio.app.model.im.VideoHistory) this.tertiaryView;
        com.dradalio.app.bind.binder.im.VideoHistoryBinder videoHistoryBinder = (com.dradalio.app.bind.binder.im.VideoHistoryBinder) this.extraView;
        CircleShaper circleShaper = null;
        ClickHolder clickHolder = null;
        java.lang.String nicknameText = null;
        boolean showOfflineTag = false;
        boolean showNickname = false;
        int lightIconVisibility = View.VISIBLE;
        int isOfflineTextColor = 0;
        int nicknameVisibility = View.VISIBLE;
        if ((dirtyFlags & 15) != 0) {
            // Mask 9 is item or full rebind; it covers the avatar URL and the nickname text.
            if ((dirtyFlags & 9) != 0) {
                if (videoHistory != null) {
                    avatarUrl = videoHistory.getAvatar();
                    nicknameText = videoHistory.getNickname();
                }
            }
            // Mask 13 adds the light bit, so a field-21 change (4) reruns only the light icon and
            // the name colour, not the image load.
            if ((dirtyFlags & 13) != 0) {
                if (videoHistory != null) {
                    showOfflineTag = videoHistory.isLight();
                }
                if ((dirtyFlags & 13) != 0) {
                    if (showOfflineTag) {
                        dirtyFlags |= 128;
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 64;
                        dirtyFlags |= 256;
                    }
                }
                // The icon shows only for a lit item.
                lightIconVisibility = showOfflineTag ? View.VISIBLE : View.GONE;
                // Colour resource gm is used for a lit item and dk otherwise, and the result is
                // applied to the nickname text.
                isOfflineTextColor = ViewDataBinding.e((TextView) this.secondaryView, showOfflineTag ? R.color.gm : R.color.dk);
            }
        }
        // Mask 11 is item, binder or full rebind. For example, a binder change alone (2) still
        // asks for a holder for the current item, which may be null.
        if ((dirtyFlags & 11) != 0) {
            if (videoHistoryBinder != null) {
                clickHolder = videoHistoryBinder.onClickAvatar(videoHistory);
            }
            // Mask 10 is binder or full rebind; only the binder decides whether the nickname is
            // visible, so an item change does not touch it.
            if ((dirtyFlags & 10) != 0) {
                if (videoHistoryBinder != null) {
                    showNickname = videoHistoryBinder.getNameShowAndCanLight();
                }
                if ((dirtyFlags & 10) != 0) {
                    if (showNickname) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                nicknameVisibility = showNickname ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 9) != 0) {
            UiStyles styles = UiStyles.INSTANCE;
            // The default stroke shape is fetched only on passes that reload the avatar.
            circleShaper = styles.getDefaultStroke();
        }
        // With no binder, or a null holder, the earlier click listener stays attached.
        if ((dirtyFlags & 11) != 0 && clickHolder != null) {
            ViewExtensionsKt.setOnClickDebounced((NImageView) this.primaryView, clickHolder.clickListener);
        }
        if ((dirtyFlags & 9) != 0) {
            // Only the URL and the stroke shaper are passed to loadImage; every other option is
            // null.
            ImageBindingAdapter.loadImage((NImageView) this.primaryView, avatarUrl, null, null, null, null, null, null, null, null, null, circleShaper, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.secondaryView, nicknameText);
        }
        if ((dirtyFlags & 13) != 0) {
            this.lightIcon.setVisibility(lightIconVisibility);
            ((TextView) this.secondaryView).setTextColor(isOfflineTextColor);
        }
        if ((dirtyFlags & 10) != 0) {
            ((TextView) this.secondaryView).setVisibility(nicknameVisibility);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other local field returns false.
        if (localFieldId != 0) {
            return false;
        }
        com.dradalio.app.model.im.VideoHistory history = (com.dradalio.app.model.im.VideoHistory) object;
        boolean variableSet = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return variableSet;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            com.dradalio.app.model.im.VideoHistory object = (com.dradalio.app.model.im.VideoHistory) variable;
            u(0, (com.dradalio.app.model.im.VideoHistory) object);
            this.tertiaryView = object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(20);
            o();
        } else if (4 != variableId) {
            variableSet = false;
        } else {
            com.dradalio.app.bind.binder.im.VideoHistoryBinder object = (com.dradalio.app.bind.binder.im.VideoHistoryBinder) variable;
            this.extraView = object;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(4);
            o();
        }
        return variableSet;
    }
}
