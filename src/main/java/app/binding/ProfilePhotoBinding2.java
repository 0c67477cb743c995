/*
 * Shows one album photo of a ProfilePhotoFrag in a single NImageView. setFragment, also reached
 * through s() with variable id 26, stores the fragment and sets bit 1. c() then reads the
 * fragment's photo and loads its big display URL, passing R.drawable.gm as a drawable argument.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PlaceholderViewModel;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFrag;
import androidx.appcompat.content.res.AppCompatResources;
import ui.edittext2.ImageBindingAdapter;

public class ProfilePhotoBinding2 extends ProfilePhotoBinding {

    /**
     * Slot 1 of the two-slot view array; slot 0 is the root layout.
     */
    public final NImageView photoImage;

    public long dirtyFlags = -1;

    public ProfilePhotoBinding2(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        Object[] k = ViewDataBinding.k(dataBindingComponent, view, 2, null);
        ((ConstraintLayout) k[0]).setTag(null);
        NImageView nImageView = (NImageView) k[1];
        this.photoImage = nImageView;
        nImageView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 4 shares mask 5 with bit 1 in c(), so the image is loaded once after
            // construction, even before any fragment is set.
            this.dirtyFlags = 4;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfilePhotoFrag profilePhotoFrag = this.host;
        // getPhoto() is read only here, so a photo change inside the fragment shows only
        // after setHost marks bit 1 again.
        long j2 = j & 5;
        String str = null;
        // With no fragment or no photo the URL stays null, and loadImage below still runs with
        // that null URL. Example: setFragment sets j to 1, and 1 & 5 is 1, so the photo is read
        // and loaded.
        if (j2 != 0) {
            UserAlbumPhoto photo = profilePhotoFrag != null ? profilePhotoFrag.getPhoto() : null;
            if (photo != null) {
                str = photo.getShowUrlBig();
            }
        }
        if (j2 != 0) {
            NImageView nImageView = this.photoImage;
            // The drawable is fetched from the image view's own context on every load.
            ImageBindingAdapter.loadImage(nImageView, str, null, null, null, null, AppCompatResources.getDrawable(nImageView.getContext(), R.drawable.gm), null, null, null, null, null, null, null, null);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Stores the host, sets bit 1 and announces variable 26, the same id that s() routes here.
     */
    @Override // app.binding.ProfilePhotoBinding
    public void setFragment(ProfilePhotoFrag profilePhotoFrag) {
        this.host = profilePhotoFrag;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        // Id 45 is accepted with a cast to PlaceholderViewModel; other ids return false, and a
        // value of the wrong type throws ClassCastException.
        if (26 == i) {
            setFragment((ProfilePhotoFrag) obj);
        } else if (45 != i) {
            return false;
        } else {
            PlaceholderViewModel placeholderViewModel = (PlaceholderViewModel) obj;
        }
        return true;
    }

    @Override // app.binding.ProfilePhotoBinding
    public void setViewModel(PlaceholderViewModel placeholderViewModel) {
    }
}
