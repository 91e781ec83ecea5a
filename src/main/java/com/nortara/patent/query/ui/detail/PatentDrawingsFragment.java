/*
 * Shows a patent drawing that Glide decodes from raw bytes and switches to an empty view when
 * decoding fails. A tap opens ViewLargeImageActivity with the same bytes. setPatentImg stores the
 * bytes that the tap handler later reads, and both need initView to have found the views first.
 */
package com.nortara.patent.query.ui.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nortara.patent.query.event.ImageEvent;
import com.raldevan.base.app.listener.MultiClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 专利附图界面
 */
public class PatentDrawingsFragment extends BaseFragment {

    private ImageView imageView;
    /**
     * Holds the last array passed to setPatentImg while the fragment was attached. It stays null
     * until then, which keeps taps inert.
     */
    private byte[] bytes;
    private LinearLayout empty_view;

    public static PatentDrawingsFragment newInstance() {
        PatentDrawingsFragment fragment = new PatentDrawingsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_drawings_layout;
    }

    @Override
    public void initView(View rootView) {
        empty_view = rootView.findViewById(R.id.empty_view);
        imageView = rootView.findViewById(R.id.imageView);
        imageView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap does nothing until non-empty bytes have been set, or while the fragment is
                // detached. The bytes are posted sticky before the activity starts, which reads them
                // on registering.
                if (getActivity() != null && bytes != null && bytes.length != 0) {
                    EventBus.getDefault().postSticky(new ImageEvent(bytes));
                    Intent intent = new Intent(getActivity(), ViewLargeImageActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Needs initView to have run, since empty_view is looked up there.
     */
    public void setEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored when the fragment is detached, which leaves the earlier bytes and image in place.
     * Glide.with(activity) ties the load to that activity's lifecycle.
     */
    public void setPatentImg(byte[] bytes) {
        if (getActivity() != null) {
            this.bytes = bytes;
            Glide.with(getActivity())
                    .load(bytes)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the ImageView target; the empty view is shown instead.
                            setEmptyView();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the drawable on imageView as usual.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

}
