package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.fragment.TopUpVipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class XieYiActivityTest {

    @Test
    public void theFirstMonthlyOrderAsksForTheAgreementWhichIsAccepted() throws Exception {
        Account account = login("13800000091");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ViewGroup tabs = home.findViewById(R.id.tb);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        settle();
        Fragment vip = null;
        for (Fragment top : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : top.isAdded() ? top.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                vip = page instanceof TopUpVipFragment ? page : vip;
            }
        }
        tap(vip.getView().findViewById(R.id.tv_vip_check));
        tap(vip.getView().findViewById(R.id.btn_buy_vip));
        ConfirmOrderActivity order = next(home, ConfirmOrderActivity.class);
        settle();
        tap(order.findViewById(R.id.cl_pay_ali));
        tap(order.findViewById(R.id.bt_pay));
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        XieYiActivity agreement = next(order, XieYiActivity.class);
        tap(agreement.findViewById(R.id.tv_agree));
        assertTrue(waitFor(agreement::isFinishing));
        assertTrue(account.agreed);
    }
}
