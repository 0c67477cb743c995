/*
 * Builds the bottom tab bar from the shared TabManager tab list and sets fixed pager options. Bit
 * 1 marks a new activity from setActivity, bit 4 the first full bind from the constructor, and
 * mask 5 covers either. On those passes executeBindings reads the start index from the activity,
 * empties the tab bar, selects that index in TabManager, then creates one StatusView per TabItem
 * with a label, a Lottie icon, a dot and a count badge. Each view is then linked to TabManager's
 * listener list and to its item's state callbacks. The pager settings run only on the first pass.
 */
package app.binding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.view.bottomTabBar.BottomTabLayout;

import kotlin.jvm.functions.Function2;
import app.im.input.InputBarClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.status.StatusView;
import app.status.TabDefaults;
import app.status.TabItem;
import app.status.TabManager;
import app.util.PayUtilsKt;
import app.viewmodel2.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class MainTabsBinding extends MainActivityBinding {

    /**
     * Pending-change bits, read and cleared under this object's lock.
     */
    public long dirtyFlags = -1L;

    public MainTabsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 3, null));
    }

    private MainTabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (BottomTabLayout) bindings[2], (HViewPager2) bindings[1]);
        this.tabBar.setTag(null);
        this.viewPager.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 4 alone, so the first pass builds the tabs (5 & 4 != 0) and also applies the
            // one-time pager settings.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long currentTime;
        MainActivity viewModel;
        int indexInteger = 0;
        synchronized (this) {
            currentTime = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel = this.activity;
        // With a null activity the index stays 0, and selectTab receives 0.
        if (!((currentTime & 5) == 0 || viewModel == null)) {
            indexInteger = viewModel.getIndex();
        }
        if ((currentTime & 5) != 0) {
            LinearLayout linearLayout = this.tabBar;

            // Set container and tab configuration
            LinearLayout container = linearLayout;
            TabManager tabState = TabManager.instance;
            int initialIndex = indexInteger;
            List<TabItem> tabItems = TabManager.tabs;

            // Removes the tab views from an earlier pass, so a rebuild after a new activity does
            // not add a second set of tabs.
            container.removeAllViews();

            tabState.selectTab(initialIndex);

            // One params object with weight 1 is passed for every tab, so any extra bar width is
            // split equally among the tabs.
            LinearLayout.LayoutParams statusLayout
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            statusLayout.weight = 1;
            // For each tab item
            for (TabItem tabItem : tabItems) {
                // Create and configure status view

                StatusView statusView =
                        new StatusView(container.getContext(),tabItem);

                // Create status text label
                TextView textView =
                        new TextView(statusView.getContext());
                // The label takes its text and colour from the item's badgeText and normalColor;
                // the bottom padding is 4 run through PayUtilsKt.calculateScale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                textView.setText(statusView.getItem().badgeText);
                textView.setTextColor(Res.getColor(statusView.getItem().normalColor));
                textView.setPadding(0,0,0, PayUtilsKt.calculateScale(4, null, 1));
                statusView.setStatusText(textView);

                TextView tv = statusView.getStatusText();
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Centred horizontally and pinned to the container's bottom edge; the icon added
                // later is placed by a top margin only.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                statusView.addView(tv,lp);


                // Create Lottie animation view
                LottieAnimationView aniView =
                        new LottieAnimationView(statusView.getContext());
                // The icon takes the item's viewId because the dot and badge below align to it by
                // that id; turning off state saving keeps it from saving its own view state.
                aniView.setId(statusView.getItem().viewId);
                aniView.setSpeed(1.5f);
                int paddingValue = 0;
                // Rounds a value scaled by TabDefaults.scale: with scale 2.0, 3 * 2.0 + 0.5 = 6.5
                // is cast to 6 px of side padding.
                int paddingInPx = (int)
                        (3f * TabDefaults.scale + 0.5f);
                aniView.setPadding(paddingInPx,paddingValue,paddingInPx,
                        paddingValue);
                aniView.setSaveEnabled(false);
                statusView.setAnimationView(aniView);

                // Set animation view dimensions and properties
                statusView.getAnimationView().setAnimation(statusView.getItem().iconRes);
                // Square icon of 40 scaled units; for example, scale 3.0 gives 120.5, which is
                // cast down to 120 px.
                int dimension = (int) (40f * TabDefaults.scale + 0.5f);

                LottieAnimationView iconView = statusView.getAnimationView();
                RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(dimension, dimension);
                iconLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

                statusView.setElevation(PayUtilsKt.calculateScale(10, null, 1));
                iconLayout.topMargin = PayUtilsKt.calculateScale(5, null, 1);

                statusView.addView(iconView,iconLayout);

                // Create dot indicator view

                View ev = new View(statusView.getContext());

                Drawable bd = new ShapeDrawable(new OvalShape());
                ((ShapeDrawable) bd).getPaint().setColor(Res.getColor(R.color.a05));
                ev.setBackground(bd);
                statusView.setEmptyView(ev);

                // Configure dot indicator layout
                int px = (int)(10f * TabDefaults.scale + 0.5f);
                RelativeLayout.LayoutParams elp =
                        new RelativeLayout.LayoutParams(px,px);

                elp.addRule(RelativeLayout.ALIGN_TOP, statusView.getAnimationView().getId());
                elp.addRule(RelativeLayout.ALIGN_END, statusView.getAnimationView().getId());
                elp.setMarginEnd(PayUtilsKt.calculateScale(3, null, 1));

                statusView.addView(ev,elp);

                // Create badge/status number view
                TextView statusNumBadge =
                        new TextView(statusView.getContext());
                statusNumBadge.setTextColor(Color.WHITE);
                statusNumBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                statusNumBadge.setIncludeFontPadding(false);
                int bpx = (int)
                        (9f * TabDefaults.scale + 0.5f);

                // Set badge background shape
                float[] arr = new float[]{
                        (float) bpx, (float) bpx, (float) bpx, (float) bpx,
                        (float) bpx, (float) bpx, (float) bpx, (float) bpx};

                RoundRectShape roundRectShape = new RoundRectShape(arr,null,null);

                Drawable drawable = new ShapeDrawable(roundRectShape);

                ((ShapeDrawable) drawable).getPaint().setColor(Res.getColor(R.color.a05));
                statusNumBadge.setBackground(drawable);
                statusView.setBadgeView(statusNumBadge);

                // Configure badge layout
                RelativeLayout.LayoutParams blp =
                        new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                blp.addRule(RelativeLayout.ALIGN_END, statusView.getAnimationView().getId());
                blp.topMargin = PayUtilsKt.calculateScale(1, null, 1);
                // A negative right margin lets the badge stick out past the icon's end edge.
                blp.rightMargin = -PayUtilsKt.calculateScale(8, null, 1);

                statusView.addView(statusNumBadge,blp);

                // Set initial badge visibility and text
                statusView.updateBadge();

                // Set click listener
                statusView.setOnClickListener(new InputBarClickListener(statusView));


                // Set initial selection state
                TabManager state =
                        TabManager.instance;

                TabItem tl = statusView.getItem();
                List<TabItem> ls =
                        TabManager.tabs;
                // Throws IndexOutOfBoundsException if currentIndex is outside the tab list. The
                // tab is matched with Intrinsics.areEqual, not by its position in the loop.
                boolean isSe =
                Intrinsics.areEqual(ls.get(TabManager.currentIndex),tl);
                // 1 marks the tab whose item equals the one at currentIndex, and 0 marks every
                // other tab.
                statusView.updateStatus(isSe ? 1 : 0, false);

                // Register callbacks
                Function2<Integer,TabItem, Unit> function2
                        = statusView.getStatusListener();
                // Each building pass appends this view's listener to the shared
                // TabManager.listeners; the cast needs that list to be an ArrayList at runtime, or
                // it throws ClassCastException.
                ArrayList<Function2<Integer, TabItem, Unit>> aSl =
                        (ArrayList<Function2<Integer, TabItem, Unit>>) TabManager.listeners;
                aSl.add(
                        function2);
                // countState and selectedState both report through the same property callback on
                // the view.
                statusView.getItem().countState.addOnPropertyChangedCallback(statusView.getPropertyCallback());
                statusView.getItem().selectedState.addOnPropertyChangedCallback(statusView.getPropertyCallback());
                // The tab is attached only after its children and callbacks are in place.
                container.addView(statusView,statusLayout);

            }
        }
        // First-bind only: the pager gets setScrollable(false), setSmoothScroll(false) and an
        // offscreen page limit of 5, and later passes do not touch them.
        if ((currentTime & 4) != 0) {
            this.viewPager.setScrollable(false);
        }
        if ((currentTime & 4) != 0) {
            this.viewPager.setSmoothScroll(false);
        }
        if ((currentTime & 4) != 0) {
            this.viewPager.setOffscreenPageLimit(5);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Id 26 goes to setActivity, which sets bit 1 and so rebuilds the tab bar; ids other than
        // 26 and 45 return false.
        if (26 == variableId) {
            setActivity((MainActivity) obj);
        } else if (45 != variableId) {
            return false;
        } else {
            HomeViewModel viewModel = (HomeViewModel) obj;
        }
        return true;
    }

    @Override
    public void setActivity(MainActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setInfo(HomeViewModel viewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
