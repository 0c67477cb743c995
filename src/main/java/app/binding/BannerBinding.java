/*
 * Binds a CommonConf banner into a single image view. setVariable stores the model (id 20) or the
 * handler (id 1), sets a dirty bit and requests a rebind. executeBindings clears the bits under
 * the lock and reloads the image with a placeholder and the handler's corner shaper. Clicks reach
 * onItemClick through an IndexedClickListener, which routes the configured link and reports
 * analytics by page type and conf key.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.CommonConf;
import com.dradalio.app.model.main.me.InnerCommonConf;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;

import kotlin.Pair;

import app.binding2.CommonConfItem;
import app.resources.ResourcesHelper;
import app.shape.CornerShaper;
import app.ui.click.IndexedClickListener;
import app.upload2.EventReporter;
import app.upload2.RouterUtil;
import kotlin.text.StringsKt;
import ui.edittext2.ImageBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class BannerBinding extends BaseItemBinding implements IndexedClickListener.Callback2 {

    // 0x1 viewModel, 0x2 handler, 0x4 initial bind
    public long mDirtyFlags = -1L;
    /**
     * Built once in the constructor and attached only on the initial-bind pass (0x4), so rebinds
     * never replace it.
     */
    public final View.OnClickListener mCallback3;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, k(bindingComponent, root, 2, null));
    }

    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NImageView) bindings[1], 4
        );
        ((NImageView) this.boundView).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback3 = new IndexedClickListener((IndexedClickListener.Callback2) this, 1);
        // Setting only 0x4 makes the first executeBindings attach the listener and load the
        // placeholder before any variable is set.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Both variables are read at click time; if either is still unset, the click does nothing.
        CommonConf viewModel = (CommonConf) this.primaryVariable;
        CommonConfItem handler = (CommonConfItem) this.secondaryVariable;
        if (handler != null && viewModel != null) {
            InnerCommonConf viewModelInnerConf = viewModel.getInnerConf();
            java.lang.String link;
            if (viewModelInnerConf != null) {
                link = viewModelInnerConf.getLink();
            } else {
                link = null;
            }
            // A blank or null link skips routing but still reaches the analytics below.
            if (link != null && !StringsKt.isBlank(link)) {
                RouterUtil.INSTANCE.routeUrl(handler.context, link);
            }
            int pageType = handler.pageType;
            // Page types 0 and 2 report home_banner_click, with an empty string standing in for a
            // null link; page type 1 skips this event.
            if (pageType == 0 || pageType == 2) {
                EventReporter eventReporter = EventReporter.INSTANCE;
                Pair[] pairs = new Pair[1];
                java.lang.String bannerUrl = link == null ? "" : link;
                pairs[0] = new Pair<>("banner_url", bannerUrl);
                eventReporter.reportPairs("home_banner_click", pairs, Boolean.FALSE);
            }
            // Check-in banners also report a task click on page type 1 or a recommend click on
            // page type 0, so a type 0 check-in banner reports two events.
            if (Intrinsics.areEqual(viewModel.getConfKey(), "checkin")) {
                int checkInPageType = handler.pageType;
                if (checkInPageType == 1) {
                    EventReporter.INSTANCE.report("check_in_bannertask_click", Boolean.FALSE);
                } else if (checkInPageType == 0) {
                    EventReporter.INSTANCE.report("check_in_bannerrecommend_click", Boolean.FALSE);
                }
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 20 or 1 returns false, leaving the variable unconsumed.
        if (20 == variableId) {
            this.primaryVariable = (CommonConf) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (1 == variableId) {
            this.secondaryVariable = (CommonConfItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is registered as observable, so field changes never trigger rebinds.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a setVariable arriving mid-bind sets fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommonConf viewModel = (CommonConf) this.primaryVariable;
        CommonConfItem handler = (CommonConfItem) this.secondaryVariable;
        // Any of the three bits reloads the image. For example, setting only the handler (0x2)
        // also reloads it with the current model.
        long bindFlags = dirtyFlags & 0x7L;
        CornerShaper handlerContext;
        java.lang.String viewModelInnerConfImg;

        if (bindFlags != 0) {
            InnerCommonConf viewModelInnerConf;
            if (viewModel != null) {
                viewModelInnerConf = viewModel.getInnerConf();
            } else {
                viewModelInnerConf = null;
            }
            handlerContext = handler != null ? (CornerShaper) handler.cornerShaper.getValue() : null;
            viewModelInnerConfImg = viewModelInnerConf != null ? viewModelInnerConf.getImg() : null;
        } else {
            viewModelInnerConfImg = null;
            handlerContext = null;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            ((NImageView) this.boundView).setOnClickListener(this.mCallback3);
        }
        if (bindFlags != 0) {
            NImageView imageView = (NImageView) this.boundView;
            // A null image URL still reaches loadImage. It receives banner_placeholder,
            // center-crop scaling, and the corner shaper, or null when no handler is set.
            ImageBindingAdapter.loadImage(imageView, viewModelInnerConfImg, null, null, null, null, ResourcesHelper.getDrawable(imageView.getContext(), R.drawable.banner_placeholder), null, null, ScaleType.CENTER_CROP, null, handlerContext, null, null, null);
        }
    }
}
