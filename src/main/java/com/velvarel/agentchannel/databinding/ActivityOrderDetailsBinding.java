/*
 * Binds the order-details layout, which has no expressions. The constructor walks the inflated
 * tree once through mapBindings, puts each id-listed view into a numbered slot and exposes ten
 * TextViews as public fields. The dirty flag only records that a rebind pass is owed. The static
 * helpers either inflate the layout or wrap an existing root, and bind rejects any view whose tag
 * does not name this layout.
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
 * View holder for the activity_order_details layout. The ten value views are filled from code;
 * the title views are looked up by id.
 */
public class ActivityOrderDetailsBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvCommisonMoney;
  @NonNull
  public final TextView tvCurState;
  @NonNull
  public final TextView tvCustomerName;
  @NonNull
  public final TextView tvFlowMoney;
  @NonNull
  public final TextView tvFristChannelName;
  @NonNull
  public final TextView tvOrderTime;
  @NonNull
  public final TextView tvRatio;
  @NonNull
  public final TextView tvSecChannelName;
  @NonNull
  public final TextView tvShareTime;
  @NonNull
  public final TextView tvState;
  /**
   * Starts with every bit set, so hasPendingBindings is true until the first executeBindings pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityOrderDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The trailing 0 is the number of observable fields the binding tracks; this layout has none.
    super(bindingComponent, root, 0);
    // 11 slots: 0 is the root, found by its layout tag; 1 to 10 come from the id table below.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout) bindings[0]);
    // Clearing the layout tag means a second bind on this root fails the tag check and throws.
    this.mboundView0.setTag(null);
    // Each index is the slot that the static table gives that view's id; for example,
    // tv_commison_money maps to 7.
    this.tvCommisonMoney = ((TextView) bindings[7]);
    this.tvCurState = ((TextView) bindings[6]);
    this.tvCustomerName = ((TextView) bindings[1]);
    this.tvFlowMoney = ((TextView) bindings[2]);
    this.tvFristChannelName = ((TextView) bindings[3]);
    this.tvOrderTime = ((TextView) bindings[9]);
    this.tvRatio = ((TextView) bindings[8]);
    this.tvSecChannelName = ((TextView) bindings[4]);
    this.tvShareTime = ((TextView) bindings[10]);
    this.tvState = ((TextView) bindings[5]);
    // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it again.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses; any nonzero value marks pending work.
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
      // Returns true for any id without storing a value, since the layout declares no variables.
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
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With a parent, the layout is inflated through DataBindingUtil, which finds this class from
    // the layout id; attachToRoot decides whether the root is added to that parent.
    return (ActivityOrderDetailsBinding)DataBindingUtil.<ActivityOrderDetailsBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.activity_order_details, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent, so the root's XML layout parameters are not applied before bind
    // checks its tag.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.activity_order_details, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/activity_order_details_0".equals(view.getTag())) {
      // For example, the root of activity_quota reports "view tag isn't correct on
      // view:layout/activity_quota_0", and an already-bound root reports "null".
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityOrderDetailsBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    // Id-to-slot table read by mapBindings. Slot numbers must stay between 1 and 10 to fit the
    // 11-slot array, and must match the constructor's indexes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_customer_name, 1);
    sViewsWithIds.put(R.id.tv_flow_money, 2);
    sViewsWithIds.put(R.id.tv_frist_channel_name, 3);
    sViewsWithIds.put(R.id.tv_sec_channel_name, 4);
    sViewsWithIds.put(R.id.tv_state, 5);
    sViewsWithIds.put(R.id.tv_cur_state, 6);
    sViewsWithIds.put(R.id.tv_commison_money, 7);
    sViewsWithIds.put(R.id.tv_ratio, 8);
    sViewsWithIds.put(R.id.tv_order_time, 9);
    sViewsWithIds.put(R.id.tv_share_time, 10);
  }
}
