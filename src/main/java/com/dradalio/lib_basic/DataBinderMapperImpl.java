/*
 * Maps this module's layout resource ids to generated view bindings and lists the binder mappers
 * of dependent modules. A static SparseIntArray turns each known resource id into a small local
 * code. getDataBinder looks that code up, requires the root view to carry a tag, and builds the
 * binding whose expected tag string matches, throwing otherwise.
 */
package com.dradalio.lib_basic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import databinding.CardItemBindingImpl;
import databinding.LottieItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.util.StringFormat;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTDIALOGLOADING = 1;

  private static final int LAYOUT_LAYOUTTOAST = 2;

  /**
   * Capacity two, one entry per layout code. The codes start at 1, so the lookup's default of 0
   * for unknown ids never matches a layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_loading, LAYOUT_LAYOUTDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toast, LAYOUT_LAYOUTTOAST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.appjoint.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.frame_base.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.statistics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this module's layouts, and the method falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTDIALOGLOADING: {
          // Only this exact tag string is accepted; any other tag reaches the
          // IllegalArgumentException, which reports the received value.
          if("layout/layout_dialog_loading_0".equals(tag)) {
            return new LottieItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringFormat.format("The tag for layout_dialog_loading is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTTOAST: {
          if("layout/layout_toast_0".equals(tag)) {
            return new CardItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringFormat.format("The tag for layout_toast is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first root view's
    // tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
