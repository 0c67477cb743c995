/*
 * Binds an invite-response screen: titleView shows the activity's countdown text, and imageView is
 * loaded from the view model's inviteText string, both held in LiveData. The activity (id 26) and
 * the view model (id 45) each set a dirty bit, the two observed LiveData fields set two more, and
 * the constructor sets a start bit. c() copies and clears the mask, then refreshes the title for
 * mask 0x15 and the image for mask 0x1a. Each view therefore reacts only to its own source and to
 * the start bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.call.livechat.InviteCancelViewModel;
import app.livedata.StringLiveData;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import ui.edittext2.ImageBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity;

public class VideoMatchInviteBinding3 extends VideoMatchInviteResponseBinding  {

    /**
     * Pairs R.id.f4 and R.id.ab3 with slots 3 and 4, the ConstraintLayout and TextView the private
     * constructor passes to the parent.
     */
    public static final SparseIntArray 
        sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.f4, 3);
        sViewsWithIds.put(R.id.ab3, 4);
    }

    public VideoMatchInviteBinding3(DataBindingComponent component, View rootView) {
        // Passes 5, one more than the highest slot (4) read by the private constructor.
        this(component, rootView, ViewDataBinding.k(component, rootView, 5, sViewsWithIds));
    }

    private VideoMatchInviteBinding3(DataBindingComponent component, View rootView, Object[] tags) {
        super(component, rootView, 2, (NImageView) tags[2], (ConstraintLayout) tags[3], (TextView) tags[1], (TextView) tags[4]);

        NImageView imageView = (NImageView) tags[2];
        imageView.setTag(null);

        ConstraintLayout layout = (ConstraintLayout) tags[0];
        layout.setTag(null);

        titleView.setTag(null);

        rootView.setTag(R.id.gr, this);
        synchronized(this) {
            // Start bit 0x10 lies in both 0x15 and 0x1a, so the first c() sets both the title and
            // the image.
            mDirtyFlags = 0x10l;
        }
        o();
    }


    @Override
    public boolean s(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false with nothing stored.
        if (26 == variableId) {
            setActivity((VideoMatchInviteResponseActivity) variable);
        } else if (45 == variableId) {
            setViewModel((InviteCancelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which is part of mask 0x15 only, so a new activity refreshes just the title.
     */
    @Override
    public void setActivity(VideoMatchInviteResponseActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(26);
        o();
    }
    /**
     * Sets bit 0x8, which is part of mask 0x1a only, so a new view model refreshes just the image.
     */
    @Override
    public void setViewModel(InviteCancelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(45);
        o();
    }

    /**
     * Index 0 is the activity's countdown LiveData and index 1 is the view model's inviteText,
     * matching the t(0, ...) and t(1, ...) calls in c(). A fieldId other than 0 is ignored and
     * returns false.
     */
    @Override
    public boolean l(int i, Object data, int localFieldId) {
        switch (i) {
            case 0 :
                return onFieldChangeActivityTitleText((StringLiveData) data, localFieldId);
            case 1 :
                return onFieldChangeViewModelInviteText((StringLiveData) data, localFieldId);
        }
        return false;
    }

    private boolean onFieldChangeActivityTitleText(StringLiveData ActivityTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelInviteText(StringLiveData ViewModelInviteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoMatchInviteResponseActivity activity = this.activity;
        String activityTitleTextD = null;
        String viewModelInviteTextD = null;
        LiveData activityTitleText = null;
        CircleShaper ns = null;
        InviteCancelViewModel viewModel = this.viewModel;
        LiveData viewModelInviteText = null;


        // 0x15 combines the start bit, the activity bit and the countdown field bit.
        // activityTitleText holds the LiveData returned by getCountdownText.
        if ((dirtyFlags & 0x15l) != 0) {



                if (activity != null) {
                    // read activity.countdownText
                    activityTitleText = activity.getCountdownText();
                }


            // Called even with a null activity, in which case it passes null under index 0.
            t(0, activityTitleText);


                if (activityTitleText != null) {
                        // read activity.titleText.d()
                        activityTitleTextD = ((String) activityTitleText.getValue());
                }

        }
        // 0x1a combines the start bit, the view-model bit and the inviteText field bit. The
        // default stroke is fetched only on this path because only the image uses it.
        if ((dirtyFlags & 0x1al) != 0) {

                // read app.upload2.UiStyles.INSTANCE.getDefaultStroke()
                ns = UiStyles.INSTANCE.getDefaultStroke();


                if (viewModel != null) {
                    // read viewModel.inviteText
                    viewModelInviteText = viewModel.inviteText;
                }


            t(1, viewModelInviteText);


                if (viewModelInviteText != null) {
                        // read viewModel.inviteText.getValue()
                        viewModelInviteTextD = ((String) viewModelInviteText.getValue());
                }

        }
        if ((dirtyFlags & 0x1al) != 0) {

            // The inviteText value is the string argument loadImage gets for imageView, together
            // with the stroke, and the other arguments are null. The value is null when the view
            // model or its LiveData is null.
            ImageBindingAdapter.loadImage(this.imageView, viewModelInviteTextD, null, null, null, null, null, null, null, null, null, ns, null, null, null);
        }
        if ((dirtyFlags & 0x15l) != 0) {

            // The countdown value is null when the activity or its LiveData is null, and it is
            // passed to setText as null.
            TextBindingAdapter.setText(this.titleView, activityTitleTextD);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}
