/*
 * Shows a swipeable pager of guide pages. Page fragments are built on demand from their position,
 * and the page count comes from GuideFragment for the current language code.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.fragment.GuideFragment;

/** The guide shown on first launch: one GuideFragment a page. */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
        // getItem only for positions that have none yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GuideFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The count is read again whenever the pager asks, so it uses the language held at
                // that moment.
                return GuideFragment.getPageCount(VideoEditorApplication.language);
            }
        });
    }
}
