/*
 * Abstract binding for the match tab fragment. It keeps the TabLayout and a MatchTabFrag variable
 * whose setter subclasses implement; inflate builds it from the layout_match_item_bar layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.frag.main.match.MatchTabFrag;
import com.google.android.material.tabs.TabLayout;

public abstract class MatchTabFragBinding extends ViewDataBinding {
  
  public final TabLayout tabLayout;
  
  public MatchTabFrag matchTabFrag;

  public MatchTabFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }
  
  public abstract void setMatchTabFrag(MatchTabFrag matchTabFrag);
  
  public static final int defaultValue=0;

    /**
     * The root view is not attached to any parent, so the caller places it.
     */
    public static MatchTabFragBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_match_item_bar, null, false);
    }
}
