/*
 * Binds a match result screen whose only input is a set of click handlers read from the activity.
 * The public constructor first collects the layout's views into an array. The private constructor
 * then passes most of them to the superclass and keeps the close image itself. Setting the
 * activity raises bit 1, bit 2 is the initial full bind, and c() attaches debounced listeners to
 * the title, subtitle, image and both dividers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.MatchedActivity;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

public class MatchedBinding extends MatchedActivityBinding {

    /**
     * Holds views that are found by id rather than by binding tag. Each id is paired with its
     * array slot, 6 to 9, which come after the root at slot 0 and the views in slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageView imageView;

    public long DIRTY_BITS;

    static {
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.contentImageLayout, 7);
        sViewsWithIds.put(R.id.contentImageIndicator, 8);
        sViewsWithIds.put(R.id.subtitleText, 9);
    }

    public MatchedBinding(DataBindingComponent bindingComponent, View view) {
        // An array of 10 slots is needed because the highest slot used is 9.
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 10, sViewsWithIds));
    }

    // The views are mapped first so the superclass can receive them.
    private MatchedBinding(DataBindingComponent bindingComponent, View view, Object[] obj) {
        super(bindingComponent, view, 0, (CardView) obj[6], (ViewPagerScrollIndicator) obj[8], (HViewPager) obj[7],
                (TextView) obj[2], (View) obj[4], (View) obj[3], (TextView) obj[1], (View) obj[9]);
        this.DIRTY_BITS = -1L;

        this.titleText.setTag(null);

        ((ConstraintLayout) obj[0]).setTag(null);

        this.imageView = (ImageView) obj[5];
        this.imageView.setTag(null);

        this.topDivider.setTag(null);

        this.bottomDivider.setTag(null);


        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 2 alone matches mask 3 in c(), so the first pass attaches all five listeners.
            // Each listener is null while no activity is set.
            this.DIRTY_BITS = 2L;
        }
        this.o();
    }

    @Override
    public void c() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.DIRTY_BITS;
            this.DIRTY_BITS = 0;
        }

        // The handlers are read from the activity on each pass. A handler replaced on the activity
        // later is picked up the next time c() runs with bit 1 or 2 set.
        MatchedActivity activity = this.mActivity;
        ClickHolder sayHiClick = null;
        ClickHolder closeClick = null;
        ClickHolder prevClick = null;
        ClickHolder nextClick = null;
        ClickHolder backClick = null;


        // When the activity is null, every holder stays null and each view receives a null
        // listener.
        if ((dirtyFlags & 3L) != 0L) {
            if (activity != null) {

                sayHiClick = activity.sayHiClickHandler;
                closeClick = activity.closeClickHandler;
                prevClick = activity.prevClickHandler;
                nextClick = activity.nextClickHandler;
                backClick = activity.backClickHandler;
            }
        }
        if ((dirtyFlags & 3L) != 0L) {

            // Mapping: the title text goes to back, the image to close, the first divider to next,
            // the second divider to prev.
            ViewExtensionsKt.setOnClickDebounced(this.titleText, backClick == null ? null : backClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.subtitleText, sayHiClick == null ? null : sayHiClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.imageView, closeClick == null ? null : closeClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.topDivider, nextClick == null ? null : nextClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.bottomDivider, prevClick == null ? null : prevClick.clickListener);

        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 26 is the activity; any other id returns false without changing state.
        if (26 == variableId) {

            this.setActivity((MatchedActivity) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setActivity(MatchedActivity activity) {
        // The field is written before the bit is raised, so the pass triggered afterwards reads
        // the new activity.
        this.mActivity = activity;
        synchronized (this) {
            this.DIRTY_BITS |= 1L;
        }

        this.notifyPropertyChanged(26);
        this.o();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so this always reports no change.
        return false;
    }
}
