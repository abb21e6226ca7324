// Start-up and home screen of the stand-in backend: server time, adverts, version check, activation and
// exposure, analytics points, promotions and new-user popups, DeepL switch and the hint texts.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Home {
    private final BackendServer server;

    // 埋点（newMeassage）收到的 clickType
    public final List<String> clickEvents = new ArrayList<>();
    // 发起过曝光/激活的设备 id
    public final Set<String> exposedDevices = new HashSet<>();
    public final List<String> activations = new ArrayList<>();

    // 活动（默认都没有）：优惠券活动 couponVO {type "0"无门槛/"1"满减, expireTime, discount}
    public JSONObject activityCoupon;
    // 组合优惠券活动 {money, date, message}
    public JSONObject combinationCoupon;
    // 领取活动的商品（TopUpDataBean 字段，含 title, endTime）
    public JSONObject giftGoods;
    // 新人活动弹窗类型（32 / 33、34 / 35），按接口：getPayCoupon、getCouponExtime、getPayCouponMember；0 表示没有
    public int payCouponType;
    public int couponExtimeType;
    public int payCouponMemberType;
    // 充值页活动方案（getActivity），"5" 为周年庆样式
    public String activityScheme = "0";
    // DeepL 开关（getDocActivityByCode DEEPL）与其活动标签
    public boolean deeplShown = true;
    public String deeplTag = "";
    // 说明文案（qxscore/text/get），按 textId
    public final Map<String, List<String>> hintTexts = new HashMap<>();
    // 开票页 banner 图
    public final List<String> invoiceBanners = new ArrayList<>();

    Home(BackendServer server) {
        this.server = server;
        hintTexts.put("512003bec4734725af22fa43ee1f448f", Arrays.asList(
                "DeepL文档翻译：译文更贴近母语表达，适合专业文档。", "DeepL翻译按页扣除会员页数或积分。"));
        hintTexts.put("189d4f14494e4ba9b2b59601ed9ee972", Arrays.asList(
                "DeepL文本翻译：每日可免费翻译一定字数，会员不限次数。"));
        hintTexts.put("7f5bd0ec47fd4a51a12383b509acc9e2", Arrays.asList(
                "文档翻译优先扣除即将到期的会员页数，页数不足时可使用积分。", "加价语种按倍数扣除页数或积分。"));
        hintTexts.put("fz2hmtz1v1p0jdgmph0le5gqjch1kqq2", Arrays.asList(
                "会员语种仅限会员使用；加价语种按倍数扣费。"));
        hintTexts.put("dlh05h4jyf1kkvn38uhl4sp93sv3e0ma", Arrays.asList(
                "文本翻译支持自动检测源语言。"));
        hintTexts.put("e831c8b2f0f94b9dbf9ce4785428e4b3", Arrays.asList(
                "特惠包页数自购买之日起一年内有效。", "特惠包可与会员页数叠加使用。"));
        hintTexts.put("da9ecb044fdb4a50b24fa3899fa117ac", Arrays.asList(
                "积分可用于文档翻译、下载等，长期有效。"));
    }

    void register() {
        // ---- 启动 ----
        server.on("system/getTime", r -> System.currentTimeMillis());
        server.on("notice/adver/getAdverOpen", r -> server.openAdvert);
        server.on("notice/adver/chickAdvert", r -> {
            server.advertShows.merge(r.param("id"), 1, Integer::sum);
            return null;
        });
        server.on("notice/message/newMeassage", r -> {
            clickEvents.add(r.param("clickType"));
            return null;
        });
        server.on("notice/app/queryVersion", r -> BackendServer.obj("status", server.versionStatus,
                "apkVersionCode", server.apkVersionCode, "apkVersionName", server.apkVersionName,
                "apkSize", server.apkSize, "apkContent", server.apkContent));
        server.on("notice/exposure/activation", r -> {
            exposedDevices.add(r.param("deviceId"));
            return null;
        });
        server.on("users/userMember/userDownloadActivation", r -> {
            activations.add(r.param("deviceId"));
            return null;
        });

        // ---- 广告 ----
        // 弹窗广告：按点位 site；该点位没有广告时答“暂无广告”
        server.on("notice/adver/getAdverNoun", r -> {
            JSONArray adverts = bySite(server.popupAdverts, r.param("site"));
            return adverts.length() == 0 ? BackendServer.fail(-5000010, "暂无广告") : adverts;
        });
        // 信息流 banner：按点位 site
        server.on("notice/adver/getAdverBanner", r -> bySite(server.bannerAdverts, r.param("site")));
        server.on("notice/app/getAdvertisementImageList", r -> {
            JSONArray images = new JSONArray();
            for (String image : invoiceBanners) {
                images.put(image);
            }
            return BackendServer.obj("image", images);
        });

        // ---- 活动、新人福利 ----
        server.on("users/couponRelease/getActivityEquity", r -> {
            r.user();
            JSONObject data = BackendServer.obj("nowTime", System.currentTimeMillis());
            if (activityCoupon != null && activityCoupon.optLong("expireTime") > System.currentTimeMillis()) {
                data.put("couponVO", activityCoupon);
            }
            return data;
        });
        server.on("payment/coupon/getPayCouponAll", r -> {
            r.user();
            return combinationCoupon != null ? combinationCoupon : BackendServer.obj("money", "0", "date", "", "message", "");
        });
        server.on("payment/userAuth/configUserAuth", r -> {
            r.user();
            if (giftGoods == null || giftGoods.optLong("endTime") <= System.currentTimeMillis()) {
                return null;
            }
            JSONObject goods = new JSONObject(giftGoods.toString());
            goods.put("nowTime", System.currentTimeMillis());
            return goods;
        });
        // 充值页挽留优惠券：isShow 为 "0" 时弹出
        server.on("users/couponRelease/singlePayCouponAcActivity", r -> {
            r.user();
            JSONObject data = BackendServer.obj("nowTime", System.currentTimeMillis());
            boolean show = activityCoupon != null && activityCoupon.optLong("expireTime") > System.currentTimeMillis();
            data.put("isShow", show ? "0" : "1");
            if (show) {
                data.put("couponVO", activityCoupon);
            }
            return data;
        });
        server.on("payment/coupon/getPayCoupon", r -> popupOnce(r, payCouponType));
        server.on("payment/coupon/getCouponExtime", r -> popupOnce(r, couponExtimeType));
        server.on("payment/coupon/getPayCouponMember", r -> popupOnce(r, payCouponMemberType));
        // 新人福利倒计时：注册后 7 天内
        server.on("users/userInfoNew/getNewUserCouponAndExpireTime", r -> {
            Account account = r.user();
            return BackendServer.obj("expireTime", account.regTime + 7 * BackendServer.DAY, "sysTime", System.currentTimeMillis());
        });
        // 首页新人弹窗：新人券还没弹过时 memberUpgradeBoxStatus 为 "0"
        server.on("users/userInfoNew/app/getBaseUserInfo", r -> {
            Account account = r.user();
            JSONObject memberStatus = BackendServer.obj("memberUpgradeBoxStatus", account.upgradeBoxShown ? "1" : "0",
                    "memberRegWelfareVo", BackendServer.obj("couponList", server.shop.newUserCouponList(account)));
            account.upgradeBoxShown = true;
            return BackendServer.obj("memberStatus", memberStatus);
        });
        // 充值页新人弹窗
        server.on("users/userInfoNew/rechargePopupsStatus", r -> {
            Account account = r.user();
            JSONObject data = BackendServer.obj("memberRechargeUpgradeBoxStatus", account.rechargeBoxShown ? "1" : "0",
                    "memberRegWelfare", BackendServer.obj("couponList", server.shop.newUserCouponList(account)));
            account.rechargeBoxShown = true;
            return data;
        });
        server.on("payment/trade/getActivity", r -> activityScheme);

        // ---- DeepL、说明文案 ----
        server.on("sdoc/config/getDocActivityByCode", r -> "DEEPL".equals(r.param("activityCode")) && deeplShown ? 1 : 0);
        server.on("qxscore/trans/getNewEffectiveActivities", r -> BackendServer.obj("tag", deeplTag));
        server.on("qxscore/text/get", r -> {
            List<String> texts = hintTexts.get(r.param("textId"));
            JSONArray data = new JSONArray();
            if (texts != null) {
                JSONArray contents = new JSONArray();
                for (String text : texts) {
                    contents.put(BackendServer.obj("content", text));
                }
                data.put(BackendServer.obj("contents", contents));
            }
            return data;
        });
        server.on("notice/helpFree/getContext", r -> "0");
    }

    private static JSONArray bySite(List<JSONObject> adverts, String site) {
        JSONArray data = new JSONArray();
        for (JSONObject advert : adverts) {
            if (site.equals(advert.optString("site"))) {
                data.put(advert);
            }
        }
        return data;
    }

    // 新人活动弹窗每个用户只弹一次
    private Object popupOnce(BackendServer.Request r, int type) throws JSONException {
        Account account = r.user();
        if (type == 0 || !account.shownPopups.add(r.path)) {
            return null;
        }
        return BackendServer.obj("type", type);
    }
}
