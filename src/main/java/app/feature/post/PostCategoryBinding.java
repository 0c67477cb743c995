/*
 * Builds the data binding for a simple fragment by inflating layout_question_one and setting this
 * object as the layout's view model. The constructor also prepares a two-column
 * GridSpacingDecoration and a QuestionOptionBinder, kept in public fields.
 */
package app.feature.post;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import app.binding.ListBaseBinding;
import app.ui.decoration.GridSpacingDecoration;
import app.util.PayUtilsKt;
import base.SimpleFragmentBase;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.QuestionOptionBinder;

public final class PostCategoryBinding extends SimpleFragmentBase {
   public final GridSpacingDecoration adapterConfig;
   public final QuestionOptionBinder optionBinder;

   @Override
   public ViewDataBinding createBinding() {
      LayoutInflater layoutInflater = this.getLayoutInflater();
      int value = ListBaseBinding.DEFAULT_VALUE;
      androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
      // The layout is inflated with a null parent and attachToParent false, so the returned
      // binding's root is detached. The result is cast to ListBaseBinding so that setViewModel can
      // be called.
      ListBaseBinding binding = (ListBaseBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.layout_question_one, null, false, defaultComponent);
      binding.setViewModel(this);
      return binding;
   }

   public PostCategoryBinding() {
      super();
      // Spacing for two columns comes from PayUtilsKt.calculateScale applied to 9.
      adapterConfig = new GridSpacingDecoration(2, PayUtilsKt.calculateScale(9, null, 1), false);
      optionBinder = new QuestionOptionBinder();
   }
}
