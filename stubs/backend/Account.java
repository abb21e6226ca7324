// One user of the stand-in backend: the account data and everything the server keeps per user.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {
    public final long id;
    // 手机号，同时是用户名
    public String phone;
    // 密码的 MD5（小写十六进制，StringUtil.cvtStringToMD5），空表示没有设置密码
    public String password = "";
    public String nickname;
    public String headImg = "";
    public final String inviteCode;
    public long regTime;

    // 资产
    public long score;
    // 特惠页数
    public long page;
    // 会员页数
    public long vipPage;
    // 会员到期时间（毫秒），0 表示从未开通
    public long vipExpire;
    // 连续包月
    public boolean continuousMonth;
    // 轻寻豆
    public long memberCoin;
    public String commonWeal = "0";
    // 新人免费翻译次数
    public int docFreeTimes = 3;
    // 拍照翻译免费次数、会员次数；格式转换免费次数
    public int imageFreeTimes = 3;
    public int imageVipTimes = 100;
    public int pdfFreeTimes = 3;

    // 已同意自动续费协议（userAgree），未同意时连续包月下单答 -3000004
    public boolean agreed;
    // 新人弹窗（getBaseUserInfo / rechargePopupsStatus）已经弹过
    public boolean upgradeBoxShown;
    public boolean rechargeBoxShown;
    // 注销（userCancellation）后不能再登录
    public boolean cancelled;

    // 第三方绑定：1 QQ，2 微信，3 微博 → openId
    public final Map<Integer, String> thirdBinds = new HashMap<>();
    // 签到过的日期 yyyy-MM-dd
    public final Set<String> signDays = new HashSet<>();
    // 金币任务状态（下标 taskId-1）：1 去完成，2 可领取，3 已领取
    public final int[] taskStatus = new int[Coins.TASKS.length];
    // 只弹一次的弹窗（按接口和类型）已经弹过的
    public final Set<String> shownPopups = new HashSet<>();
    // 读过的通知 id
    public final Set<Integer> readNotices = new HashSet<>();
    // 兑换来的权益（getAuthorityDetail）：type, count, expireTime
    public final List<JSONObject> authorities = new ArrayList<>();
    // 轻寻豆记录（getMemberCoinRecordList）：remark, createTime, memberCoin, type（0 消费 1 获得）
    public final List<JSONObject> coinRecords = new ArrayList<>();
    // 积分/页数变动（loadAccountChangeInfo）：type（标题）, info, displayTimeStamp, score, page, reduce（1 消费）
    public final List<JSONObject> accountChanges = new ArrayList<>();

    public final List<Shop.Coupon> coupons = new ArrayList<>();
    public final List<Shop.Order> orders = new ArrayList<>();
    public final List<JSONObject> addresses = new ArrayList<>();
    public final List<JSONObject> invoices = new ArrayList<>();
    public final List<Messages.Feedback> feedbacks = new ArrayList<>();
    public final List<Docs.Doc> docs = new ArrayList<>();

    Account(long id, String phone) {
        this.id = id;
        this.phone = phone;
        this.nickname = "";
        this.inviteCode = Long.toString(100000 + id * 7919 % 900000, 36).toUpperCase();
        this.regTime = System.currentTimeMillis();
        for (int i = 0; i < taskStatus.length; i++) {
            taskStatus[i] = 1;
        }
    }

    public boolean isVip() {
        return vipExpire > System.currentTimeMillis();
    }

    /** Adds VIP days from now or from the current expiry. */
    public void addVipDays(long days) {
        long from = Math.max(System.currentTimeMillis(), vipExpire);
        vipExpire = from + days * BackendServer.DAY;
    }

    public void addCoin(long coin, String remark) throws JSONException {
        memberCoin += coin;
        coinRecords.add(0, BackendServer.obj("remark", remark, "createTime", System.currentTimeMillis(),
                "memberCoin", String.valueOf(Math.abs(coin)), "type", coin < 0 ? 0 : 1));
    }

    /** Records a change of points or pages (negative = spent). */
    public void change(String title, long scoreDelta, long pageDelta) throws JSONException {
        score += scoreDelta;
        page += pageDelta;
        boolean reduce = scoreDelta < 0 || pageDelta < 0;
        String info = (reduce ? "-" : "+") + (scoreDelta != 0 ? Math.abs(scoreDelta) + "积分" : Math.abs(pageDelta) + "页");
        accountChanges.add(0, BackendServer.obj("type", title, "info", info, "displayTimeStamp", System.currentTimeMillis(),
                "score", (int) Math.abs(scoreDelta), "page", (int) Math.abs(pageDelta), "reduce", reduce ? 1 : 0));
    }

    /** userVoApp: the profile part of the index info and of the login answer. */
    JSONObject profile() throws JSONException {
        return BackendServer.obj("username", phone, "nickname", nickname, "headImg", headImg, "inviteCode", inviteCode);
    }

    /** The data of getNewIndexInfo (IndexInfoBean). */
    JSONObject indexInfo() throws JSONException {
        boolean vip = isVip();
        JSONObject scoreDetail = BackendServer.obj("score", score, "page", page, "vipPage", vipPage,
                "vipScoreMark", "", "pageCopywriting", "", "expireEquityCopywriting", "", "temporarilyScoreCopywriting", "");
        JSONObject authority = BackendServer.obj("transAllLanguage", vip ? 1 : 0, "rubbishTime", vip ? 30 : 7,
                "corpusCount", vip ? 1000 : 0, "termCount", vip ? 1000 : 0, "saveTime", vip ? 365 : 30,
                "imgTransCount", vip ? 100 : 3, "translationSearch", vip ? 1 : 0, "drawWordCount", vip ? 100 : 10,
                "batchUploadPower", vip ? 1 : 0);
        JSONObject memberType = BackendServer.obj("memberType", vip ? "month" : "normal",
                "expireTime", vipExpire == 0 ? "" : BackendServer.time(vipExpire), "isMonth", vip && continuousMonth ? 1 : 0);
        long expireDays = vip ? (vipExpire - System.currentTimeMillis()) / BackendServer.DAY : 0;
        return BackendServer.obj("userScoreDetail", scoreDetail, "memberAuthority", authority, "expireDays", expireDays,
                "isOld", accountChanges.isEmpty() ? 0 : 1, "isShow", 0, "cycle", 0, "isShowPoints", score > 0 ? 1 : 0, "memberCoin", memberCoin,
                "userVoApp", profile(), "memberType", memberType, "commonWeal", commonWeal);
    }
}
