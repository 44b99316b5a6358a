/*
 * Wraps the quota screen's root and exposes the custom title view plus two LinearLayouts, all
 * found by id in one mapBindings walk. The layout has no expressions, so the dirty flag only
 * tracks whether a rebind pass is owed. The static bind checks the root tag before construction.
 * The inflate overloads either inflate through DataBindingUtil or inflate detached and then bind.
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

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.views.CustomTitleView;

/**
 * View holder for the activity_quota layout: the title view and the two panels QuotaActivity
 * switches between.
 */
public class ActivityQuotaBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final CustomTitleView customTitle;
  @NonNull
  public final LinearLayout layoutBlack;
  @NonNull
  public final LinearLayout layoutQuota;
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts at -1, so a new binding reports pending work until its first pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityQuotaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No local observable fields, hence the 0.
    super(bindingComponent, root, 0);
    // 4 slots: 0 is the root, found by its layout tag; 1 to 3 come from the id table below.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.customTitle = ((CustomTitleView) bindings[1]);
    this.layoutBlack = ((LinearLayout) bindings[2]);
    // Slot numbers come from the static table: custom_title is 1, layout_black is 2 and
    // layout_quota is 3.
    this.layoutQuota = ((LinearLayout) bindings[3]);
    this.mboundView0 = ((LinearLayout) bindings[0]);
    // The root's layout tag is cleared, so calling bind on this root again throws.
    this.mboundView0.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance later.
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
        // True from construction or invalidateAll until executeBindings sets the flags to zero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and keeps nothing, as this layout has no variables.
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
      dirtyFlags = mDirtyFlags;
      // No expressions in this layout: a rebind only clears the flags.
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The library resolves the binding class from R.layout.activity_quota through
    // DataBinderMapper, which sends it to bind here.
    return (ActivityQuotaBinding)DataBindingUtil.<ActivityQuotaBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.activity_quota, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflate: the root is not attached anywhere, and bind then checks its tag.
    return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.activity_quota, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityQuotaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityQuotaBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/activity_quota_0".equals(view.getTag())) {
      // A view with no tag yields "view tag isn't correct on view:null".
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityQuotaBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Adding a view here means raising the slot count of 4 and adding a matching field assignment
    // in the constructor.
    sViewsWithIds.put(R.id.custom_title, 1);
    sViewsWithIds.put(R.id.layout_black, 2);
    sViewsWithIds.put(R.id.layout_quota, 3);
  }
}
