/*
 * Data binding mapper for this app's module. It turns a layout resource id plus the root view's
 * tag into a binding object; the only layout it knows is changepwd. It also converts between
 * layout tags and ids and between binding ids and property names. It lists two further mappers,
 * for the base adapters and the client library, that are consulted as dependencies.
 */
package com.fenvarix.avenueapothecary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.fenvarix.avenueapothecary.databinding.ChangepwdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local index for changepwd; it starts at 1 because 0 is what the lookup returns for an unknown
   * layout.
   */
  private static final int LAYOUT_CHANGEPWD = 1;

  /**
   * Maps R.layout ids to the local indexes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvarix.avenueapothecary.R.layout.changepwd, LAYOUT_CHANGEPWD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, so any layout other than changepwd falls
    // through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A bound layout's root must carry its generated tag, which is how the layout variant is
        // chosen.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHANGEPWD: {
          // Only the "_0" variant of changepwd is accepted. Any other tag on that layout throws
          // instead of returning null.
          if("layout/changepwd_0".equals(tag)) {
            return new ChangepwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for changepwd is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No merged, multi-root layouts are registered, so after the tag check this overload always
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup from tag to layout id; an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvarix.wacclientlib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0, "_all", stands for every property; the rest map binding ids to the property names
     * used in layouts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "loginEmail");
      sKeys.put(2, "image");
      sKeys.put(3, "firstname");
      sKeys.put(4, "localServiceVo");
      sKeys.put(5, "phone");
      sKeys.put(6, "oldPassword");
      sKeys.put(7, "newPassword");
      sKeys.put(8, "confirmPassword");
      sKeys.put(9, "employee");
      sKeys.put(10, "email");
      sKeys.put(11, "lastname");
      sKeys.put(12, "itemClickListener");
      sKeys.put(13, "changePasswordVo");
      sKeys.put(14, "changePasswordHandler");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // Must match the tag checked in getDataBinder, or changepwd would resolve to no layout id.
      sKeys.put("layout/changepwd_0", com.fenvarix.avenueapothecary.R.layout.changepwd);
    }
  }
}
