/*
 * Pager adapter for a zoomable image gallery in which each page is a new PhotoView filled from one
 * URL in imageUrls. For a URL containing "_thumb", it first requests the URL with that marker
 * removed and falls back to the original URL only if that load fails. instantiateItem adds each
 * page to the container and destroyItem removes it, with the PhotoView itself serving as the page
 * key.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import com.raldevan.base.app.utils.MyLog;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

public class AlbumAdapter extends PagerAdapter {

    public Activity activity;
    public List<String> imageUrls;

    public AlbumAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.imageUrls = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty gallery.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so each page fills
        // the pager.
        container.addView(photoView, -1, -1);
        loadImage(imageUrls.get(position), photoView);
        return photoView;
    }

    /**
     * A null or empty URL leaves the view untouched. Example: "a/pic_thumb.jpg" first loads
     * "a/pic.jpg". replace removes every "_thumb" occurrence, not just the first.
     */
    public final void loadImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            String thumbUrl = "";
            int index = url.indexOf("_thumb");
            if (index != -1) {
                thumbUrl = url.replace("_thumb", "");
            }

            // The Handler is created on the calling thread, which is the UI thread when called
            // from instantiateItem, so the fallback load is posted back to that thread.
            Handler handler = new Handler();
            if (!TextUtils.isEmpty(thumbUrl)) {
                MyLog.d("===temp===" + thumbUrl);
                Glide.with(activity).load(thumbUrl).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        MyLog.d("===url===" + url);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(activity)
                                        .load(url)
                                        .placeholder(com.cyvarix.app.R.drawable.album_placeholder)
                                        .error(com.cyvarix.app.R.drawable.stub)
                                        .into(imageView);
                            }
                        });
                        // Returning false leaves Glide's normal failure handling in place after
                        // the fallback load has been queued.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
            } else {
                Glide.with(activity)
                        .load(url)
                        .placeholder(com.cyvarix.app.R.drawable.album_placeholder)
                        .error(com.cyvarix.app.R.drawable.stub)
                        .into(imageView);
            }
        }
    }
}
