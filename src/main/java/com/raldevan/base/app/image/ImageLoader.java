/*
 * Facade whose overloads all reach the five-argument load, which forwards to one static strategy.
 * The strategy is shared by every caller and set through setLoader; the singleton instance itself
 * holds no state.
 */
package com.raldevan.base.app.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Image facade; the application installs the loader that does the work (DefaultImageLoader).
 */
public class ImageLoader {

    public interface ImageLoaderStrategy {
        void load(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Static, so the strategy is global; it is null until setLoader runs, and any load before then
     * throws NullPointerException.
     */
    private static ImageLoaderStrategy loader;

    public static void setLoader(ImageLoaderStrategy strategy) {
        loader = strategy;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx) {
        loader.load(activity, url, placeholder, imageView, radiusPx);
    }

    public void load(Activity activity, String url, int placeholder, ImageView imageView) {
        // Radius 0 means no rounding with DefaultImageLoader.
        load(activity, url, placeholder, imageView, 0);
    }

    public void load(Activity activity, String url, ImageView imageView) {
        // Passes 0 both as the placeholder resource id and as the radius.
        load(activity, url, 0, imageView, 0);
    }

    public void display(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx) {
        // This and the named methods below are plain aliases of load; those without a radiusPx
        // argument pass 0.
        load(activity, url, placeholder, imageView, radiusPx);
    }

    public void loadRoundedImage(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx) {
        load(activity, url, placeholder, imageView, radiusPx);
    }

    public void loadImage(Activity activity, String url, int placeholder, ImageView imageView, int radiusPx) {
        load(activity, url, placeholder, imageView, radiusPx);
    }

    public void loadIcon(Activity activity, String url, int placeholder, ImageView imageView) {
        load(activity, url, placeholder, imageView, 0);
    }

    public void displayImage(Activity activity, String url, int placeholder, ImageView imageView) {
        load(activity, url, placeholder, imageView, 0);
    }
}
