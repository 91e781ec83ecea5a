/*
 * Opens MainActivity with Intent extras and checks the mall tab. A "from" of "web" puts the
 * keyword into the brand page, "patent" shows the patent page first, and a TabChangeEvent switches
 * the pager back to the brand page. The favourites icon shows the guest prompt and opens the
 * favourites screen for a member.
 */
package com.cyvarix.app.mall;

import static server.BackendRule.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.CollectionActivity;
import com.cyvarix.app.event.TabChangeEvent;
import com.raldevan.base.app.utils.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * The extras are copied onto the launch Intent. The mall fragment is expected to be the first
     * fragment in the activity's manager, otherwise the cast throws.
     */
    private static MallFragment mallTab(Intent extras) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras)).setup().get();
        return (MallFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aWebPagesStoreLinkOpensTheBrandMallWithItsKeyword() {
        MallFragment mall = mallTab(new Intent().putExtra("index", 1).putExtra("from", "web").putExtra("keyword", "茶"));
        MallBrandFragment brand = (MallBrandFragment) mall.fragments.get(0);
        assertEquals(0, mall.viewPager.getCurrentItem());
        // brandAdapter is null until the brand page's view exists, so the null check stops the
        // poll from throwing before then.
        awaitTicking(() -> brand.brandAdapter != null && brand.brandAdapter.getData().size() == 1);
        assertEquals("云栖茶", brand.brandAdapter.getData().get(0).getLeft().getName());
        assertEquals("茶", brand.searchEdit.getText().toString());
    }

    @Test
    public void fromPatentShowsThePatentMallAndATabEventTheBrandMall() {
        MallFragment mall = mallTab(new Intent().putExtra("index", 1).putExtra("from", "patent"));
        assertEquals(1, mall.viewPager.getCurrentItem());
        // The event is handled while it is posted, so the pager has moved back to page 0 by the
        // next line.
        EventBus.getDefault().post(new TabChangeEvent(1, 0));
        assertEquals(0, mall.viewPager.getCurrentItem());
    }

    @Test
    public void theFavouritesIconNeedsAMember() {
        MallFragment mall = mallTab(new Intent().putExtra("index", 1));
        mall.getView().findViewById(R.id.icon_scan).performClick();
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());

        // Logging in does not change the guest screen already built, so a new MainActivity is
        // opened for the member.
        rule.login("13800000007");
        MallFragment memberMall = mallTab(new Intent().putExtra("index", 1));
        memberMall.getView().findViewById(R.id.icon_scan).performClick();
        assertEquals(CollectionActivity.class.getName(),
                shadowOf(memberMall.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
