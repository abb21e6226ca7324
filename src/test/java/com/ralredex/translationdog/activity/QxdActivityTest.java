package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.loadMore;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

/** I2: Mine → counts strip 轻寻豆 → the coin ledger, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class QxdActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        logout();
    }

    @Test
    public void theLedgerListsTheCoinRecordsPageByPage() throws Exception {
        Account account = login("13800120031");
        for (int i = 1; i <= 12; i++) {
            account.addCoin(i, "签到奖励");
        }
        QxdActivity activity = fromMine(home(), R.id.rv_count_content, 2);
        assertEquals("78", ((TextView) activity.findViewById(R.id.tv_qingxundou)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_detail);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(activity.findViewById(R.id.rl_detail_refresh));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
