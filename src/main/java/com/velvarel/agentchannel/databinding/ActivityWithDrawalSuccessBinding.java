/*
 * Binds the withdrawal-success layout, keeping its root and exposing the amount TextView found
 * through the one-entry id table. There are no expressions, so the dirty flag only marks that a
 * rebind pass is pending, and executeBindings resets it. Instances come from bind, which checks
 * the root's layout tag, or from the inflate helpers, which end in bind or in DataBindingUtil.
 */
package com.velvarel.agentchannel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

/**
 * View holder for the activity_with_drawal_success layout. Only the amount is a field; the title
 * views are looked up by id.
 */
public class ActivityWithDrawalSuccessBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvMoney;
  /**
   * -1 sets every bit, so the binding is pending until the first executeBindings call.
   */
  private long mDirtyFlags = -1L;

  public ActivityWithDrawalSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class that no observable fields are tracked.
    super(bindingComponent, root, 0);
    // 2 slots: 0 is the root, found by its layout tag; 1 to 1 come from the id table below.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout) bindings[0]);
    // Once the tag is gone, bind on this same root no longer matches and throws.
    this.mboundView0.setTag(null);
    // Slot 1 is the only id slot, and tv_money takes it.
    this.tvMoney = ((TextView) bindings[1]);
    // Attaches this binding to the root so that getBinding can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag bit and schedules a pass, after which hasPendingBindings is false
        // again.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Always true and stores nothing, matching a layout that declares no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
  public static ActivityWithDrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated root to the given parent; false only uses the parent for
    // layout parameters.
    return (ActivityWithDrawalSuccessBinding)DataBindingUtil.<ActivityWithDrawalSuccessBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.activity_with_drawal_success, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityWithDrawalSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root gets no layout parameters from one before bind checks its
    // tag.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.activity_with_drawal_success, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityWithDrawalSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalSuccessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/activity_with_drawal_success_0".equals(view.getTag())) {
      // For example, a root from activity_quota fails here and reports its own tag,
      // "layout/activity_quota_0".
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityWithDrawalSuccessBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Changing this slot number needs the same index in the constructor and a slot count above it.
    sViewsWithIds.put(R.id.tv_money, 1);
  }
}
