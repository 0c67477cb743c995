/*
 * Binds the profile edit screen's views to a MyProfileActivity and a ProfileEditViewModel, each
 * set through setVariable or its own setter. Setters and LiveData change callbacks record what
 * changed by ORing bits into mDirtyFlags and then request a rebind. executeBindings later takes
 * and clears those bits under the object lock and reapplies only the view updates whose mask
 * overlaps them. Eight view model LiveData fields are observed through updateLiveDataRegistration
 * slots 0 to 7, and onFieldChange maps each slot back to its bit. Two inverse listeners push typed
 * text from nicknameInput and emailInput into view model LiveData, whose observed change then
 * flows back into the same inputs on the next pass.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.adapter.TextBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ViewExtensionsKt;
import app.storage2.AppConfig;
import app.ui.BindableItem;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.binding3.StringBinding;
import app.viewmodel2.ProfileEditViewModel;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.me.MyProfileActivity;
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.upload.UploadImagePanel;
import com.dradalio.app.widgets.upload.UploadVideoView;

import java.util.List;

public class MyProfileBinding extends MyProfileActivityBinding  {

    /**
     * Maps layout view ids to slots 18 to 22 of the bindings array that the private constructor
     * reads; the views in these slots go to the superclass but get no setTag(null) and no updates
     * in executeBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zz, 18);
        sViewsWithIds.put(R.id.x2, 19);
        sViewsWithIds.put(R.id.or, 20);
        sViewsWithIds.put(R.id.on, 21);
        sViewsWithIds.put(R.id.ol, 22);
    }
    /**
     * Views at slots 12, 14 and 17 that the superclass does not hold; executeBindings sets text on
     * the first two and the save click listener on the third.
     */
    public final TextView mboundView12;
    public final TextView mboundView14;
    public final TextView mboundView17;
    // Two-way binding: writes the nickname input's text back into the view model
    public InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the current text in viewModel.deleteEnabled; while the view model or that
            // field is null nothing is stored. The field is observed at slot 3, so the change sets
            // bit 0x8 and the next pass writes the value back to nicknameInput under mask 0x608.
            String text = TextBindingAdapter.getTextString(nicknameInput);
            ProfileEditViewModel viewModel = profileViewModel;
            if (viewModel != null) {
                MutableLiveData deleteEnabled = viewModel.deleteEnabled;
                if (deleteEnabled != null) {
                    deleteEnabled.setValue(text);
                }
            }
        }
    };
    // Two-way binding: writes the email input's text back into the view model
    public InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the current text in viewModel.saveEnabled, observed at slot 4, so the next
            // pass writes it back to emailInput under mask 0x610; nothing is stored while the view
            // model or field is null.
            String text = TextBindingAdapter.getTextString(emailInput);
            ProfileEditViewModel viewModel = profileViewModel;
            if (viewModel != null) {
                MutableLiveData saveEnabled = viewModel.saveEnabled;
                if (saveEnabled != null) {
                    saveEnabled.setValue(text);
                }
            }
        }
    };
    // Bits 0-7: view model LiveData fields, 0x100: activity, 0x200: view model, 0x400: first bind
    public long mDirtyFlags = -1L;

    /**
     * Passes a 23-slot bindings array, built with sViewsWithIds, to the private constructor, which
     * reads slots 0 to 22.
     */
    public MyProfileBinding(@NonNull DataBindingComponent b, @NonNull View v) {
        this(b, v, ViewDataBinding.k(b, v, 23, sViewsWithIds));
    }
    private  MyProfileBinding(DataBindingComponent b, View root, Object[] bindings) {
        // The 8 is the number of observed local fields, matching slots 0 to 7 used in
        // onFieldChange and updateLiveDataRegistration.
        super(b, root, 8
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (EditText) bindings[5]
            , (ImageView) bindings[4]
            , (View) bindings[3]
            , (Barrier) bindings[22]
            , (FlowLayout) bindings[16]
            , (TextView) bindings[21]
            , (EditText) bindings[13]
            , (TextView) bindings[20]
            , (TextView) bindings[10]
            , (EditText) bindings[11]
            , (TextView) bindings[19]
            , (UploadImagePanel) bindings[18]
            , (UploadVideoView) bindings[2]
            , (TextView) bindings[1]
            , (EditText) bindings[9]
            , (ImageView) bindings[8]
            , (View) bindings[7]
            );
        // Clears the tag of each view this binding updates, then stores this binding on the root
        // view under R.id.gr.
        this.nicknameView.setTag(null);
        this.genderView.setTag(null);
        this.nicknameInput.setTag(null);
        this.avatarView.setTag(null);
        this.avatarDivider.setTag(null);
        this.tagLayout.setTag(null);
        this.introInput.setTag(null);
        this.countView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.birthdayInput.setTag(null);
        this.videoView.setTag(null);
        this.phoneView.setTag(null);
        this.emailInput.setTag(null);
        this.coverView.setTag(null);
        this.coverDivider.setTag(null);
        root.setTag(R.id.gr, this);
        // Only the first-bind bit 0x400 is set; since every mask in executeBindings includes
        // 0x400, the first pass applies every binding, and it is the only pass that attaches the
        // inverse listeners and sets video visibility.
        synchronized(this) {
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, including the first-bind bit before the first pass has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 26 goes to setActivity and 45 to setViewModel; any other id returns false
        // and changes nothing. A value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((MyProfileActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable MyProfileActivity Activity) {
        // Bit 0x100 is part of masks 0x500 and 0x704, so the next pass rereads the click handlers,
        // text watchers and tag adapter from the new activity.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ProfileEditViewModel ViewModel) {
        // Bit 0x200 is part of every view model mask (0x601 to 0x680 and 0x704), so the next pass
        // reregisters all eight LiveData slots on the new view model, replacing the observers on
        // the old one's fields.
        this.profileViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot N sets bit 1 <<
        // N. Example: a new value in selectedInterests arrives as slot 2, sets 0x4, and the next
        // pass reapplies masks 0x604 and 0x704. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountText((ObservableValue) object, fieldId);
            case 1 :
                return onChangeViewModelCanEdit((BooleanLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedInterests((ListLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelDeleteEnabled((StringLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelSaveEnabled((StringLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelPhotoCountText((ObservableValue) object, fieldId);
            case 6 :
                return onChangeViewModelNicknameText((StringLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelStatusText((StringLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Each slot handler marks its bit and returns true only for fieldId 0; any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeViewModelCountText(ObservableValue ViewModelCountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCanEdit(BooleanLiveData ViewModelCanEdit, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelectedInterests(ListLiveData ViewModelSelectedInterests, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDeleteEnabled(StringLiveData ViewModelDeleteEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSaveEnabled(StringLiveData ViewModelSaveEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPhotoCountText(ObservableValue ViewModelPhotoCountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNicknameText(StringLiveData ViewModelNicknameText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(StringLiveData ViewModelStatusText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for another pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyProfileActivity activity = this.activity;
        ProfileEditViewModel profileViewModel = this.profileViewModel;
        // AppConfig is consulted only on a pass carrying the first-bind bit, so a later change to
        // isVideoEnabled does not reach videoView or phoneView. Example: false hides both with
        // GONE.
        long configDirty = dirtyFlags & 0x400L;
        int videoVisibility;
        if (configDirty != 0L) {
            boolean videoEnabled = AppConfig.INSTANCE.isVideoEnabled();
            if (configDirty != 0L) {
                dirtyFlags |= videoEnabled ? 0x40000L : 0x20000L;
            }
            if (!videoEnabled) {
                videoVisibility = View.GONE;
            } else {
                videoVisibility = View.VISIBLE;
            }
        } else {
            // This value is only applied under the 0x400 test, which
            // never reaches this branch.
            videoVisibility = View.VISIBLE;
        }

        ClickHolder activityInterestClickHandler;
        TextViewBindingAdapter.OnTextChanged activityNicknameWatcher;
        TextViewBindingAdapter.OnTextChanged activityIntroWatcher;
        ClickHolder activitySaveClickHandler;
        BindableItem activityTagAdapter;
        // 0x704 covers first bind, activity, view model and selectedInterests, because the tag
        // adapter is fed with the interest list. The handlers and watchers are read only under
        // 0x500, so a list change alone leaves them null, which does no harm because they are
        // applied only under 0x500.
        if ((dirtyFlags & 0x704L) != 0) {
            if ((dirtyFlags & 0x500L) != 0 && activity != null) {
                activityInterestClickHandler = activity.getInterestClick();
                activityNicknameWatcher = activity.getNicknameWatcher();
                activityIntroWatcher = activity.getIntroWatcher();
                activitySaveClickHandler = activity.getSaveClick();
            } else {
                activityNicknameWatcher = null;
                activityIntroWatcher = null;
                activitySaveClickHandler = null;
                activityInterestClickHandler = null;
            }
            if (activity != null) {
                // The adapter is the current value held by getTagAdapter(), cast to StringBinding,
                // and it is reread on every 0x704 pass, not only when the activity changes.
                activityTagAdapter = (StringBinding) activity.getTagAdapter().getValue();
            } else {
                activityTagAdapter = null;
            }
        } else {
            activityTagAdapter = null;
            activityNicknameWatcher = null;
            activityIntroWatcher = null;
            activitySaveClickHandler = null;
            activityInterestClickHandler = null;
        }

        SpannableStringBuilder profileViewModelCountTextGetValue;
        int profileViewModelCanEditVisibility;
        List profileViewModelSelectedInterestsGetValue;
        int interestsEmptyVisibility;
        int interestsVisibility;
        String profileViewModelDeleteEnabledGetValue;
        String profileViewModelSaveEnabledGetValue;
        SpannableStringBuilder profileViewModelPhotoCountTextGetValue;
        String profileViewModelNicknameTextGetValue;
        String profileViewModelStatusTextGetValue;
        // 0x7ff is the union of bits 0 to 10, so this guards all view model reads; each inner
        // block reads its LiveData only when its own bit, 0x200 or 0x400 is set.
        if ((dirtyFlags & 0x7ffL) != 0) {
                if ((dirtyFlags & 0x601L) != 0) {
                        LiveData profileViewModelCountText;
                        if (profileViewModel != null) {
                            profileViewModelCountText = profileViewModel.countText;
                        } else {
                            profileViewModelCountText = null;
                        }
                        // Registers slot 0 on the current countText, or clears the slot when there
                        // is no view model, so later changes return through onFieldChange as bit
                        // 0x1.
                        updateLiveDataRegistration(0, profileViewModelCountText);
                        if (profileViewModelCountText != null) {
                            profileViewModelCountTextGetValue = (SpannableStringBuilder) profileViewModelCountText.getValue();
                        } else {
                            profileViewModelCountTextGetValue = null;
                        }
                } else {
                        profileViewModelCountTextGetValue = null;
                }
                long canEditDirty = dirtyFlags & 0x602L;
                if (canEditDirty != 0) {
                        LiveData profileViewModelCanEdit;
                        if (profileViewModel != null) {
                            profileViewModelCanEdit = profileViewModel.canEdit;
                        } else {
                            profileViewModelCanEdit = null;
                        }
                        updateLiveDataRegistration(1, profileViewModelCanEdit);
                        // safeUnbox turns a null Boolean into false, so a missing view model, a
                        // missing canEdit field or an unset value all hide the eight editable
                        // views.
                        boolean canEdit = ViewDataBinding.safeUnbox(profileViewModelCanEdit != null ? (Boolean) profileViewModelCanEdit.getValue() : null);
                    if (canEditDirty != 0) {
                        dirtyFlags |= canEdit ? 0x4000L : 0x2000L;
                    }
                        if (!canEdit) {
                            profileViewModelCanEditVisibility = View.GONE;
                        } else {
                            profileViewModelCanEditVisibility = View.VISIBLE;
                        }
                } else {
                        profileViewModelCanEditVisibility = View.VISIBLE;
                }
                // The list is read both for the tag adapter (0x704) and for the empty/non-empty
                // visibilities (0x604), so this block opens on the wider mask.
                if ((dirtyFlags & 0x704L) != 0) {
                        LiveData profileViewModelSelectedInterests;
                        if (profileViewModel != null) {
                            profileViewModelSelectedInterests = profileViewModel.selectedInterests;
                        } else {
                            profileViewModelSelectedInterests = null;
                        }
                        updateLiveDataRegistration(2, profileViewModelSelectedInterests);
                        if (profileViewModelSelectedInterests != null) {
                            profileViewModelSelectedInterestsGetValue = (List) profileViewModelSelectedInterests.getValue();
                        } else {
                            profileViewModelSelectedInterestsGetValue = null;
                        }
                        // Visibilities are computed only under 0x604, the same mask that applies
                        // them; a pass driven only by the activity reads the list for the adapter
                        // but leaves visibility alone.
                        long interestsDirty = dirtyFlags & 0x604L;
                        if (interestsDirty != 0) {
                                boolean profileViewModelSelectedInterestsGetValueIsEmpty;
                                if (profileViewModelSelectedInterestsGetValue != null) {
                                    profileViewModelSelectedInterestsGetValueIsEmpty = profileViewModelSelectedInterestsGetValue.isEmpty();
                                } else {
                                    // A null list counts as not empty. Example: null gives
                                    // tagLayout VISIBLE and nicknameView GONE, while an empty list
                                    // gives tagLayout GONE and nicknameView VISIBLE.
                                    profileViewModelSelectedInterestsGetValueIsEmpty = false;
                                }
                            if (interestsDirty != 0) {
                                if (profileViewModelSelectedInterestsGetValueIsEmpty) {
                                        dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x8000L;
                                }
                            }
                                interestsVisibility = profileViewModelSelectedInterestsGetValueIsEmpty ? View.GONE : View.VISIBLE;
                                interestsEmptyVisibility = profileViewModelSelectedInterestsGetValueIsEmpty ? View.VISIBLE : View.GONE;
                        } else {
                                interestsEmptyVisibility = View.VISIBLE;
                                interestsVisibility = View.VISIBLE;
                        }
                } else {
                        profileViewModelSelectedInterestsGetValue = null;
                        interestsEmptyVisibility = View.VISIBLE;
                        interestsVisibility = View.VISIBLE;
                }
                // deleteEnabled is read as a String and becomes nicknameInput's text; it is the
                // same field nameWatcher writes, so typed text round-trips through the view model.
                if ((dirtyFlags & 0x608L) != 0) {
                        LiveData profileViewModelDeleteEnabled;
                        if (profileViewModel != null) {
                            profileViewModelDeleteEnabled = profileViewModel.deleteEnabled;
                        } else {
                            profileViewModelDeleteEnabled = null;
                        }
                        updateLiveDataRegistration(3, profileViewModelDeleteEnabled);
                        if (profileViewModelDeleteEnabled != null) {
                            profileViewModelDeleteEnabledGetValue = (String) profileViewModelDeleteEnabled.getValue();
                        } else {
                            profileViewModelDeleteEnabledGetValue = null;
                        }
                } else {
                        profileViewModelDeleteEnabledGetValue = null;
                }
                // saveEnabled is read as a String for emailInput's text and is the field
                // emailWatcher writes.
                if ((dirtyFlags & 0x610L) != 0) {
                        LiveData profileViewModelSaveEnabled;
                        if (profileViewModel != null) {
                            profileViewModelSaveEnabled = profileViewModel.saveEnabled;
                        } else {
                            profileViewModelSaveEnabled = null;
                        }
                        updateLiveDataRegistration(4, profileViewModelSaveEnabled);
                        if (profileViewModelSaveEnabled != null) {
                            profileViewModelSaveEnabledGetValue = (String) profileViewModelSaveEnabled.getValue();
                        } else {
                            profileViewModelSaveEnabledGetValue = null;
                        }
                } else {
                        profileViewModelSaveEnabledGetValue = null;
                }
                // photoCountText must hold a SpannableStringBuilder or null; any other value type
                // fails the cast here.
                if ((dirtyFlags & 0x620L) != 0) {
                        LiveData profileViewModelPhotoCountText;
                        if (profileViewModel != null) {
                            profileViewModelPhotoCountText = profileViewModel.photoCountText;
                        } else {
                            profileViewModelPhotoCountText = null;
                        }
                        updateLiveDataRegistration(5, profileViewModelPhotoCountText);
                        if (profileViewModelPhotoCountText != null) {
                            profileViewModelPhotoCountTextGetValue = (SpannableStringBuilder) profileViewModelPhotoCountText.getValue();
                        } else {
                            profileViewModelPhotoCountTextGetValue = null;
                        }
                } else {
                        profileViewModelPhotoCountTextGetValue = null;
                }
                // nicknameText feeds introInput's text and statusText below feeds birthdayInput's.
                if ((dirtyFlags & 0x640L) != 0) {
                        LiveData profileViewModelNicknameText;
                        if (profileViewModel != null) {
                            profileViewModelNicknameText = profileViewModel.nicknameText;
                        } else {
                            profileViewModelNicknameText = null;
                        }
                        updateLiveDataRegistration(6, profileViewModelNicknameText);
                        if (profileViewModelNicknameText != null) {
                            profileViewModelNicknameTextGetValue = (String) profileViewModelNicknameText.getValue();
                        } else {
                            profileViewModelNicknameTextGetValue = null;
                        }
                } else {
                        profileViewModelNicknameTextGetValue = null;
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        LiveData profileViewModelStatusText;
                        if (profileViewModel != null) {
                            profileViewModelStatusText = profileViewModel.statusText;
                        } else {
                            profileViewModelStatusText = null;
                        }
                        updateLiveDataRegistration(7, profileViewModelStatusText);
                        if (profileViewModelStatusText != null) {
                            profileViewModelStatusTextGetValue = (String) profileViewModelStatusText.getValue();
                        } else {
                            profileViewModelStatusTextGetValue = null;
                        }
                } else {
                        profileViewModelStatusTextGetValue = null;
                }
        } else {
            profileViewModelNicknameTextGetValue = null;
            profileViewModelCountTextGetValue = null;
            profileViewModelCanEditVisibility = View.VISIBLE;
            profileViewModelSelectedInterestsGetValue = null;
            profileViewModelDeleteEnabledGetValue = null;
            interestsEmptyVisibility = View.VISIBLE;
            interestsVisibility = View.VISIBLE;
            profileViewModelSaveEnabledGetValue = null;
            profileViewModelStatusTextGetValue = null;
            profileViewModelPhotoCountTextGetValue = null;
        }

        if ((dirtyFlags & 0x500L) != 0) {
            // 0x500 includes the first-bind bit and these handlers are read from the activity.
            // While no activity is set, null listeners and watchers are applied.
            ViewExtensionsKt.setOnClick(this.nicknameView, activityInterestClickHandler != null ? activityInterestClickHandler.clickListener : null);
            // TextViewBindingAdapter replaces the watcher it attached on an earlier pass, so a
            // null here removes it; introInput takes the intro watcher and birthdayInput the
            // nickname watcher.
            TextViewBindingAdapter.setTextWatcher(this.introInput, null, activityIntroWatcher, null, null);
            // mboundView17 takes the save handler's clickListener, or null when the activity or
            // handler is missing.
            ViewExtensionsKt.setOnClick(this.mboundView17, activitySaveClickHandler != null ? activitySaveClickHandler.clickListener : null);
            TextViewBindingAdapter.setTextWatcher(this.birthdayInput, null, activityNicknameWatcher, null, null);
        }
        // Applies the visibilities computed from the interest list; nicknameView shows only for an
        // empty list.
        if ((dirtyFlags & 0x604L) != 0) {
            this.nicknameView.setVisibility(interestsEmptyVisibility);
            this.tagLayout.setVisibility(interestsVisibility);
        }
        // All eight views share the one canEdit visibility, so they show or hide together.
        if ((dirtyFlags & 0x602L) != 0) {
            this.genderView.setVisibility(profileViewModelCanEditVisibility);
            this.nicknameInput.setVisibility(profileViewModelCanEditVisibility);
            this.avatarView.setVisibility(profileViewModelCanEditVisibility);
            this.avatarDivider.setVisibility(profileViewModelCanEditVisibility);
            this.countView.setVisibility(profileViewModelCanEditVisibility);
            this.emailInput.setVisibility(profileViewModelCanEditVisibility);
            this.coverView.setVisibility(profileViewModelCanEditVisibility);
            this.coverDivider.setVisibility(profileViewModelCanEditVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextBindingAdapter.setText(this.nicknameInput, profileViewModelDeleteEnabledGetValue);
        }
        // The inverse listeners read profileViewModel each time text changes, so attaching them
        // once on the first pass is enough and a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x400L) != 0) {
            TextBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, nameWatcher);
            this.videoView.setVisibility(videoVisibility);
            this.phoneView.setVisibility(videoVisibility);
            TextBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
        }
        if ((dirtyFlags & 0x704L) != 0) {
            FlowLayout layout = this.tagLayout;
            // The items are replaced before the adapter is set on the layout, so the layout sees
            // the current list. The step is skipped while the activity or its adapter is missing.
            if (activityTagAdapter != null) {
                // A null list, from a missing view model or unset value, is stored on the adapter
                // as is.
                activityTagAdapter.items = profileViewModelSelectedInterestsGetValue;
                layout.setAdapter(activityTagAdapter);
            }
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextBindingAdapter.setText(this.introInput, profileViewModelNicknameTextGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextBindingAdapter.setText(this.mboundView12, profileViewModelCountTextGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextBindingAdapter.setText(this.mboundView14, profileViewModelPhotoCountTextGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextBindingAdapter.setText(this.birthdayInput, profileViewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextBindingAdapter.setText(this.emailInput, profileViewModelSaveEnabledGetValue);
        }
    }
}
