/*
 * Gives typed access to the views of the bank-card layout without binding any data to them. The
 * static inflate and bind methods create an instance. The constructor pulls each view out of the
 * inflated tree by slot index through mapBindings, using the id table built in the static block,
 * and invalidateAll then schedules a first pass. The dirty flag is the only mutable state; it is
 * read and cleared under the instance lock. executeBindings updates no view, so callers set the
 * views through the public fields directly.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

public class ActivityBankBinding extends ViewDataBinding {

  /**
   * Set to null in the static block and passed to mapBindings unchanged, so no included layout is
   * resolved.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  /**
   * Maps each view resource id to its slot in the bindings array; slot 0, the root, has no entry
   * here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout activityPersonalCenter;
  @NonNull
  public final ImageView ivBackgroud;
  @NonNull
  public final ImageView ivLogo;
  @NonNull
  public final LinearLayout layoutAddBank;
  @NonNull
  public final FrameLayout layoutBank;
  @NonNull
  public final LinearLayout layoutNoBank;
  @NonNull
  public final TextView tvBankName;
  @NonNull
  public final TextView tvBankNum;
  @NonNull
  public final TextView tvBankSuport;
  /**
   * Starts with every bit set; the invalidateAll call in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityBankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 9 covers slots 0 through 8, and each cast below relies on its slot holding the view
    // type registered for it.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.activityPersonalCenter = ((LinearLayout) bindings[0]);
    // The root was located by its layout tag rather than by an id, so that tag is cleared once the
    // view is captured.
    this.activityPersonalCenter.setTag(null);
    this.ivBackgroud = ((ImageView) bindings[4]);
    this.ivLogo = ((ImageView) bindings[5]);
    this.layoutAddBank = ((LinearLayout) bindings[2]);
    this.layoutBank = ((FrameLayout) bindings[3]);
    this.layoutNoBank = ((LinearLayout) bindings[1]);
    this.tvBankName = ((TextView) bindings[6]);
    this.tvBankNum = ((TextView) bindings[7]);
    this.tvBankSuport = ((TextView) bindings[8]);
    // Stores this binding on the root so it can be looked up from the view later; invalidateAll
    // then marks the binding dirty and schedules the first pass.
    setRootTag(root);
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
        // Any nonzero bit, including the 0x1 left by invalidateAll, counts as pending until
        // executeBindings clears it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The value is not stored, and true is returned for every variable id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed under the lock so a concurrent invalidateAll is not lost;
    // nothing follows because no view here is bound to data.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding created for it.
    return (ActivityBankBinding)DataBindingUtil.<ActivityBankBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.activity_bank, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then lets bind check the root tag.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.activity_bank, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The literal is compared first, so a view with no tag also fails; a view inflated from
    // another layout carries a different tag and is rejected with an exception.
    if (!"layout/activity_bank_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityBankBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    // Slots 1 to 8 must match the casts in the constructor; changing a number here requires the
    // matching cast change.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_no_bank, 1);
    sViewsWithIds.put(R.id.layout_add_bank, 2);
    sViewsWithIds.put(R.id.layout_bank, 3);
    sViewsWithIds.put(R.id.iv_backgroud, 4);
    sViewsWithIds.put(R.id.iv_logo, 5);
    sViewsWithIds.put(R.id.tv_bank_name, 6);
    sViewsWithIds.put(R.id.tv_bank_num, 7);
    sViewsWithIds.put(R.id.tv_bank_suport, 8);
  }
}
