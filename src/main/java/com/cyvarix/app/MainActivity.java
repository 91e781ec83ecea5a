/*
 * Builds the four tab fragments once, in the same order as the bottom icons in tabIds, and sends
 * every tab change through showTab, which shows the fragment and marks the matching icon selected.
 * A tab can be chosen in three ways: by the launching or a new intent through openTab, by a
 * TabChangeEvent received over EventBus between initData and onDestroy, or by a tap on a bottom
 * icon. The casts of fragments.get(0) and fragments.get(1) depend on that construction order.
 */
package com.cyvarix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvarix.app.adapters.FragmentTabAdapter;
import com.cyvarix.app.event.TabChangeEvent;
import com.cyvarix.app.fragments.ChatFragment;
import com.cyvarix.app.fragments.HomeFragment;
import com.cyvarix.app.fragments.MyFragment;
import com.cyvarix.app.mall.MallFragment;
import com.raldevan.base.app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: tabs home (0), mall (1), chat (2) and my (3) over a bottom bar. Callers pick the
 * tab with the extra "index"; a TabChangeEvent(tab, subTab) switches tabs from inside.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position i in this array is also fragment i and the index passed to showTab.
     */
    private final int[] tabIds = {R.id.iv_bottom_one, R.id.iv_bottom_two, R.id.iv_bottom_three, R.id.iv_bottom_four};
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentTabAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments.add(HomeFragment.newInstance());
        fragments.add(new MallFragment());
        fragments.add(ChatFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.main_content);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so tab events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // here the activity has started, so the tab's fragment gets its views at once
        openTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest extras instead of
        // the launching ones.
        setIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        showTab(intent.getIntExtra("index", 0));
        // Only the mall tab takes a sub-tab: from "patent" selects sub-tab 1 and any other from
        // value selects 0, so index 1, from "patent" and keyword "abc" open mall sub-tab 1 with
        // abc as the keyword. Without a from extra the mall is shown as it was.
        if (intent.getIntExtra("index", 0) == 1 && intent.hasExtra("from")) {
            ((MallFragment) fragments.get(1)).selectMall("patent".equals(intent.getStringExtra("from")) ? 1 : 0, intent.getStringExtra("keyword"));
        }
    }

    @Subscribe
    public void onTabChange(TabChangeEvent event) {
        showTab(event.getTab());
        // Events carry no keyword, so the mall sub-tab is chosen with a null keyword.
        if (event.getTab() == 1) {
            ((MallFragment) fragments.get(1)).selectMall(event.getSubTab(), null);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                // The check runs before showTab, against the tab shown before this tap, so the
                // scroll to top happens only on a repeat tap and not when arriving at home from
                // another tab.
                if (i == 0 && tabAdapter.getCurrentTab() == 0) {
                    // home tapped again: back to the top of the home list, which refreshes
                    ((HomeFragment) fragments.get(0)).backToTop();
                }
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        tabAdapter.setCurrentFragment(index);
        // An index outside 0 to 3 leaves no icon selected, and the adapter then hides every added
        // fragment and shows none.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // as in MainActivityBat: state is not saved, so a restart does not bring back a second set of tabs
    }
}
