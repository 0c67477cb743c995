/*
 * Fragment that holds one UserAlbumPhoto and shows it through a data-bound layout. The photo field
 * is marked as an extra for the creator annotation, and ProfilePhotoFragCreator fills it through
 * setPhoto from the fragment's arguments. createBinding inflates the photo layout without a parent
 * and binds both this fragment and the view model to it.
 */
package com.dradalio.app.ui.frag.main.me;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.binding.ProfilePhotoBinding;

import app.viewmodel2.PlaceholderViewModel;

import base.SafeBaseFragment;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.sns.feature.annotation.Creator;
import com.dradalio.app.sns.feature.annotation.Extra;

@Creator
public final class ProfilePhotoFrag extends SafeBaseFragment<PlaceholderViewModel> {

    /**
     * Set only through setPhoto; it stays null when the arguments lack a photo or the photo fails
     * to parse.
     */
    @Extra
    private UserAlbumPhoto photo;

    @Override
    public ViewDataBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        int dataVersion = ProfilePhotoBinding.DEFAULT_VALUE;
        DataBindingComponent dataBindingComponent = DataBindingUtil.getDefaultComponent();
        ProfilePhotoBinding profilePhotoBinding = DataBindingUtil.inflate(layoutInflater, R
                .layout.frag_profile_photo, null, false, null);
        profilePhotoBinding.setFragment(this);
        profilePhotoBinding.setViewModel(viewModel);
        return profilePhotoBinding;
    }

    public final UserAlbumPhoto getPhoto() {
        return this.photo;
    }

    public final void setPhoto(UserAlbumPhoto userAlbumPhoto) {
        this.photo = userAlbumPhoto;
    }
}
