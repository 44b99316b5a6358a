/*
 * Gives typed access to the views of the withdrawal layout: an EditText, two ImageViews and three
 * TextViews under a root and an inner LinearLayout. Inflating or binding builds the instance,
 * mapBindings fills an eight-slot array using the id table from the static block, and the
 * constructor copies each slot into its field. There is no data variable. The dirty flag is set
 * only by invalidateAll and cleared by executeBindings, both under the instance lock, and no view
 * is written during a rebind.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

public class ActivityWithDrawalBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout activityPersonalCenter;
  @NonNull
  public final EditText etWithMoney;
  @NonNull
  public final ImageView ivLogo;
  @NonNull
  public final ImageView ivRight;
  /**
   * Root view from slot 0; it is private, so callers reach it only through getRoot().
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvBankNum;
  @NonNull
  public final TextView tvHaveMoney;
  @NonNull
  public final TextView tvSubmit;
  /**
   * Every bit is set until the invalidateAll call in the constructor replaces the value with 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityWithDrawalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Eight slots: 0 is the root, 1 is the inner container found by its tag, and 2 to 7 come from
    // the id table below.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.activityPersonalCenter = ((LinearLayout) bindings[1]);
    // The container in slot 1 has no id entry and was found by its tag, which is cleared once the
    // view is captured.
    this.activityPersonalCenter.setTag(null);
    this.etWithMoney = ((EditText) bindings[5]);
    this.ivLogo = ((ImageView) bindings[2]);
    this.ivRight = ((ImageView) bindings[4]);
    this.mboundView0 = ((LinearLayout) bindings[0]);
    // The root's layout tag is cleared here, and setRootTag then puts this binding on it.
    this.mboundView0.setTag(null);
    this.tvBankNum = ((TextView) bindings[3]);
    this.tvHaveMoney = ((TextView) bindings[6]);
    this.tvSubmit = ((TextView) bindings[7]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough here; hasPendingBindings reports true until the next
        // executeBindings.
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
    // The value is ignored, and true is returned for every variable id.
    boolean variableSet = true;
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
      // Copying and zeroing under the lock keeps a concurrent invalidateAll from being lost; no
      // view update follows.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityWithDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The binding is created by DataBindingUtil, which attaches the layout to root only when
    // attachToRoot is true.
    return (ActivityWithDrawalBinding)DataBindingUtil.<ActivityWithDrawalBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.activity_with_drawal, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityWithDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then validates the root tag in bind.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.activity_with_drawal, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityWithDrawalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWithDrawalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A missing tag also fails because the literal is compared first; a view from any other layout
    // throws.
    if (!"layout/activity_with_drawal_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityWithDrawalBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots start at 2 because 0 is the root and 1 is the tagged container; each number must match
    // its cast in the constructor.
    sViewsWithIds.put(R.id.iv_logo, 2);
    sViewsWithIds.put(R.id.tv_bank_num, 3);
    sViewsWithIds.put(R.id.iv_right, 4);
    sViewsWithIds.put(R.id.et_with_money, 5);
    sViewsWithIds.put(R.id.tv_have_money, 6);
    sViewsWithIds.put(R.id.tv_submit, 7);
  }
}
