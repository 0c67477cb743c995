/*
 * Feeds a pager from a FragmentPagerModel: bindModel swaps the model and notifies the pager,
 * createFragment and getItemCount delegate to the model, and getItemId with containsItem hand out
 * ids that bindModel resets so the pager can drop fragments made for the previous model.
 */
package app.ui.tabs;

import android.annotation.SuppressLint;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;

public class ModelFragmentStateAdapter extends FragmentStateAdapter {
  @Nullable public FragmentPagerModel model;
  public long nextItemId = 1;
  public final SparseLongArray itemIds = new SparseLongArray();

  public ModelFragmentStateAdapter(@NonNull FragmentActivity activity) {
    super(activity.getSupportFragmentManager(), activity.getLifecycle());
  }

  public ModelFragmentStateAdapter(@NonNull Fragment fragment) {
    super(fragment.getChildFragmentManager(), fragment.getLifecycle());
  }

  /**
   * Linear search; ids handed out before the last bindModel were cleared, so they report false.
   */
  @Override public boolean containsItem(long itemId) {
    return itemIds.indexOfValue(itemId) >= 0;
  }

  /**
   * 构建Fragment
   *
   * @param position 指定index位置的Fragment显示出来
   */
  @NonNull @Override public Fragment createFragment(int position) {
    assert model != null;
    Fragment fragment = model.createFragment(position);
    assert (fragment != null);
    return fragment;
  }

  @Override public int getItemCount() {
    return model != null ? model.getItemCount() : 0;
  }

  @SuppressLint("NotifyDataSetChanged") public final void bindModel(
      @NonNull FragmentPagerModel model, @NonNull HViewPager2 viewPager) {
    FragmentPagerModel prevModel = this.model;
    this.model = model;
    itemIds.clear();
    // Case choice: a first model with items inserts them all, the same count as before marks each
    // changed, and any other count or a first empty model redraws everything.
    if (prevModel == null && model.getItemCount() != 0) {
      notifyItemRangeInserted(0, model.getItemCount());
    } else if (prevModel != null) {
      int prevCount = prevModel.getItemCount();
      int newCount = model.getItemCount();
      if (prevCount == newCount) {
        notifyItemRangeChanged(0, prevCount);
      } else {
        notifyDataSetChanged();
      }
    } else {
      notifyDataSetChanged();
    }

    Integer initialPosition = model.initialPosition;
    if (initialPosition != null) {
      int index = initialPosition;
      // Jumps to the start position without smooth scrolling, and only when the pager is not
      // already there.
      if (viewPager.getCurrentItem() != index) {
        viewPager.setCurrentItem(index, Boolean.FALSE);
      }
    }
  }

  @Override public long getItemId(int position) {
    // The counter starts at 1 and is pre-incremented, so the first new position gets id 2, the
    // next 3.
    long itemId = itemIds.get(position, -1);
    if (itemId == -1) itemIds.put(position, itemId = ++nextItemId);

    return itemId;
  }
}
