/*
 * Binds one OrderVOBean to a list-row layout of five text views. inflate or bind builds the
 * object, and the constructor pulls the layout's views out of an index-mapped array.
 * setOrderVOBean (or setVariable with id 1) stores the bean, sets a dirty bit and requests a
 * rebind. The framework later runs executeBindings, which takes the dirty bits, reads the bean's
 * name, time, state and amount values, and writes them into the views. invalidateAll,
 * hasPendingBindings and the setter all share one dirty-flag field: bit 0x1 means a new bean, and
 * bit 0x2 means a full refresh.
 */
package com.velvarel.agentchannel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.entity.OrderVOBean;

public class FlowItemAdapterBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Puts the view with id layout_all into slot 6 of the array that the constructor reads; slots
    // 0 to 5 are the root and the five text views.
    viewsWithIds.put(R.id.layout_all, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout layoutAll;
  @NonNull
  private final android.widget.FrameLayout flowItemRoot;
  @NonNull
  public final android.widget.TextView tvDate;
  @NonNull
  public final android.widget.TextView tvFlowMoney;
  @NonNull
  public final android.widget.TextView tvState;
  @NonNull
  public final android.widget.TextView tvUnderName;
  @NonNull
  public final android.widget.TextView tvUserName;
  // variables
  @Nullable
  private OrderVOBean orderVOBean;

  /**
   * Starts at -1 with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1;
  public FlowItemAdapterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 7 is the array size, covering indices 0 through 6 as read below.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
    this.layoutAll = (android.widget.LinearLayout) bindings[6];
    this.flowItemRoot = (android.widget.FrameLayout) bindings[0];
    this.flowItemRoot.setTag(null);
    this.tvDate = (android.widget.TextView) bindings[5];
    this.tvDate.setTag(null);
    this.tvFlowMoney = (android.widget.TextView) bindings[2];
    this.tvFlowMoney.setTag(null);
    this.tvState = (android.widget.TextView) bindings[3];
    this.tvState.setTag(null);
    this.tvUnderName = (android.widget.TextView) bindings[4];
    this.tvUnderName.setTag(null);
    this.tvUserName = (android.widget.TextView) bindings[1];
    this.tvUserName.setTag(null);
    setRootTag(root);
    // Runs last so the first binding pass fills all five views, even while no bean has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is a plain assignment, not an OR, so it drops a pending 0x1 bit. That is harmless
        // because 0x2 alone still passes the 0x3 mask in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including the initial -1.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 1 is the binding variable id of orderVOBean
      if (1 == variableId) {
        // A value that is not an OrderVOBean fails this cast with ClassCastException. An unknown
        // id leaves the state untouched and returns false.
        setOrderVOBean((OrderVOBean) variable);
      }
      else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setOrderVOBean(@Nullable OrderVOBean orderVOBean) {
    // Only the flag update below is guarded by the lock; the field itself is written outside it.
    this.orderVOBean = orderVOBean;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Uses id 1, the same id that setVariable accepts for this bean.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public OrderVOBean getOrderVOBean() {
    return orderVOBean;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so changing the bean's fields after setting it does
    // nothing until the bean is set again or invalidateAll runs.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags together under the lock means a setter call during this pass
    // sets a new bit, which gets its own pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String underlingNameOrderVOBean = null;
    String orderCreateTimeOrderVOBean = null;
    String consumerNameOrderVOBean = null;
    String flowStateOrderVOBean = null;
    // A local copy keeps the whole pass working on one bean, even if the setter replaces the field
    // meanwhile.
    OrderVOBean orderVOBean = this.orderVOBean;
    java.lang.String orderAmountOrderVOBean = null;

    // The 0x3 mask accepts either bit. After construction the flags are 0x2, and 2 & 3 = 2, so the
    // views are bound. After a later setOrderVOBean the flags are 0x1, which also passes.
    if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean every local stays null, and the five views are given null text.
                if (orderVOBean != null) {
                    // read orderVOBean.underlingName
                    underlingNameOrderVOBean = orderVOBean.underlingName;
                    // read orderVOBean.orderCreateTime
                    orderCreateTimeOrderVOBean = orderVOBean.orderCreateTime;
                    // read orderVOBean.consumerName
                    consumerNameOrderVOBean = orderVOBean.consumerName;
                    // read orderVOBean.getFlowState()
                    flowStateOrderVOBean = orderVOBean.getFlowState();
                    // read orderVOBean.getOrderAmount()
                    orderAmountOrderVOBean = orderVOBean.getOrderAmount();
                }
    }
    // Uses the same mask as the read block, so values are never written to the views without first
    // being read.
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, orderCreateTimeOrderVOBean);
      // The amount goes through getOrderAmount, which formats it with SystemUtil, rather than
      // showing the raw double.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlowMoney, orderAmountOrderVOBean);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, flowStateOrderVOBean);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnderName, underlingNameOrderVOBean);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, consumerNameOrderVOBean);
    }
  }
  @NonNull
  public static FlowItemAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FlowItemAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Passes the parent and the attach flag on to DataBindingUtil for the flow_item_adapter
    // layout.
    return DataBindingUtil.<FlowItemAdapterBinding>inflate(inflater, R.layout.flow_item_adapter, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FlowItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FlowItemAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the root tag check below still
    // applies.
    return bind(inflater.inflate(R.layout.flow_item_adapter, null, false), bindingComponent);
  }
  @NonNull
  public static FlowItemAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FlowItemAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view inflated from any other layout fails here with a RuntimeException, before any view
    // slots are mapped.
    if (!"layout/flow_item_adapter_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FlowItemAdapterBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): orderVOBean
      flag 1 (0x2L): null
    flag mapping end*/
}
