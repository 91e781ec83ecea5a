/*
 * Bottom sheet dialog that, once created, replaces its window background with a two-layer
 * drawable. The first layer is blank and fills the window; the second is a white rectangle pushed
 * down by the display height.
 */
package com.raldevan.base.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixBottomSheetDialog extends BottomSheetDialog {

    public Activity activity;

    /**
     * The context must be an Activity; any other Context throws ClassCastException here.
     */
    public FixBottomSheetDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullHeightBackground(this);
    }

    @RequiresApi(23)
    public final void applyFullHeightBackground(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            final Drawable[] drawables = new Drawable[2];
            // Gradient with no color set, so this layer paints nothing and only fills the layer
            // list.
            drawables[0] = new GradientDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.WHITE);
            drawables[1] = gradientDrawable;

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // Insets the white layer's top by the display height in pixels. On a 2000 px display
            // the white starts 2000 px below the window top, so only window area past that height
            // is painted white.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(layerDrawable);
        }
    }
}
