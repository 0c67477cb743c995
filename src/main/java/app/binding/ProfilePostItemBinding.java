/*
 * Binds one profile post grid item. A PostItem model and a ProfilePostBinder drive a cover image
 * in primaryView and a video badge in secondaryView whose visibility follows isVideo. The model
 * and binder are held in the superclass fields tertiaryView and extraView and are set through
 * setVariable with ids 20 and 4. The model is registered as observable slot 0, so its property
 * changes reach onFieldChange. The dirty bits are 0x1 for the model, 0x2 for the binder, 0x4 for
 * model field 24 and 0x8 for the initial pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Lazy;
import app.resources.ResourcesHelper;
import app.shape.CornerShaper;
import app.upload2.UiStyles;
import ui.edittext2.ImageBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.profile.ProfilePostBinder;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import java.util.List;

public class ProfilePostItemBinding extends ContentBinding2  {

    public long dirtyFlags = -1L;

    public ProfilePostItemBinding(DataBindingComponent bindingComponent, View root) {
        // A 3-slot array with no id map: slot 0 is the root ConstraintLayout, and slots 1 and 2
        // are the cover and badge views.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private ProfilePostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which updateRegistration uses for
        // the PostItem.
        super(bindingComponent, root, 1
                    , (NImageView) bindings[1]
                , (ImageView) bindings[2]
            );
        ((NImageView) this.primaryView).setTag(null);
        ((ImageView) this.secondaryView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the initial-pass bit 0x8 is set. It falls inside both masks below (0xf and
            // 0x9), so the first pass loads the cover and sets the badge visibility.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PostItem model = (PostItem) this.tertiaryView;
        ProfilePostBinder binder = (ProfilePostBinder) this.extraView;
        List noInterceptors = null;
        boolean modelIsLock = false;
        String modelGetCoverUrl;
        CornerShaper corner8;
        List binderPostImgInterceptorModelIsLock;
        int modelGetVideoVISIBLEViewGONE;
        // Any of the four bits reloads the cover image, and the corner shaper and interceptors are
        // recomputed in the same step.
        if ((dirtyFlags & 0xfL) != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            corner8 = UiStyles.INSTANCE.getCorner8();
            // Keeps slot 0 registered to the model being bound, so later property changes on that
            // object reach onFieldChange.
            updateRegistration(0, model);
            // Visibility depends only on the model, so only bit 0x1 or the initial bit 0x8
            // recompute it. A binder-only change (0x2) or a field 24 change (0x4) leaves the badge
            // as it was.
            long videoDirty = dirtyFlags & 0x9L;
            if (videoDirty != 0L) {
                boolean modelGetVideo;
                if (model != null) {
                    modelGetVideo = model.isVideo();
                } else {
                    modelGetVideo = false;
                }
                if (videoDirty != 0L) {
                    dirtyFlags |= modelGetVideo ? 0x20L : 0x10L;
                }
                // A null model counts as not a video. isVideo true gives VISIBLE; false or a null
                // model gives GONE.
                if (!modelGetVideo) {
                    modelGetVideoVISIBLEViewGONE = View.GONE;
                } else {
                    modelGetVideoVISIBLEViewGONE = View.VISIBLE;
                }
            } else {
                // This 0 is never applied, because the visibility setter below runs only under the
                // same 0x9 mask.
                modelGetVideoVISIBLEViewGONE = 0;
            }
            if (model != null) {
                // The lock flag stays false when the model is null, so the binder is still asked
                // for interceptors, with false.
                modelIsLock = model.isLock();
                modelGetCoverUrl = model.getCoverUrl();
            } else {
                modelGetCoverUrl = null;
            }
            // Without a binder, null is passed as the interceptor list, and the image loads with
            // just the corner shape and placeholder.
            binderPostImgInterceptorModelIsLock = binder != null ? binder.postImgInterceptor(modelIsLock) : noInterceptors;
        } else {
            binderPostImgInterceptorModelIsLock = null;
            corner8 = null;
            modelGetVideoVISIBLEViewGONE = 0;
            modelGetCoverUrl = null;
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // Loads the cover URL with the post_cover_placeholder drawable, the binder's
            // interceptor list and the corner shaper from UiStyles.
            ImageBindingAdapter.loadImage((NImageView) this.primaryView, modelGetCoverUrl, null, null, null, null,
                    ResourcesHelper.getDrawable(((NImageView) this.primaryView).getContext(), R.drawable.post_cover_placeholder),
                    null, null, null, binderPostImgInterceptorModelIsLock, corner8, null, null, null);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            ((ImageView) this.secondaryView).setVisibility(modelGetVideoVISIBLEViewGONE);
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
        // Only slot 0, the registered PostItem, is handled here. Returning true tells the
        // framework that the binding is dirty.
        if (localFieldId != 0) {
            return false;
        }
        PostItem model = (PostItem) object;
        // fieldId 0 marks the whole model dirty (0x1). fieldId 24 sets 0x4, which reloads the
        // cover under mask 0xf but skips the 0x9 visibility update. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (20 == variableId) {
            PostItem model = (PostItem) variable;
            // The new model is registered in slot 0 before it is stored, which moves change
            // observation from the previous model to this one.
            updateRegistration(0, model);
            this.tertiaryView = model;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (4 == variableId) {
            // A binder change sets bit 0x2, which triggers only the cover reload, because the
            // interceptors come from the binder.
            this.extraView = (ProfilePostBinder) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            return false;
        }
        return true;
    }
}
