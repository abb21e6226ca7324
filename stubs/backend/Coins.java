// Sign-in and coins (轻寻豆) of the stand-in backend: daily sign-in with its streak, the coin tasks and the
// coins waiting to be collected, the coin shop (coupons, VIP days, quotas) and the coin ledger.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Coins {
    // 金币任务（taskId = 下标+1）：名称、奖励；顺序与签到页的 9 个任务一致
    static final String[] TASKS = {"绑定手机号", "每日签到", "关注公众号", "邀请好友", "完成一次文档翻译",
            "完成一次拍照翻译", "完成一次格式转换", "完成一次充值", "分享给好友"};
    public final int[] taskCoins = {20, 5, 10, 50, 20, 10, 10, 30, 10};
    // 连续签到第 1~5 天的奖励
    public final int[] signCoins = {5, 10, 15, 20, 30};
    // 兑换商城：id, exchangeCoin, exchangeNumber, expireTime（天，-1 永久）, name, type（1 优惠券，7 会员天数，
    // 5 拍照翻译张数，8 语料条数，9 术语条数，10 批量上传）, applyType, couponId, applyTypeName
    public final List<JSONObject> exchangeItems = new ArrayList<>();

    private final BackendServer server;

    Coins(BackendServer server) {
        this.server = server;
        try {
            exchangeItems.add(item("1", 100, "5", "7", "5元优惠券", "1", "2", "C5", "特惠包可用"));
            exchangeItems.add(item("2", 180, "10", "7", "10元优惠券", "1", "1", "C10", "会员套餐可用"));
            exchangeItems.add(item("3", 300, "20", "7", "20元优惠券", "1", "", "C20", "全部套餐可用"));
            exchangeItems.add(item("4", 200, "1", "-1", "会员1天", "7", "", "", ""));
            exchangeItems.add(item("5", 150, "5", "30", "拍照翻译", "5", "", "", ""));
            exchangeItems.add(item("6", 150, "100", "30", "语料库", "8", "", "", ""));
            exchangeItems.add(item("7", 150, "100", "30", "术语库", "9", "", "", ""));
            exchangeItems.add(item("8", 300, "1", "30", "批量上传", "10", "", "", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject item(String id, int coin, String number, String expireDays, String name, String type,
                                   String applyType, String couponId, String applyTypeName) throws JSONException {
        return BackendServer.obj("id", id, "exchangeCoin", String.valueOf(coin), "exchangeNumber", number,
                "expireTime", expireDays, "name", name, "type", type, "applyType", applyType, "couponId", couponId,
                "applyTypeName", applyTypeName);
    }

    /** Consecutive sign-in days up to today (or yesterday when today isn't signed yet). */
    static int streak(Account account) {
        long day = System.currentTimeMillis();
        if (!account.signDays.contains(BackendServer.day(day))) {
            day -= BackendServer.DAY;
        }
        int n = 0;
        while (account.signDays.contains(BackendServer.day(day))) {
            n++;
            day -= BackendServer.DAY;
        }
        return n;
    }

    /** Sets a task to "collect" when the user has done it (task ids from 1). */
    static void done(Account account, int taskId) {
        if (account.taskStatus[taskId - 1] == 1) {
            account.taskStatus[taskId - 1] = 2;
        }
    }

    void register() {
        // ---- 签到 ----
        server.on("users/coinManage/getSignInfo", r -> {
            Account account = r.user();
            int days = streak(account);
            boolean today = account.signDays.contains(BackendServer.day(System.currentTimeMillis()));
            return BackendServer.obj("signDays", days, "neeDays", 5 - days % 5, "status", today ? 1 : 0);
        });
        server.on("users/coinManage/userSign", r -> {
            Account account = r.user();
            String today = BackendServer.day(System.currentTimeMillis());
            if (account.signDays.contains(today)) {
                return BackendServer.fail(-2000001, "今日已签到，明日再来");
            }
            account.signDays.add(today);
            int coin = signCoins[(streak(account) - 1) % signCoins.length];
            account.addCoin(coin, "签到奖励");
            done(account, 2);
            return String.valueOf(coin);
        });

        // ---- 任务 ----
        server.on("users/coinManage/getCoinTaskList", r -> {
            Account account = r.user();
            JSONArray tasks = new JSONArray();
            JSONArray collect = new JSONArray();
            int finished = 0;
            for (int i = 0; i < TASKS.length; i++) {
                tasks.put(BackendServer.obj("taskId", i + 1, "status", account.taskStatus[i]));
                if (account.taskStatus[i] == 2) {
                    collect.put(BackendServer.obj("taskId", i + 1, "taskName", TASKS[i], "coin", taskCoins[i]));
                }
                if (account.taskStatus[i] == 3) {
                    finished++;
                }
            }
            return BackendServer.obj("finishCount", finished, "allTaskCount", TASKS.length,
                    "coinTaskList", tasks, "coinCollectList", collect);
        });
        server.on("users/coinManage/finishTask", r -> {
            Account account = r.user();
            int taskId = r.intParam("taskId", 0);
            if (taskId < 1 || taskId > TASKS.length) {
                return BackendServer.fail(-2000002, "任务不存在");
            }
            done(account, taskId);
            return null;
        });
        server.on("users/coinManage/collectCoin", r -> {
            Account account = r.user();
            int taskId = r.intParam("taskId", 0);
            if (taskId < 1 || taskId > TASKS.length || account.taskStatus[taskId - 1] != 2) {
                return BackendServer.fail(-2000003, "该任务没有可领取的轻寻豆");
            }
            account.taskStatus[taskId - 1] = 3;
            account.addCoin(taskCoins[taskId - 1], TASKS[taskId - 1]);
            return null;
        });

        // ---- 兑换商城、轻寻豆记录 ----
        server.on("users/memberCoinExchangeNew/getMemberCoinExchangeNewList", r -> BackendServer.array(exchangeItems));
        server.on("users/memberCoinExchangeNew/exchangeObject", r -> {
            Account account = r.user();
            JSONObject item = null;
            for (JSONObject candidate : exchangeItems) {
                if (candidate.getString("id").equals(r.param("exchangeId"))) {
                    item = candidate;
                }
            }
            if (item == null) {
                return BackendServer.fail(-2000004, "兑换商品不存在");
            }
            int coin = Integer.parseInt(item.getString("exchangeCoin"));
            if (account.memberCoin < coin) {
                return BackendServer.fail(-2000005, "轻寻豆不足");
            }
            account.addCoin(-coin, "兑换" + item.getString("name"));
            int number = Integer.parseInt(item.getString("exchangeNumber"));
            int days = Integer.parseInt(item.getString("expireTime"));
            String type = item.getString("type");
            if ("1".equals(type)) {
                Shop.Coupon coupon = server.shop.addCoupon(account, item.getString("name"), "0",
                        String.valueOf(number), "0", days);
                coupon.supportMeals = item.getString("applyType");
                return BackendServer.obj("exchangeMsg", "，获得" + item.getString("name"));
            }
            if ("7".equals(type)) {
                account.addVipDays(number);
                return BackendServer.obj("code", 0, "msg", "兑换成功",
                        "data", BackendServer.obj("exchangeMsg", "，会员延长" + number + "天"));
            }
            int authority = "5".equals(type) ? 1 : "8".equals(type) ? 2 : "9".equals(type) ? 3 : 6;
            account.authorities.add(BackendServer.obj("type", authority, "count", number,
                    "expireTime", days < 0 ? -1L : System.currentTimeMillis() + days * BackendServer.DAY));
            return BackendServer.obj("code", 0, "msg", "兑换成功",
                    "data", BackendServer.obj("exchangeMsg", "，获得" + item.getString("name") + number));
        });
        server.on("users/memberCoin/getMemberCoinRecordList", r -> {
            Account account = r.user();
            JSONObject pageInfo = BackendServer.obj("totalSize", account.coinRecords.size(), "returnList",
                    BackendServer.array(BackendServer.page(account.coinRecords, r.intParam("page", 1), r.intParam("size", 10))));
            return BackendServer.obj("pageInfo", pageInfo);
        });
    }
}
