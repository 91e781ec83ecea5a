/*
 * Grid of eight service entries on the home screen, each opening its own destination.
 * onFinishInflate gives every item a ServiceClickListener with an action from 1 to 8 in view-id
 * order. The listener's switch turns that action into a ServiceJumpUtil.jump call with a service
 * code, a ServiceJumpUtil.jumpList call, or, for the last item, a web page in MzwWebViewActivity.
 * Adding an item takes both a new binding here and a matching case in the switch.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.MzwWebViewActivity;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.IntentUtil;

import com.cyvarix.app.util.ServiceJumpUtil;

public class HomeServiceLayout extends LinearLayout {

	public HomeServiceLayout(Context context) {
		super(context);
	}
	
	public HomeServiceLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Each action is the item index plus one: s_item0 gets 1 and s_item7 gets 8.
		findViewById(R.id.s_item0).setOnClickListener(new ServiceClickListener(1));
		findViewById(R.id.s_item1).setOnClickListener(new ServiceClickListener(2));
		findViewById(R.id.s_item2).setOnClickListener(new ServiceClickListener(3));
		findViewById(R.id.s_item3).setOnClickListener(new ServiceClickListener(4));
		findViewById(R.id.s_item4).setOnClickListener(new ServiceClickListener(5));
		findViewById(R.id.s_item5).setOnClickListener(new ServiceClickListener(6));
		findViewById(R.id.s_item6).setOnClickListener(new ServiceClickListener(7));
		findViewById(R.id.s_item7).setOnClickListener(new ServiceClickListener(8));
	}


	// Opens the service page that belongs to the tapped item
	public class ServiceClickListener extends MultiClickListener{
		/**
		 * Set once in the constructor and read by onMultiClick to pick the destination.
		 */
		public int action;
		public ServiceClickListener(int action) {
			this.action=action;
		}

		@Override
		public void onMultiClick(View view) {
			Bundle bundle=new Bundle();
			// An action outside 1 to 8 matches no case, so the tap does nothing.
			switch (action){
				case 1:
					ServiceJumpUtil.jump((Activity) getContext(),1);
					break;
				case 2:
					// For example, action 2 (s_item1) calls jump with the code 401.
					ServiceJumpUtil.jump((Activity) getContext(),401);
					break;
				case 3:
					ServiceJumpUtil.jump((Activity) getContext(),17);
					break;
				case 4:
					ServiceJumpUtil.jump((Activity) getContext(),46);
					break;
				case 5:
					// Action 5 (s_item4) calls jumpList with 0 instead of jump.
					ServiceJumpUtil.jumpList((Activity) getContext(),0);
					break;
				case 6:
					ServiceJumpUtil.jump((Activity) getContext(),25);
					break;
				case 7:
					ServiceJumpUtil.jump((Activity) getContext(),35);
					break;
				case 8:
					// The page address goes under the key "url_key", the only case that fills the
					// bundle.
					bundle.putString("url_key","https://service.example/index.html#/view/moreService");
					IntentUtil.startActivity((Activity) getContext(), MzwWebViewActivity.class,bundle);
					break;
			}
		}
	}
	
}
