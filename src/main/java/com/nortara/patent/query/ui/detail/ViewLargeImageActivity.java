/*
 * Shows an image, received as bytes through a sticky ImageEvent on EventBus, in a zoomable
 * PhotoView loaded by Glide. The activity registers with EventBus when its layout id is requested
 * and unregisters in onDestroy.
 */
package com.nortara.patent.query.ui.detail;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.raldevan.base.app.base.BaseActivity;
import com.nortara.patent.query.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nortara.patent.query.event.ImageEvent;
import com.raldevan.base.app.utils.MyLog;

public class ViewLargeImageActivity extends BaseActivity {

    private byte[] bytes;

    @Override
    public int getLayoutId() {
        // EventBus hands existing sticky events to onEvent at register time, so an ImageEvent
        // posted before launch can reach the bytes field here.
        EventBus.getDefault().register(this);
        return R.layout.view_large_image_layout;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PhotoView photoView = findViewById(R.id.photoView);
        // Nothing is loaded when no event with data has arrived, so the PhotoView stays empty.
        if (bytes != null && bytes.length != 0) {
            Glide.with(this).load(bytes).into(photoView);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImageEvent item) {
        // Events with null or empty bytes are ignored, which keeps any image already stored. The
        // log gives the size in whole kilobytes, so 5000 bytes logs 4.
        if (item.getBytes() != null && item.getBytes().length != 0) {
            MyLog.d(String.format("=======bigData======%d", item.getBytes().length / 1024));
            this.bytes = item.getBytes();
        }
    }
}
