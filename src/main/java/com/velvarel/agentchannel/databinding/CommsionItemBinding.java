/*
 * Shows one nullable OrderVOBean in a list row by copying four string values into four TextViews:
 * the customerName, underlingName and shareTime fields, plus getShareAmount(). Callers supply the
 * bean through setOrderVOBean or setVariable with id 1, which sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the
 * instance lock, then writes all four views whenever either bit was set. A null bean sends null
 * text to every view.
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

public class CommsionItemBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout layoutAll;
  /**
   * Root view from slot 0; it is private, so callers reach it through getRoot().
   */
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  public final TextView tvAmbassadorName;
  @NonNull
  public final TextView tvDate;
  @NonNull
  public final TextView tvFlowMoney;
  @NonNull
  public final TextView tvUserName;
  /**
   * Held only by reference; executeBindings reads it once into a local so all four values come
   * from the same object.
   */
  @Nullable
  private OrderVOBean mOrderVOBean;

  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

    public CommsionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 to 4 are the text views found by their tags, and 5 is the
        // container found through the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutAll = ((LinearLayout) bindings[5]);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Views found by tag have their tags cleared once captured; layoutAll came from the id
        // table, so nothing is cleared on it.
        this.mboundView0.setTag(null);
        this.tvAmbassadorName = ((TextView) bindings[3]);
        this.tvAmbassadorName.setTag(null);
        this.tvDate = ((TextView) bindings[4]);
        this.tvDate.setTag(null);
        this.tvFlowMoney = ((TextView) bindings[2]);
        this.tvFlowMoney.setTag(null);
        this.tvUserName = ((TextView) bindings[1]);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, separate from 0x1 for a new bean; executeBindings
                // tests both bits through the mask 0x3.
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
        // Id 1 is the only id that routes to the bean; a value of another type makes the cast
        // throw ClassCastException.
        switch (variableId) {
            case 1 :
                setOrderVOBean((OrderVOBean) variable);
                break;
            default:
                // Any other id leaves the state untouched and returns false.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderVOBean(@Nullable OrderVOBean OrderVOBean) {
        // The reference is stored before the flag is set, so the rebind that follows reads the new
        // bean.
        this.mOrderVOBean = OrderVOBean;
        synchronized(this) {
                // OR keeps a pending 0x2 from invalidateAll: after construction the flags are 0x2,
                // and setting a bean makes them 0x3.
                mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, then schedules executeBindings instead of updating
        // the views here.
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
        // Copying and zeroing under the lock means a setter that runs during the rebind sets a
        // fresh bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderVOBeanGetShareAmount = null;
        java.lang.String orderVOBeanShareTime = null;
        java.lang.String orderVOBeanUnderlingName = null;
        java.lang.String orderVOBeanCustomerName = null;
        com.velvarel.agentchannel.entity.OrderVOBean orderVOBean = mOrderVOBean;

        // Mask 0x3 passes for either bit, so a new bean (0x1) and invalidateAll (0x2) both refresh
        // the row; with flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean, all four locals stay null and the views receive null text.
            if (orderVOBean != null) {
                // read orderVOBean.getShareAmount()
                orderVOBeanGetShareAmount = orderVOBean.getShareAmount();
                // read orderVOBean.shareTime
                orderVOBeanShareTime = orderVOBean.shareTime;
                // read orderVOBean.underlingName
                orderVOBeanUnderlingName = orderVOBean.underlingName;
                // read orderVOBean.customerName
                orderVOBeanCustomerName = orderVOBean.customerName;
            }
        }
        // The same mask as above, so the views are written exactly when the values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmbassadorName, orderVOBeanUnderlingName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, orderVOBeanShareTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlowMoney, orderVOBeanGetShareAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, orderVOBeanCustomerName);
        }
    }
    @NonNull
    public static CommsionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommsionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The binding is created by DataBindingUtil, which attaches the row to root only when
        // attachToRoot is true.
        return (CommsionItemBinding)DataBindingUtil.<CommsionItemBinding>inflate(inflater, com.velvarel.agentchannel.R.layout.commsion_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommsionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommsionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag in bind.
        return bind(inflater.inflate(com.velvarel.agentchannel.R.layout.commsion_item, null, false), bindingComponent);
    }
    @NonNull
    public static CommsionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommsionItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A missing tag also fails because the literal is compared first; a view inflated from
        // another layout throws.
        if (!"layout/commsion_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommsionItemBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the container needs an id entry; every other view in this layout is found by its
        // tag.
        sViewsWithIds.put(R.id.layout_all, 5);
    }
}
