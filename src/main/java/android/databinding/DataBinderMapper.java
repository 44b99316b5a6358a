package android.databinding;

import android.view.View;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.databinding.ActivityBankBinding;
import com.velvarel.agentchannel.databinding.ActivityOrderDetailsBinding;
import com.velvarel.agentchannel.databinding.ActivityQuotaBinding;
import com.velvarel.agentchannel.databinding.ActivityWithDrawalBinding;
import com.velvarel.agentchannel.databinding.ActivityWithDrawalSuccessBinding;
import com.velvarel.agentchannel.databinding.CommsionItemBinding;
import com.velvarel.agentchannel.databinding.CustomItemBinding;
import com.velvarel.agentchannel.databinding.FlowItemAdapterBinding;
import com.velvarel.agentchannel.databinding.FragmentHomeBinding;

/**
 * Maps the app's binding layouts to their binding classes, as the Android build would generate it.
 * DataBindingUtil creates one and looks layouts up through it; ViewDataBinding reads TARGET_MIN_SDK.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Each bind() checks the root's "layout/&lt;name&gt;_0" tag and throws on any other view.
     * Returns null for a layout that is not a binding layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_bank:
                return ActivityBankBinding.bind(view, bindingComponent);
            case R.layout.activity_with_drawal:
                return ActivityWithDrawalBinding.bind(view, bindingComponent);
            case R.layout.commsion_item:
                return CommsionItemBinding.bind(view, bindingComponent);
            case R.layout.custom_item:
                return CustomItemBinding.bind(view, bindingComponent);
            case R.layout.flow_item_adapter:
                return FlowItemAdapterBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                return FragmentHomeBinding.bind(view, bindingComponent);
            case R.layout.activity_with_drawal_success:
                return ActivityWithDrawalSuccessBinding.bind(view, bindingComponent);
            case R.layout.activity_order_details:
                return ActivityOrderDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_quota:
                return ActivityQuotaBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout id for a root tag, or 0 when the tag is not one of a binding layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_bank_0":
                return R.layout.activity_bank;
            case "layout/activity_with_drawal_0":
                return R.layout.activity_with_drawal;
            case "layout/commsion_item_0":
                return R.layout.commsion_item;
            case "layout/custom_item_0":
                return R.layout.custom_item;
            case "layout/flow_item_adapter_0":
                return R.layout.flow_item_adapter;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/activity_with_drawal_success_0":
                return R.layout.activity_with_drawal_success;
            case "layout/activity_order_details_0":
                return R.layout.activity_order_details;
            case "layout/activity_quota_0":
                return R.layout.activity_quota;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * BR ids: 0 is every property, 1 the row layouts' orderVOBean variable.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all",
            "orderVOBean"};
    }
}
