/*
 * Binds an introduction screen to an IntroduceActivity: two images follow the activity's current
 * page, and a next button takes its click listener from the activity. setActivity and changes to
 * activity.currentPage set flag bits and request a pass. executeBindings re-registers the
 * currentPage observer, looks up the current page's pair of values in activity.pageImages and
 * passes them to the two NImageViews. A new activity or the first pass also rebinds the next
 * button's debounced listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.edittext2.ImageBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.IntLiveData;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.IntroduceActivity;

public class ActivityIntroduceBinding extends IntroduceBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.ob has slot 4, which the constructor passes to the superclass as a LinearLayout.
        sViewsWithIds.put(R.id.ob, 4);
    }

    public ActivityIntroduceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewsWithIds));
    }
    private ActivityIntroduceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field id, 0, used for activity.currentPage.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (NImageView) bindings[2]
            , (NImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nextButton.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Flag 0x4 matches both the 0x7 and 0x6 masks, so the first pass loads the images
                // and binds the next button.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 is recognized; any other id returns false and changes nothing.
        if (26 == variableId) {
            setActivity((IntroduceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable IntroduceActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x2 matches both masks, so a new activity reloads both images and rebinds the
            // button.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCurrentPage((IntLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCurrentPage(IntLiveData ActivityCurrentPage, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntroduceActivity activity = mActivity;
        // 0x7 is any flag: a page change, a new activity or the first pass all reload both images.
        long pageFlags = dirtyFlags & 0x7L;
        ClickHolder activityNextButtonHandler = null;
        int androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage1 = 0;
        int androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage0;

        if (pageFlags != 0) {
            // The click holder is read only on 0x6, a new activity or the first pass; a page
            // change alone leaves it null, and the button write is skipped then as well.
            if ((dirtyFlags & 0x6L) != 0 && activity != null) {
                // read activity.nextButtonHandler
                activityNextButtonHandler = activity.getNextButtonHandler();
            } else {
                activityNextButtonHandler = null;
            }
            LiveData activityCurrentPage1;
            if (activity != null) {
                activityCurrentPage1 = activity.currentPage;
            } else {
                activityCurrentPage1 = null;
            }
            // Moves the observer to the current activity's currentPage, or drops it when there is
            // no activity.
            updateLiveDataRegistration(0, activityCurrentPage1);
            // read activity.currentPage.getValue()
            int activityCurrentPage = ViewDataBinding.safeUnbox(activityCurrentPage1 != null ? (Integer) activityCurrentPage1.getValue() : null);
            // Example: page 2 gives firstImage pageImages[2][1] and secondImage pageImages[2][0],
            // so every page index used needs an entry holding at least two numbers.
            if (activity != null) {
                // read activity.pageImages.get(activityCurrentPage).get(1)
                androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage1 = ((Number) activity.pageImages.get(activityCurrentPage).get(1)).intValue();
                // read activity.pageImages.get(activityCurrentPage).get(0)
                androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage0 = ((Number) activity.pageImages.get(activityCurrentPage).get(0)).intValue();
            } else {
                // With no activity both values stay 0 and are still passed to loadImage.
                androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage0 = 0;
            }
        } else {
            androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage0 = 0;
        }
        if (pageFlags != 0) {
            ImageBindingAdapter.loadImage(this.firstImage, null, null, androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage1, null, null, null, null, null, null, null, null, null, null, null);
            ImageBindingAdapter.loadImage(this.secondImage, null, null, androidxLifecycleLiveDataIntValuePageImagesActivityCurrentPage0, null, null, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null holder passes a null listener instead of skipping the call.
            ViewExtensionsKt.setOnClickDebounced(this.nextButton, activityNextButtonHandler != null ? activityNextButtonHandler.clickListener : null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.currentPage
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
