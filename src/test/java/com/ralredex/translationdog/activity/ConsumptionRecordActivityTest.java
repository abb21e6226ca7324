package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.findText;
import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.loadMore;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

/** H6: Mine → counts strip VIP页数 → the balance and consumption records, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        logout();
    }

    @Test
    public void theRecordsListPageByPage() throws Exception {
        Account account = login("13800120041");
        for (int i = 1; i <= 12; i++) {
            account.change("购买100页", 0, 100);
        }
        ConsumptionRecordActivity activity = fromMine(home(), R.id.rv_count_content, 0);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(activity.findViewById(R.id.rl_detail_refresh));
        assertEquals(12, list.getAdapter().getItemCount());
        assertNotNull(findText(activity.getWindow().getDecorView(), "查看历史记录"));
        tap(activity.findViewById(R.id.bt_old_version));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
