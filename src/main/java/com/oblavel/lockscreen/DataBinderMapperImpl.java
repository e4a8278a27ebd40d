/*
 * Maps one data-binding layout to its binding class and chains the library's base adapters mapper
 * through getMappers. getDataBinder returns a FragmentPurchaseItemListBinding only for a view
 * whose tag equals the expected layout tag string. A null tag is reported and yields null, as does
 * any other tag.
 */
package com.oblavel.lockscreen;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinderMapper;
import unnamed.DataBinding;
import unnamed.ErrorLog;
import unnamed.FragmentPurchaseItemListBinding;
import unnamed.Log2;

public class DataBinderMapperImpl extends BinderMapper {
  private static final int LAYOUT_FRAGMENTPURCHASEITEMLIST = 1;

  /**
   * SparseIntArray returns 0 for an absent key, which is why getDataBinder tests for a value above
   * 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_item_list, LAYOUT_FRAGMENTPURCHASEITEMLIST);
  }

  @Override
  public final List<BinderMapper> getMappers() {
    List<BinderMapper> result = new ArrayList<BinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final DataBinding getDataBinder(View view) {
    // The lookup uses a fixed layout id rather than the view's own, so the outcome depends only on
    // the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.fragment_purchase_item_list);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        ErrorLog.report("view must have a tag");
        return null;
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPURCHASEITEMLIST: {
          if("layout/fragment_purchase_item_list_0".equals(tag)) {
            return new FragmentPurchaseItemListBinding(view);
          }
          Log2.reportValue(tag, "The tag for fragment_purchase_item_list is invalid. Received: ");
          return null;
        }
      }
    }
    return null;
  }
}
