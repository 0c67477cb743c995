/*
 * Binds one points row: an avatar image, a nickname text and a points text. Two variables feed it:
 * the detail, which is registered for change events as local field 0, and a binder. Each variable
 * sets its own dirty bit and requests a rebind. executeBindings then copies and clears the flags
 * under the lock, derives values and writes only the views whose inputs changed. The constructor
 * starts with the bind-everything bit, so the first pass fills every view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.edittext2.ImageBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.PointsDetailBinder;
import com.dradalio.app.model.main.me.PointsDetail;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.binding.adapter.TextBindingAdapter;

public class PointsDetailItemBinding extends ProgressImageBinding {

    // bit 0: points detail, 1: binder, 2: bind everything
    public long dirtyFlags = -1L;
    public final NImageView avatarImage;
    public final TextView nicknameText;
    public final TextView pointsText;

    public PointsDetailItemBinding(DataBindingComponent bindingComponent,
                                   View root) {
        // The private constructor reads the four slots of this array by index: 0 is the outer
        // LinearLayout, 1 the avatar, 2 the nickname and 3 the points text.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    private PointsDetailItemBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 1, 8);
        ((LinearLayout) bindings[0]).setTag(null);
        this.avatarImage = (NImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.pointsText = (TextView) bindings[3];
        this.pointsText.setTag(null);
        // Storing the binding on the root under R.id.gr lets code that holds only the view get
        // this binding back.
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Starting at 0x4 (bind everything) makes the first executeBindings fill all three
            // views, since 0x4 passes both the 0x5 and the 0x7 mask.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PointsDetail pointsDetail = (PointsDetail) this.pointsDetail;
        PointsDetailBinder pointsDetailBinder = (PointsDetailBinder) this.pointsDetailBinder;
        long pointsFlags = 0x7L & dirtyFlags;
        CircleShaper circleShaper = null;
        String points;
        String nickname;
        String avatar;
        if (pointsFlags != 0L) {
            // Avatar and nickname come only from the detail, so they are read when bit 0 or the
            // bind-everything bit is set. A null detail leaves both null, which clears the views.
            if ((dirtyFlags & 0x5L) != 0L && pointsDetail != null) {
                avatar = pointsDetail.getAvatar();
                nickname = pointsDetail.getNickname();
            } else {
                avatar = null;
                nickname = null;
            }
            // Points depend on both the detail and the binder, hence the wider 0x7 mask. For
            // example, setting only the binder gives flags 0x2, so pointsFlags is 2 and
            // detailFlags is 0, and only pointsText is rewritten.
            points = pointsDetailBinder != null ? pointsDetailBinder.getPoints(pointsDetail) : null;
        } else {
            points = null;
            nickname = null;
            avatar = null;
        }
        long detailFlags = dirtyFlags & 0x5L;
        if (detailFlags != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            // The stroke shaper is fetched only when the avatar is about to be reloaded, and it
            // goes to loadImage as that call's shaping argument.
            circleShaper = styles.getDefaultStroke();
        }
        if (detailFlags != 0L) {
            ImageBindingAdapter.loadImage(this.avatarImage, avatar, null, null, null, null, null, null, null, null, null, circleShaper, null, null, null);
            TextBindingAdapter.setText(this.nicknameText, nickname);
        }
        if (pointsFlags != 0L) {
            TextBindingAdapter.setText(this.pointsText, points);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the detail registered in setVariable, is observed; any other local
        // field reports no change.
        if (localFieldId != 0) {
            return false;
        }
        PointsDetail detail = (PointsDetail) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // Variable id 20 is the detail and id 4 the binder; any other id returns false without
        // touching the flags. updateRegistration attaches the detail as observed local field 0,
        // which is what routes its change events to onFieldChange.
        if (20 == variableId) {
            PointsDetail detail = (PointsDetail) variable;
            updateRegistration(0, detail);
            this.pointsDetail = detail;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else {
            if (4 != variableId) {
                return variableSet;
            }
            this.pointsDetailBinder = (PointsDetailBinder) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        return true;
    }
}
