/*
 * Glide-backed strategy to which ImageLoader forwards every call.
 */
package com.raldevan.base.app.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide: placeholder while loading and on error, rounded corners when a radius is given.
 */
public class DefaultImageLoader implements ImageLoader.ImageLoaderStrategy {

    @Override
    public void load(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx) {
        // The placeholder doubles as the error image, so a failed load leaves it showing.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (radiusPx > 0) {
            // CenterCrop runs before RoundedCorners, so the image fills the view first and its
            // cropped edges are then rounded; a radius of 0 or less skips both.
            options = options.transform(new CenterCrop(), new RoundedCorners(radiusPx));
        }
        // Glide.with(activity) ties the request to that activity's lifecycle.
        Glide.with(activity).load(url).apply(options).into(imageView);
    }
}
