/*
 * Binds the fragment_home layout to typed view fields, so callers reach the header texts, the tab
 * strip and the pager without findViewById. A static inflate or bind call builds the instance. The
 * constructor maps the view tree once through the id table filled in the static block, keeps the
 * references, records the binding on the root and marks it dirty. The layout has no variables or
 * observed fields, so the dirty flag only records that a rebind was asked for, and executeBindings
 * just clears it.
 */
package com.velvarel.agentchannel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

/**
 * View holder for the fragment_home layout. It declares no binding variables; HomeFragment fills
 * the header and drives the tabs and the pager from code.
 */
public class FragmentHomeBinding extends ViewDataBinding {

  /**
   * Null because the layout includes no other binding layouts.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array that mapBindings returns; filled in the static
   * block.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView tvCity;
  @NonNull
  public final TextView tvDate;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ViewPager xviewPager;
  /**
   * Starts at -1 so every bit counts as dirty until the first executeBindings; afterwards
   * invalidateAll only ever sets bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The final 0 is the number of observable local fields this binding watches; there are none,
    // so onFieldChange never has anything to react to.
    super(bindingComponent, root, 0);
    // 6 slots: 0 is the root, found by its layout tag; 1 to 5 come from the id table below.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout) bindings[0]);
    // After this the root no longer carries the layout tag that bind checks for, so calling bind
    // again on the same view fails that check.
    this.mboundView0.setTag(null);
    this.tabLayout = ((TabLayout) bindings[4]);
    this.tvCity = ((TextView) bindings[3]);
    this.tvDate = ((TextView) bindings[2]);
    this.tvTitle = ((TextView) bindings[1]);
    this.xviewPager = ((ViewPager) bindings[5]);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which here only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from invalidateAll until the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set even though nothing is stored, since the layout declares no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // No expressions in this layout: a rebind only clears the flags.
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates fragment_home into root, attaching it only when attachToRoot is
    // true, and builds this binding from the result.
    return (FragmentHomeBinding)DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so no parent layout params are applied; bind then checks the
    // root's tag.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.fragment_home, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A freshly inflated fragment_home root carries this tag. Any other view, or one already bound
    // (its tag was cleared in the constructor), is rejected with a RuntimeException.
    if (!"layout/fragment_home_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentHomeBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indexes the constructor reads from bindings; changing one
    // without the other casts the wrong view.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_date, 2);
    sViewsWithIds.put(R.id.tv_city, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.xview_pager, 5);
  }
}
