/*
 * Compound title bar: it inflates view_custom_title into itself, keeps the title TextView and
 * wires the back image to finish the hosting Activity. The title is set from code through
 * setTitleText.
 */
package com.velvarel.agentchannel.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

/**
 * Title bar used from layouts: a back arrow that finishes the hosting Activity and a centred title.
 */
public class CustomTitleView extends RelativeLayout {

    private TextView tvTitle;

    public CustomTitleView(Context context) {
        // Passes a null attribute set, so a view created in code inflates the same layout.
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_custom_title, this, true);
        tvTitle = (TextView) findViewById(R.id.text_title);
        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the back image
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
