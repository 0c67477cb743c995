/*
 * Binding adapter that applies optional page data, an active index and a pager to a
 * ViewPagerScrollIndicator. Each argument is applied only when it is non-null, so a binding can
 * set any subset.
 */
package app.functions;

import android.view.View;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

/**
 * Binds ViewPagerScrollIndicator properties.
 */
public final class IndicatorBinder {

    public static final void bind(ViewPagerScrollIndicator indicator, Integer pageData, Integer active, Integer fragmentViewPagerId,
            Integer reserved) {
        HViewPager pager = null;
        if (fragmentViewPagerId != null) {
            int id = fragmentViewPagerId.intValue();
            // The pager is looked up by id from the indicator's root view, so it must live in the
            // same view hierarchy.
            View root = indicator.getRootView();
            if (root != null) {
                View found = root.findViewById(id);
                // If no view has the id, found is null and the indicator is bound without a pager.
                // A view of another type would make this cast throw.
                pager = (HViewPager) found;
            }
        }
        if (pageData != null) {
            indicator.bind(pageData.intValue(), null, pager);
        }
        if (active != null) {
            indicator.setCurrentIndex(active.intValue());
        }
    }
}
