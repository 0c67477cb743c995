/*
 * Abstract binding for the match fragment. It keeps the card container, a ConstraintLayout and the
 * left and right views, and leaves storing the MatchViewModel and MatchFrag variables to
 * subclasses through the abstract setters. Use inflate to build an instance from the frag_match
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MatchViewModel;

import com.dradalio.app.ui.frag.main.match.MatchFrag;
import com.dradalio.app.ui.view.swipeCard.CardContainer;

public abstract class MatchFragBinding extends ViewDataBinding {
  
  public final CardContainer cardContainer;
  
  public final ConstraintLayout constraintLayout;
  
  public final View leftView;
  
  public final View rightView;
  
  public MatchViewModel viewModel;
  
  public MatchFrag matchFrag;

  public MatchFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardContainer cardContainer, ConstraintLayout constraintLayout, View leftView,
      View rightView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.constraintLayout = constraintLayout;
    this.leftView = leftView;
    this.rightView = rightView;
  }
  
  public abstract void setViewModel(MatchViewModel viewModel);
  
  public abstract void setMatchFrag(MatchFrag matchFrag);
  
  public static final int defaultValue=0;

    /**
     * The inflate call passes a null parent and attachToParent false, so the caller must attach
     * the returned root view itself.
     */
    public static MatchFragBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_match, null, false);
    }
}
