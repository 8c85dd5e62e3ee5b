/*
 * Lets the data binding runtime build bindings for two layouts. A static table maps each R.layout
 * ID to a local index, 1 or 2. getDataBinder uses that index and the root view's tag to choose
 * between FragmentSaderamAcknowledgementBinding and FragmentServingNoticeBinding. Tag and BR ID
 * lookups go to the LayoutIds and BrIds tables, and the base adapters mapper is listed as a
 * dependency.
 */
package com.symevan.sspensions.online;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import helpers.BrIds;

import helpers.LayoutIds;

import databinding.FragmentSaderamAcknowledgementBinding;
import databinding.FragmentServingNoticeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(R.layout.fragment_saderam_acknowledgement, 1);
    layoutIds.put(R.layout.fragment_serving_notice, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an ID that is not in the table, so any other layout skips
    // the switch and gets null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string matches; any other non-null tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/fragment_saderam_acknowledgement_0".equals(tag)) {
            return new FragmentSaderamAcknowledgementBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_saderam_acknowledgement is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_serving_notice_0".equals(tag)) {
            return new FragmentServingNoticeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_serving_notice is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Neither layout binds from several root views, so once the null and tag checks pass, this
    // method returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value getDataBinder treats as no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIds.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BrIds.keys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
