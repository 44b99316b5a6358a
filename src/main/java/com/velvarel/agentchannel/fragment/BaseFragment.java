/*
 * Base fragment for the app's screens. onCreate stores the hosting activity as mContext. Once the
 * activity exists, onActivityCreated sets the created flag, makes the root view clickable, passes
 * that view to the onInitView hook and then calls onHiddenChanged(false). Subclasses must supply
 * their own view, since onCreateView here returns null.
 */
package com.velvarel.agentchannel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

public class BaseFragment extends Fragment {
    protected Context mContext;
    private boolean mIsActivityCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsActivityCreated=false;
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns no view, so onInitView runs only for a subclass that inflates and returns its
        // own view.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated=true;
        View view=getView();
        if(view!=null){
            // A clickable root takes the touches that land on it, so they do not fall through to
            // views beneath the fragment.
            view.setClickable(true);
            onInitView(view);
        }
        onHiddenChanged(false);
    }
    protected void onInitView(View view) {

    }

    /**
     * Needs mContext, so it can only be used after onCreate. The layout is inflated with no
     * parent, so layout attributes on the root of tab_top are not applied.
     */
    protected  View getTabView(String title){
        View v= LayoutInflater.from(mContext).inflate(R.layout.tab_top,null);
        TextView textView=v.findViewById(R.id.tv_person_messge);
        textView.setText(title);
        return v;
    }

    public boolean isActivityCreated(){
        return mIsActivityCreated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
