/*
 * Shows the URLs passed in the intent as swipeable pages through AlbumAdapter, opening at the
 * requested position.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.cyvarix.app.R;
import com.cyvarix.app.adapters.AlbumAdapter;
import com.raldevan.base.app.base.BaseActivity;

import java.util.List;

/**
 * Full-screen pictures to swipe through: extras url_list (ArrayList of URLs) and image_index (the
 * one shown first, default 0).
 */
public class PicturePreviewActivityActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // The extras and url_list must be present: the cast is unchecked and the list goes to the
        // adapter as it is. ViewPager clamps an image_index past the end to the last page.
        viewPager.setAdapter(new AlbumAdapter(this, (List<String>) extras.getSerializable("url_list")));
        viewPager.setCurrentItem(extras.getInt("image_index", 0));
    }
}
