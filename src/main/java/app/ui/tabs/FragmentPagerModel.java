/*
 * Describes a pager's pages for ModelFragmentStateAdapter: either one creator function for all
 * positions with a fixed item count, or a list of per-position factories, plus optional tab titles
 * and a start position.
 */
package app.ui.tabs;

import kotlin.collections.CollectionsKt;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 生成一个Fragment的简单构造器
 *
 */
public final class FragmentPagerModel {
  /**
   * 每个tab的标题字符串
   */
  @Nullable public List<String> tabTitles;
  @Nullable public Integer initialPosition;
  @Nullable public Function1<? super Integer, ? extends Fragment> fragmentCreator;
  public int fixedItemCount;
  public List<Function1<Integer, Fragment>> fragmentFactories;

  @Nullable public final Fragment createFragment(int position) {
    Function1 creator;
    // The single creator takes precedence; a position outside the factory list, for example 5 with
    // three factories, gives null instead of throwing.
    if (this.fragmentCreator == null && this.fragmentFactories != null) {
      creator = (Function1) CollectionsKt.getOrNull(this.fragmentFactories, position);
    } else {
      creator = this.fragmentCreator;
    }

    return creator != null ? (Fragment) creator.invoke(position) : null;
  }

  public final int getItemCount() {
    if (this.fragmentCreator == null) {
      return this.fragmentFactories != null ? this.fragmentFactories.size() : 0;
    }
    return this.fixedItemCount;
  }
}
