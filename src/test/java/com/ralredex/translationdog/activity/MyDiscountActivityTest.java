package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

/** H9: Mine → 优惠券 → the unused, used and expired lists; 去使用 goes to Home's top-up tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDiscountActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        logout();
    }

    @Test
    public void theThreeListsAndUseGoesToTopUp() throws Exception {
        Account account = login("13800120061");
        account.coupons.get(0).used = true;
        account.coupons.get(1).expireTime = System.currentTimeMillis() - 1000;
        HomeActivity home = home();
        MyDiscountActivity activity = fromMine(home, R.id.rv_mine_main_function, 3);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(3, pages.getCount());
        for (int i = 0; i < 3; i++) { // one unused, one used, one expired
            assertEquals(1, ((RecyclerView) pages.getItem(i).getView().findViewById(R.id.rv_detail)).getAdapter().getItemCount());
        }
        RecyclerView unused = pages.getItem(0).getView().findViewById(R.id.rv_detail);
        tap(unused.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use));
        assertTrue(activity.isFinishing());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
    }
}
