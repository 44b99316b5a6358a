/*
 * Shows three full-screen guide images in a ViewPager. The start button is shown only while the
 * last page is selected. Tapping it records that the first launch is done, opens the main screen
 * and closes the guide.
 */
package com.velvarel.agentchannel.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.Skip;

/**
 * 首次打开的引导页，最后一页的按钮进入首页
 */
public class ScreenSlideActivity extends BaseActivity {

    private static final int[] PAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        final View btnStart = findViewById(R.id.btn_start);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a reference
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(ScreenSlideActivity.this);
                // Fills the page while keeping the image's aspect ratio, trimming whichever side
                // overflows.
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView in instantiateItem when the pager drops a page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. The listener does not fire
                // for the initial page, so before any swipe the button's state comes from the
                // layout.
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContent.setIsOpenFirst(false);
                Skip.toMain(ScreenSlideActivity.this);
                // Finishing here keeps Back on the main screen from returning to the guide.
                finish();
            }
        });
    }
}
