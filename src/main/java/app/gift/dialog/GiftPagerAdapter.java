/*
 * Pager adapter over a fixed list of prebuilt RecyclerViews: a page is attached to the pager when
 * instantiated and detached when destroyed, and the page view itself is the key the pager uses, so
 * the same views are reused instead of being recreated.
 */
package app.gift.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager.widget.PagerAdapter;

public final class GiftPagerAdapter extends PagerAdapter {
    public final List<RecyclerView> pages;

    public GiftPagerAdapter(List<? extends RecyclerView> list) {
        this.pages = (List<RecyclerView>) list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int n, Object object) {
        viewGroup.removeView(this.pages.get(n));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int n) {
        viewGroup.addView(this.pages.get(n), 0);
        return this.pages.get(n);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because the key object is the page view, null-safe equality between the two decides the
        // match.
        return Intrinsics.areEqual(view, object);
    }
}
