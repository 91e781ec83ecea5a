/*
 * Custom slider captcha view: it decodes a background image and a puzzle piece from base64 strings
 * and scales both to fit the screen width. It then moves the piece horizontally as the SeekBar
 * changes, from 0 to 100. A drag counts only if the first progress change after touch-down is at
 * or below 10. When a valid drag ends, the piece's pixel offset is turned into a fraction of
 * maxWidth and passed to the VerifyCallback. maxWidth is set in onFinishInflate, so setData has to
 * run after inflation.
 */
package com.raldevan.base.app.captha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.raldevan.base.app.R;
import com.raldevan.base.app.bean.CaptchaInfo;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.DensityUtil;

public class CaptchaView extends LinearLayout {

    public ImageView bgImageView;
    public ImageView sliderImageView;
    /**
     * Largest left margin the piece can take, in pixels: the display width minus the scaled piece
     * width. Recomputed by each setData.
     */
    public int maxOffset;
    public String captchaId;
    /**
     * Current left margin of the piece, in pixels, and the numerator of the reported percent.
     */
    public int leftOffset = 0;
    public int maxWidth;
    /**
     * Set when touch starts and cleared by the first progress change, which decides dragValid for
     * that drag.
     */
    public boolean touching;
    public boolean dragValid;
    public int progress = 0;
    public VerifyCallback verifyCallback;
    public CaptchaInfo captchaInfo;
    public SeekBar seekBar;

    public CaptchaView(Context context) {
        super(context);
    }

    public CaptchaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptchaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface VerifyCallback {
        void onVerify(String id, float percent);
    }

    public void setCallBack(VerifyCallback callback) {
        verifyCallback = callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bgImageView = findViewById(R.id.captcha_bg_iv);
        sliderImageView = findViewById(R.id.captcha_iv);

        seekBar = this.findViewById(R.id.seekbar);
        seekBar.setMax(100);

        // Display width is the screen width minus 30dp. Both images are scaled to fit this width.
        maxWidth = DensityUtil.getScreenWidth(getContext()) -
                DensityUtil.dp2px(getContext(), 30f);
        MyLog.d("======maxWidth======>:" + maxWidth);

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (touching) {
                            touching = false;
                            if (progress > 10) {
                                //起始进度不在最左端，视为无效拖动
                                dragValid = false;
                            } else {
                                dragValid = true;
                            }
                        }
                        // When the drag is invalid, every move snaps both the bar and the piece
                        // back to zero, so the piece cannot be dragged from the middle.
                        if (dragValid) {
                            moveSlider(progress);
                        } else {
                            seekBar.setProgress(0);
                            moveSlider(0);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        touching = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (dragValid) {
                            reportPercent();
                        }
                    }
                });
    }

    public final void reportPercent() {
        MyLog.d("=====loose=====");
        // The offset is divided by maxWidth, not maxOffset, so progress 100 gives less than 1. The
        // result is rounded to three decimals. Example: with leftOffset 100 and maxWidth 330,
        // 0.30303 × 1000 rounds to 303, which gives 0.303.
        float percent = Math.round(leftOffset / (maxWidth * 1.0f) * 1000) / 1000f;
        MyLog.d("=====percent=====" + percent);
        if (null != verifyCallback) {
            verifyCallback.onVerify(captchaId, percent);
        }
    }

    /**
     * A null captchaInfo leaves the previous puzzle and id in place.
     */
    public void setData(CaptchaInfo captchaInfo, String captchaId) {
        if (captchaInfo == null) return;
        this.captchaInfo = captchaInfo;
        this.captchaId = captchaId;

        // One ratio, screen fit over the background's stated width, scales both images, so the
        // piece stays aligned with the hole in the background.
        float bgRatio = calcRatio(maxWidth, captchaInfo.getBackgroundImageWidth());
        Bitmap bgBitmap = decodeImage(captchaInfo.getBackgroundImage());
        MyLog.d("====bgBitmap===width===>:" + bgBitmap.getWidth());
        MyLog.d("====bgBitmap===height===>:" + bgBitmap.getHeight());

        bgImageView.setImageBitmap(scaleBitmap(bgBitmap, bgRatio));

        Bitmap captchaBitmap = decodeImage(captchaInfo.getSliderImage());

        // Example: maxWidth 1000 and a background width of 500 give a ratio of 2. A piece 60
        // pixels wide then scales to 120, so maxOffset is 880.
        this.maxOffset = (int) (maxWidth - captchaBitmap.getWidth() * bgRatio);

        MyLog.d("====captchaBitmap===width===>:" + captchaBitmap.getWidth());
        MyLog.d("====captchaBitmap===height===>:" + captchaBitmap.getHeight());

        sliderImageView.setImageBitmap(scaleBitmap(captchaBitmap, bgRatio));
    }

    public void moveSlider(int progress) {

        MyLog.d("=====move=======progress===>" + progress);
        this.progress = progress;
        // Maps progress 0 to 100 linearly onto 0 to maxOffset. Example: maxOffset 880 at progress
        // 50 gives 440. Float math avoids the integer-division loss that maxOffset / 100 would
        // cause.
        this.leftOffset = (int) (1.0f * maxOffset / 100 * progress);
        MyLog.d("======dx======>:" + leftOffset);

        // The cast requires the piece's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sliderImageView.getLayoutParams();
        layoutParams.leftMargin = leftOffset;
        // Changing leftMargin has no effect on screen until a layout pass is requested.
        sliderImageView.requestLayout();
    }

    public void resetSlider() {
        seekBar.setProgress(0);
        moveSlider(0);
    }

    public final float calcRatio(int value, int originValue) {
        float ratio = value / (originValue * 1.0f);
        return ratio;
    }

    /**
     * Scales uniformly by ratio. The last argument turns on filtering for a smoother result.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    public Bitmap decodeImage(String base64) {
        Bitmap result = null;
        try {
            byte[] bitmapArray;
            // Expects a data-URI-style string and decodes only the part after the first comma. A
            // string without a comma, or with invalid base64, is caught and gives null.
            bitmapArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
