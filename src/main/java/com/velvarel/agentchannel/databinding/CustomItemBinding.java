/*
 * Shows one nullable OrderVOBean as a list row by copying three string values into TextViews: the
 * registerTime and consumerName fields and getCustomState(). setOrderVOBean, also reached through
 * setVariable with id 1, stores the bean, sets dirty bit 0x1 and requests a rebind; invalidateAll
 * sets bit 0x2. executeBindings copies and clears the flags under the instance lock and writes all
 * three views when either bit was set. With a null bean, each view receives null text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.entity.OrderVOBean;

public class CustomItemBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout layoutAll;
  /**
   * Root view from slot 0, reachable by callers only through getRoot().
   */
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  public final TextView tvCreateTime;
  @NonNull
  public final TextView tvCustom;
  @NonNull
  public final TextView tvUserName;
  /**
   * Stored by reference; executeBindings reads it once so the three values come from one object.
   */
  @Nullable
  private OrderVOBean mOrderVOBean;

  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

    public CustomItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 to 3 are the tagged text views, and 4 is the container from
        // the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutAll = ((LinearLayout) bindings[4]);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Tags are cleared only on views found by tag; layoutAll was located by id.
        this.mboundView0.setTag(null);
        this.tvCreateTime = ((TextView) bindings[2]);
        this.tvCreateTime.setTag(null);
        this.tvCustom = ((TextView) bindings[3]);
        this.tvCustom.setTag(null);
        this.tvUserName = ((TextView) bindings[1]);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full refresh, while 0x1 marks a new bean; both pass the 0x3
                // mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only id 1 routes to the bean; a value of another type throws ClassCastException at
            // the cast.
            case 1 :
                setOrderVOBean((OrderVOBean) variable);
                break;
            default:
                // Other ids change nothing and return false.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderVOBean(@Nullable OrderVOBean OrderVOBean) {
        this.mOrderVOBean = OrderVOBean;
        synchronized(this) {
                // OR preserves a pending 0x2: flags of 0x2 after construction become 0x3 once a
                // bean is set.
                mDirtyFlags |= 0x1L;
        }
        // Listeners hear property id 1, and the views are updated later by the scheduled
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public OrderVOBean getOrderVOBean() {
        return mOrderVOBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a setter that runs mid-rebind set a new bit and
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderVOBeanRegisterTime = null;
        java.lang.String orderVOBeanConsumerName = null;
        java.lang.String orderVOBeanGetCustomState = null;
        com.velvarel.agentchannel.entity.OrderVOBean orderVOBean = mOrderVOBean;

        // Either dirty bit passes the mask, so a new bean or invalidateAll refreshes the row;
        // flags of 0 skip all reads and writes.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves all three locals null.
            if (orderVOBean != null) {
                // read orderVOBean.registerTime
                orderVOBeanRegisterTime = orderVOBean.registerTime;
                // read orderVOBean.consumerName
                orderVOBeanConsumerName = orderVOBean.consumerName;
                // read orderVOBean.getCustomState()
                orderVOBeanGetCustomState = orderVOBean.getCustomState();
            }
        }
        // The mask is repeated, so the views are written only when the values above were read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, orderVOBeanRegisterTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustom, orderVOBeanGetCustomState);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, orderVOBeanConsumerName);
        }
    }
    @NonNull
    public static CustomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding and attaches the row to root only when attachToRoot
        // is true.
        return (CustomItemBinding)DataBindingUtil.<CustomItemBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.custom_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CustomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then validates the root tag in bind.
        return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.custom_item, null, false), bindingComponent);
    }
    @NonNull
    public static CustomItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails too, since equals is called on the literal; a view from another layout
        // throws.
        if (!"layout/custom_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomItemBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container is the only view with an id entry; the text views are found by tag.
        sViewsWithIds.put(R.id.layout_all, 4);
    }
}
