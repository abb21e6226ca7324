// Top-up shop of the stand-in backend: the goods of each tab (prices computed for the user), VIP questions,
// coupons, orders and their payment status, CD keys, points records, orders for invoices and invoices,
// addresses and the gifts that come with some goods.
// Payment status answers unpaid until a test calls pay(outTradeNo) (or failPayment).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Shop {
    /** A coupon of a user (CouponListBean / AvailableCouponsBean / new-user welfare). */
    public static class Coupon {
        public final int id;
        // 模板：201 首月优惠券（连续包月），其他为普通券
        public String templateId = "";
        public String channelName;
        // "0" 无门槛立减，"1" 满减，"2" 折扣
        public String type;
        // 优惠金额（折扣券为折扣，如 "0.8"）
        public String discount;
        // 满多少元可用，"0" 不限
        public String totalMoney = "0";
        public long activeTime;
        public long expireTime;
        public boolean used;
        // 适用的套餐 mealType（"1.1" 连续包月，"1" 会员，"2" 特惠包，"3" 积分），空为全部
        public String supportMeals = "";
        // 新人福利券（弹窗里的 couponType 1）
        public boolean newUser;

        Coupon(int id) {
            this.id = id;
        }

        boolean usable(long now) {
            return !used && activeTime <= now && expireTime > now;
        }

        JSONObject toJson(long now) throws JSONException {
            String status = used ? "1" : expireTime <= now ? "2" : "0";
            return BackendServer.obj("id", String.valueOf(id), "channelName", channelName, "type", type, "status", status,
                    "notStart", activeTime > now ? 1 : 0, "discount", "2".equals(type) ? "" : discount,
                    "zhekou", "2".equals(type) ? discount : "", "totalMoney", totalMoney, "useMaxMoney", "",
                    "timeType", "1", "activeTime", activeTime, "expireTime", expireTime, "currentTimeStamp", now,
                    "supportMeals", supportMeals.isEmpty() ? "全部套餐可用" : mealName(supportMeals));
        }
    }

    public interface PaidAction {
        void run() throws JSONException;
    }

    /** An order; payStatus 0 unpaid, 1 paid, 2 failed. */
    public static class Order {
        public final String outTradeNo;
        public final String tradeNo;
        public final Account account;
        public final JSONObject goods;
        public final int count;
        public final double money;
        public final String way;
        public final Coupon coupon;
        public final long createTime = System.currentTimeMillis();
        public int payStatus;
        public boolean invoiced;
        // 赠品：1 待领取视频会员 / 购物卡，2 已领取
        public int giveStatus;
        public int addressStatus;
        public String giveGoods = "";
        // 付款后要做的事（单次付费等非套餐订单）
        public PaidAction onPaid;

        Order(String outTradeNo, Account account, JSONObject goods, int count, double money, String way, Coupon coupon) {
            this.outTradeNo = outTradeNo;
            this.tradeNo = "T" + outTradeNo;
            this.account = account;
            this.goods = goods;
            this.count = count;
            this.money = money;
            this.way = way;
            this.coupon = coupon;
        }
    }

    private final BackendServer server;
    // 充值页的 tab（configWares）：0 学生 1 会员 2 特惠包 3 积分 4 组合
    public final List<Integer> tabs = new ArrayList<>();
    // 各 tab 的商品（TopUpDataBean 字段）
    public final List<JSONObject> memberGoods = new ArrayList<>();
    public final List<JSONObject> specialGoods = new ArrayList<>();
    public final List<JSONObject> scoreGoods = new ArrayList<>();
    public final List<JSONObject> studentGoods = new ArrayList<>();
    public final List<JSONObject> combinationGoods = new ArrayList<>();
    public final List<JSONObject> newUserGoods = new ArrayList<>();
    // 会员常见问题 {title, returnUrl（相对本服务的地址或完整地址）}
    public final List<JSONObject> vipQuestions = new ArrayList<>();
    // 兑换码 → 奖励："vip:天数" / "page:页数" / "score:积分" / "coupon:金额"；用过即删除
    public final Map<String, String> cdkeys = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    // 限购：商品 id → 每个用户可买的次数（活动价 / 学生、组合套餐），余下的次数即 discountSize
    public final Map<Integer, Integer> limits = new HashMap<>();
    public Order lastOrder;
    private int nextCouponId = 1;
    private long nextOrder = 1;
    private long nextAddressId = 1;

    Shop(BackendServer server) {
        this.server = server;
        try {
            tabs.add(1);
            tabs.add(2);
            tabs.add(3);
            tabs.add(0);
            tabs.add(4);
            // 会员商品按原价显示，减去限时折扣（activityType 1，discount = 原价 - 现价）为现价
            memberGoods.add(cut(goods(101, "连续包月", 1, 1, 300, 0, "25", "40", "首月特惠").put("continuityType", 1), 1));
            memberGoods.add(cut(goods(102, "1个月", 1, 1, 300, 0, "30", "40", ""), 999));
            memberGoods.add(cut(goods(103, "3个月", 1, 3, 900, 0, "78", "120", "超值"), 999));
            memberGoods.add(cut(goods(104, "12个月", 1, 12, 3600, 0, "238", "480", "赠视频会员").put("type", 7)
                    .put("messageBottom", "<font color='#FF6A00'>赠视频会员月卡</font>"), 999));
            specialGoods.add(goods(201, "100页", 2, 0, 100, 0, "19.9", "29.9", "").put("vipMoney", "15.9").put("newUserMoney", "9.9"));
            specialGoods.add(goods(202, "500页", 2, 0, 500, 0, "79", "149", "热卖").put("vipMoney", "69"));
            specialGoods.add(goods(203, "1000页", 2, 0, 1000, 0, "139", "299", "赠购物卡").put("vipMoney", "119").put("type", 6)
                    .put("messageBottom", "<font color='#FF6A00'>赠50元购物卡</font>"));
            scoreGoods.add(goods(301, "1000积分", 3, 0, 0, 1000, "10", "", "").put("vipMoney", "9").put("newUserMoney", "5"));
            scoreGoods.add(goods(302, "5000积分", 3, 0, 0, 5000, "48", "50", "").put("vipMoney", "45"));
            scoreGoods.add(goods(303, "10000积分", 3, 0, 0, 10000, "90", "100", "").put("vipMoney", "85"));
            studentGoods.add(goods(401, "学生月卡", 0, 1, 200, 0, "15", "30", "学生专享"));
            limits.put(401, 1);
            combinationGoods.add(goods(501, "连续包月+500页", 4, 1, 500, 0, "99", "139", "组合优惠")
                    .put("originalName", "VIP+500页").put("continuityType", 1));
            limits.put(501, 1);
            // 新人价 newUserMoney，原价 money（确认订单页按原价减去 money - newUserMoney 显示）
            newUserGoods.add(goods(601, "新人专享月卡", 1, 1, 300, 0, "40", "40", "新人专享").put("isNewUser", 1).put("newUserMoney", "9.9"));
            vipQuestions.add(BackendServer.obj("title", "会员页数如何使用？", "returnUrl", "faq/1"));
            vipQuestions.add(BackendServer.obj("title", "连续包月如何取消？", "returnUrl", "faq/2"));
            vipQuestions.add(BackendServer.obj("title", "会员可以开发票吗？", "returnUrl", "faq/3"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Goods at a time-limited price (activityType 1) that a user may buy limit times; then at originalMoney. */
    private JSONObject cut(JSONObject goods, int limit) throws JSONException {
        limits.put(goods.getInt("id"), limit);
        return goods.put("activityType", 1).put("discount",
                money(parse(goods.getString("originalMoney")) - parse(goods.getString("money"))));
    }

    private static JSONObject goods(int id, String name, int goodsType, int month, int page, int score,
                                    String money, String originalMoney, String messageTop) throws JSONException {
        return BackendServer.obj("id", id, "name", name, "originalName", name, "title", name, "type", 0, "continuityType", 2,
                "month", month, "score", score, "page", page, "money", money, "originalMoney", originalMoney,
                "vipMoney", "", "newUserMoney", "", "discountMoney", "", "discount", "", "discountSize", 0,
                "deduction", 0, "activityType", 0, "measureVo", "", "isNewUser", 0, "isVip", 0, "messageTop", messageTop,
                "messageIn", "", "messageBottom", "", "count", 0, "endTime", 0, "nowTime", 0, "goodsType", goodsType);
    }

    /** Marks the order paid and gives the user what was bought; for tests (the payment platforms aren't here). */
    public void pay(String outTradeNo) throws JSONException {
        Order order = orders.get(outTradeNo);
        if (order == null || order.payStatus == 1) {
            return;
        }
        order.payStatus = 1;
        if (order.onPaid != null) {
            order.onPaid.run();
        }
        Account account = order.account;
        JSONObject g = order.goods;
        int goodsType = g.getInt("goodsType");
        if (g.getInt("month") > 0) {
            account.addVipDays(31L * g.getInt("month") * order.count);
            if (g.getInt("continuityType") == 1) {
                account.continuousMonth = true;
            }
        }
        if (goodsType == 2 || goodsType == 4) {
            account.change("购买" + g.getString("name"), 0, (long) g.getInt("page") * order.count);
        } else if (g.getInt("page") > 0) {
            account.vipPage += (long) g.getInt("page") * order.count;
        }
        if (g.getInt("score") > 0) {
            account.change("购买" + g.getString("name"), (long) g.getInt("score") * order.count, 0);
        }
        if (order.coupon != null) {
            order.coupon.used = true;
        }
        order.giveStatus = g.getInt("type") == 7 ? 1 : 0;
        order.addressStatus = g.getInt("type") == 6 ? 1 : 0;
        // 充值任务（套餐商品）
        if (goodsType != 9) {
            Coins.done(account, 8);
        }
    }

    /** Marks the order's payment failed; for tests. */
    public void failPayment(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order != null && order.payStatus == 0) {
            order.payStatus = 2;
        }
    }

    Coupon addCoupon(Account account, String channelName, String type, String discount, String totalMoney, long days) {
        Coupon coupon = new Coupon(nextCouponId++);
        coupon.channelName = channelName;
        coupon.type = type;
        coupon.discount = discount;
        coupon.totalMoney = totalMoney;
        coupon.activeTime = System.currentTimeMillis();
        coupon.expireTime = coupon.activeTime + days * BackendServer.DAY;
        account.coupons.add(coupon);
        return coupon;
    }

    /** The welfare coupons of a new account (shown by the new-user popups). */
    void giveNewUserCoupons(Account account) throws JSONException {
        addCoupon(account, "新人立减券", "0", "5", "0", 7).newUser = true;
        addCoupon(account, "新人满减券", "1", "20", "99", 7).newUser = true;
        Coupon first = addCoupon(account, "连续包月首月券", "1", "10", "25", 7);
        first.templateId = "201";
        first.supportMeals = "1.1";
    }

    /** couponList of the new-user popups: the unused welfare coupons. */
    JSONArray newUserCouponList(Account account) throws JSONException {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (Coupon coupon : account.coupons) {
            if (coupon.newUser && coupon.usable(now)) {
                list.put(BackendServer.obj("newActivityTime", BackendServer.time(coupon.expireTime), "couponType", "1",
                        "discount", coupon.discount, "fullMoney", coupon.totalMoney, "title", coupon.channelName));
            }
        }
        return list;
    }

    void register() {
        // ---- 充值页 ----
        server.on("payment/userAuth/configWares", r -> new JSONArray(tabs));
        // 会员每天平均价格（连续包月次月价格）
        server.on("payment/vipType/getVipMoney", r -> memberGoods.isEmpty() ? "" : findMonthly().getString("money"));
        server.on("payment/vipTypeMember/getAndriodList", r -> list(memberGoods, r));
        server.on("payment/vipTypeSpecial/getAndriodList", r -> list(specialGoods, r));
        server.on("payment/vipTypeNormal/getAndriodList", r -> list(scoreGoods, r));
        server.on("payment/vipTypeStudent/getAndriodList", r -> list(studentGoods, r));
        server.on("payment/vipTypeCombination/getAndroidList", r -> list(combinationGoods, r));
        // 新人专享商品：只给没有买过东西的用户
        server.on("payment/vipTypeNewUser/getAndriodList", r -> {
            Account account = r.account();
            return account != null && hasPaid(account) ? new JSONArray() : list(newUserGoods, r);
        });
        server.on("payment/vipType/app/getAndroidMemberList", r -> list(memberGoods, r));
        // 问题详情页地址相对本服务
        server.on("users/vipQuestion/getVipQuestionList", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject question : vipQuestions) {
                String url = question.getString("returnUrl");
                data.put(new JSONObject(question.toString()).put("returnUrl", url.startsWith("http") ? url : server.address() + url));
            }
            return data;
        });
        server.on("users/app/getExclusivePriceCopywriting", r -> {
            Account account = r.account();
            return BackendServer.obj("exclusivePriceCopywriting",
                    account != null && account.isVip() ? "会员专享价已生效" : "开通会员，享特惠包、积分专属低价");
        });

        // ---- 优惠券 ----
        server.on("payment/coupon/getCouponList", r -> coupons(r, 0));
        server.on("payment/coupon/getUsedUserCoupon", r -> coupons(r, 1));
        server.on("payment/coupon/getExpirUserCoupon", r -> coupons(r, 2));
        // 确认订单页可用的券：未用、未过期、适用该套餐，按优惠从大到小
        server.on("payment/coupon/getCouponListForMeal", r -> {
            Account account = r.user();
            double money = parse(r.param("money"));
            List<Coupon> usable = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Coupon coupon : account.coupons) {
                if (coupon.usable(now) && fits(coupon, r.param("mealType")) && money >= parse(coupon.totalMoney)) {
                    usable.add(coupon);
                }
            }
            usable.sort((a, b) -> Double.compare(saving(b, money), saving(a, money)));
            JSONArray data = new JSONArray();
            for (Coupon coupon : usable) {
                data.put(BackendServer.obj("id", String.valueOf(coupon.id), "type", Integer.parseInt(coupon.type),
                        "discount", parse(coupon.discount), "totalMoney", coupon.totalMoney));
            }
            return data;
        });
        server.on("payment/coupon/insertCouponByCdkey", r -> {
            Account account = r.user();
            String reward = cdkeys.remove(r.param("cdkey").trim());
            if (reward == null) {
                return BackendServer.fail(-3000010, "兑换码无效或已被使用");
            }
            String[] kv = reward.split(":");
            int n = Integer.parseInt(kv[1]);
            switch (kv[0]) {
                case "vip":
                    account.addVipDays(n);
                    return n + "天会员";
                case "page":
                    account.change("兑换码兑换", 0, n);
                    return n + "页";
                case "score":
                    account.change("兑换码兑换", n, 0);
                    return n + "积分";
                default:
                    addCoupon(account, n + "元优惠券", "0", String.valueOf(n), "0", 30);
                    return n + "元优惠券";
            }
        });

        // ---- 下单、支付结果 ----
        server.on("payment/vipTypeMember/order", r -> order(r, memberGoods));
        server.on("payment/vipTypeNewUser/order", r -> order(r, newUserGoods));
        server.on("payment/vipTypeSpecial/order", r -> order(r, specialGoods));
        server.on("payment/vipTypeNormal/order", r -> order(r, scoreGoods));
        server.on("payment/vipTypeStudent/order", r -> order(r, studentGoods));
        server.on("payment/vipTypeCombination/order", r -> order(r, combinationGoods));
        server.on("payment/qxpay/memberNormalOrder", r -> order(r, memberGoods));
        // H5 拼团购：会员商品
        server.on("payment/Collage/order", r -> order(r, memberGoods));
        server.on("payment/wx/notify/payOrder", r -> {
            Order order = orders.get(r.param("outTradeNo"));
            if (order == null) {
                return BackendServer.fail(-3000020, "订单不存在");
            }
            return BackendServer.obj("payStatus", String.valueOf(order.payStatus));
        });

        // ---- 记录、订单、发票 ----
        // 历史记录（老格式）：type 0 获得、1 消费，info 标题，createtime 时间
        server.on("qxscore/userscore/getMyscoreDetail", r -> {
            Account account = r.user();
            List<JSONObject> old = new ArrayList<>();
            for (JSONObject change : account.accountChanges) {
                old.add(BackendServer.obj("type", change.getInt("reduce") == 1 ? "1" : "0", "info", change.getString("type"),
                        "createtime", BackendServer.time(change.getLong("displayTimeStamp")), "score", change.getInt("score"),
                        "page", change.getInt("page")));
            }
            return BackendServer.obj("totalSize", old.size(), "returnList",
                    BackendServer.array(BackendServer.page(old, r.intParam("page", 1), r.intParam("size", 10))));
        });
        server.on("qxscore/userscore/loadAccountChangeInfo", r -> {
            Account account = r.user();
            return BackendServer.obj("totalSize", account.accountChanges.size(), "returnList",
                    BackendServer.array(BackendServer.page(account.accountChanges, r.intParam("page", 1), r.intParam("size", 10))));
        });
        server.on("payment/trade/getTradeList", r -> trades(r, false));
        server.on("payment/trade/getTradeListForInvoice", r -> trades(r, true));
        server.on("payment/invoice/getInvoiceDetailList", r -> {
            Account account = r.user();
            return BackendServer.obj("totalSize", account.invoices.size(), "returnList",
                    BackendServer.array(BackendServer.page(account.invoices, r.intParam("page", 1), r.intParam("size", 10))));
        });
        server.on("payment/invoice/eleInvoice", r -> {
            Account account = r.user();
            double money = 0;
            for (String id : r.param("ids").split(",")) {
                Order order = orders.get(id.trim());
                if (order == null || order.account != account || order.payStatus != 1 || order.invoiced) {
                    return BackendServer.fail(-3000030, "订单不可开票");
                }
                money += order.money;
            }
            for (String id : r.param("ids").split(",")) {
                orders.get(id.trim()).invoiced = true;
            }
            account.invoices.add(0, BackendServer.obj("money", money(money), "createTime", BackendServer.time(System.currentTimeMillis()),
                    "invoiceStatus", "开票中", "invoiceType", "电子发票", "expressInfo", "", "email", r.param("email"),
                    "remark", "", "message", r.param("message"), "taxNum", r.param("taxNum"),
                    "invoiceTitle", r.param("invoiceTitle"), "invoiceTitleType", r.param("invoiceTitleType"),
                    "shippingAddress", "", "recipientPhone", "", "recipientName", "", "depositBank", r.param("depositBank"),
                    "bankAccount", r.param("bankAccount"), "businessAddress", r.param("businessAddress"),
                    "businessPhone", r.param("businessPhone")));
            return null;
        });
        // 抬头联想：用户开过的企业抬头中含所填名称的；税号：该抬头最近一次开票所填的
        server.on("payment/invoice/queryInvoiceName", r -> {
            List<JSONObject> names = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JSONObject invoice : r.user().invoices) {
                String title = invoice.getString("invoiceTitle");
                if ("企业".equals(invoice.getString("invoiceTitleType")) && title.contains(r.param("companyName")) && seen.add(title)) {
                    names.add(BackendServer.obj("companyName", title));
                }
            }
            return BackendServer.array(names);
        });
        server.on("payment/invoice/queryTax", r -> {
            for (JSONObject invoice : r.user().invoices) {
                if ("企业".equals(invoice.getString("invoiceTitleType")) && invoice.getString("invoiceTitle").equals(r.param("companyName"))) {
                    return BackendServer.obj("taxNum", invoice.getString("taxNum"));
                }
            }
            return BackendServer.fail(-3000031, "未查到该企业的税号");
        });

        // ---- 赠品 ----
        server.on("payment/goods/getGiveGoods", r -> giveGoods(r, "腾讯视频VIP月卡,爱奇艺VIP月卡,优酷VIP月卡"));
        server.on("payment/goods/getGiveBigGoods", r -> giveGoods(r, "京东E卡50元,天猫超市卡50元"));
        server.on("payment/trade/addGiveGoods", r -> {
            Order order = ownOrder(r);
            if (order == null || order.giveStatus != 1) {
                return BackendServer.fail(-3000040, "该订单没有可领取的赠品");
            }
            order.giveStatus = 2;
            order.giveGoods = r.param("goods") + " " + r.param("phone");
            return null;
        });
        server.on("payment/trade/addNewAddress", r -> {
            Order order = ownOrder(r);
            if (order == null || order.addressStatus != 1) {
                return BackendServer.fail(-3000040, "该订单没有可领取的赠品");
            }
            order.addressStatus = 2;
            order.giveGoods = r.param("goods") + " 地址" + r.param("addressId");
            return null;
        });

        // ---- 收货地址 ----
        server.on("users/addressManage/getUserAddressList", r -> BackendServer.array(r.user().addresses));
        server.on("users/addressManage/getUserAddressById", r -> address(r.user(), r.param("id")));
        server.on("users/addressManage/addNewUserAddress", r -> {
            Account account = r.user();
            JSONObject address = BackendServer.obj("id", nextAddressId++, "receiver", r.param("receiver"),
                    "phone", r.param("phone"), "detailAddress", r.param("detailAddress"), "isDefault", 0);
            account.addresses.add(address);
            if ("1".equals(r.param("isDefault")) || account.addresses.size() == 1) {
                setDefault(account, address);
            }
            return null;
        });
        server.on("users/addressManage/updateUserAddress", r -> {
            Account account = r.user();
            JSONObject address = address(account, r.param("id"));
            if (address == null) {
                return BackendServer.fail(-1000040, "地址不存在");
            }
            address.put("receiver", r.param("receiver")).put("phone", r.param("phone")).put("detailAddress", r.param("detailAddress"));
            if ("1".equals(r.param("isDefault"))) {
                setDefault(account, address);
            }
            return null;
        });
        server.on("users/addressManage/delUserAddress", r -> {
            Account account = r.user();
            account.addresses.remove(address(account, r.param("id")));
            return null;
        });
        server.on("users/addressManage/setDefaultAddress", r -> {
            Account account = r.user();
            JSONObject address = address(account, r.param("id"));
            if (address != null) {
                setDefault(account, address);
            }
            return null;
        });
    }

    private JSONObject findMonthly() throws JSONException {
        for (JSONObject g : memberGoods) {
            if (g.getInt("continuityType") == 1) {
                return g;
            }
        }
        return memberGoods.get(0);
    }

    private boolean hasPaid(Account account) {
        for (Order order : account.orders) {
            if (order.payStatus == 1) {
                return true;
            }
        }
        return false;
    }

    private static int bought(Account account, int goodsId) throws JSONException {
        int count = 0;
        for (Order order : account == null ? new ArrayList<Order>() : account.orders) {
            if (order.payStatus == 1 && order.goods.getInt("id") == goodsId) {
                count += order.count;
            }
        }
        return count;
    }

    /** A goods list with the user's prices: VIP price for members, first-purchase price for new buyers. */
    private JSONArray list(List<JSONObject> goods, BackendServer.Request r) throws JSONException {
        Account account = r.account();
        boolean vip = account != null && account.isVip();
        boolean firstPurchase = account == null || !hasPaid(account);
        JSONArray data = new JSONArray();
        for (JSONObject g : goods) {
            JSONObject item = new JSONObject(g.toString());
            item.put("isVip", vip && !g.getString("vipMoney").isEmpty() ? 1 : 0);
            if (g.getInt("isNewUser") == 1 || !g.getString("newUserMoney").isEmpty()) {
                item.put("isNewUser", firstPurchase ? 1 : 0);
            }
            item.put("nowTime", System.currentTimeMillis());
            Integer limit = limits.get(g.getInt("id"));
            if (limit != null) {
                item.put("discountSize", Math.max(0, limit - bought(account, g.getInt("id"))));
            }
            data.put(item);
        }
        return data;
    }

    private JSONArray coupons(BackendServer.Request r, int status) throws JSONException {
        Account account = r.user();
        long now = System.currentTimeMillis();
        JSONArray data = new JSONArray();
        for (Coupon coupon : account.coupons) {
            int s = coupon.used ? 1 : coupon.expireTime <= now ? 2 : 0;
            if (s == status && (r.param("couponTemplateId").isEmpty() || r.param("couponTemplateId").equals(coupon.templateId))) {
                data.put(coupon.toJson(now));
            }
        }
        return data;
    }

    private static boolean fits(Coupon coupon, String mealType) {
        return coupon.supportMeals.isEmpty() || coupon.supportMeals.equals(mealType);
    }

    private static double saving(Coupon coupon, double money) {
        return "2".equals(coupon.type) ? money * (1 - parse(coupon.discount)) : parse(coupon.discount);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    private static String mealName(String mealType) {
        switch (mealType) {
            case "1.1":
                return "连续包月可用";
            case "1":
                return "会员套餐可用";
            case "2":
                return "特惠包可用";
            case "3":
                return "积分充值可用";
            default:
                return "指定套餐可用";
        }
    }

    /** Creates an order for the goods vipTypeCode and answers what the chosen way pays with. */
    private Object order(BackendServer.Request r, List<JSONObject> goodsList) throws JSONException {
        Account account = r.user();
        JSONObject goods = null;
        for (JSONObject item : toList(list(goodsList, r))) {
            if (String.valueOf(item.getInt("id")).equals(r.param("vipTypeCode"))) {
                goods = item;
            }
        }
        if (goods == null) {
            return BackendServer.fail(-3000001, "商品不存在或已下架");
        }
        if (goods.getInt("continuityType") == 1 && !account.agreed) {
            return BackendServer.fail(-3000004, "请先阅读并同意自动续费协议");
        }
        boolean limited = limits.containsKey(goods.getInt("id")) && goods.getInt("discountSize") == 0;
        if (limited && goods.getInt("activityType") == 0) {
            return BackendServer.fail(-3000003, "购买次数达到上限");
        }
        int count = Math.max(1, r.intParam("goodsSum", 1));
        double unit = parse(goods.getString(limited ? "originalMoney" : "money"));
        if (goods.getInt("isNewUser") == 1 && !goods.getString("newUserMoney").isEmpty()) {
            unit = parse(goods.getString("newUserMoney"));
            count = 1;
        } else if (goods.getInt("isVip") == 1) {
            unit = parse(goods.getString("vipMoney"));
        }
        double total = unit * count;
        Coupon coupon = null;
        if (!r.param("couponId").isEmpty()) {
            for (Coupon c : account.coupons) {
                if (String.valueOf(c.id).equals(r.param("couponId")) && c.usable(System.currentTimeMillis())) {
                    coupon = c;
                }
            }
            if (coupon == null || total < parse(coupon.totalMoney)) {
                return BackendServer.fail(-3000002, "优惠券不可用");
            }
            total = Math.max(0, total - saving(coupon, total));
        }
        Order order = newOrder(account, goods, count, total, r.param("way"), coupon);
        if (goods.getInt("continuityType") == 1 && !"2".equals(order.way)) {
            return BackendServer.obj("payType", "2", "data", payInfo(order), "outTradeNo", order.outTradeNo);
        }
        return payInfo(order);
    }

    /** Goods that are a service bought once (single payments, conversions): gives nothing by itself. */
    static JSONObject service(String name) throws JSONException {
        return goods(0, name, 9, 0, 0, 0, "0", "", "");
    }

    /** Creates an unpaid order. */
    Order newOrder(Account account, JSONObject goods, int count, double money, String way, Coupon coupon) {
        String outTradeNo = String.format(Locale.US, "%d%06d", System.currentTimeMillis(), nextOrder++);
        Order order = new Order(outTradeNo, account, goods, count, money, way, coupon);
        orders.put(outTradeNo, order);
        account.orders.add(0, order);
        lastOrder = order;
        return order;
    }

    /** An order the user bought and paid earlier (on the top-up page); for tests of orders, gifts and invoices. */
    public Order paidOrder(Account account, JSONObject goods) throws JSONException {
        Order order = newOrder(account, goods, 1, parse(goods.getString("money")), "1", null);
        pay(order.outTradeNo);
        return order;
    }

    /** What the app pays an order with: WeChat's PayReq fields (way 2) or the Alipay order string. */
    Object payInfo(Order order) throws JSONException {
        if ("2".equals(order.way)) {
            long timestamp = System.currentTimeMillis() / 1000;
            String nonce = BackendServer.md5(order.outTradeNo).substring(0, 16);
            return BackendServer.obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + order.outTradeNo,
                    "noncestr", nonce, "timestamp", String.valueOf(timestamp),
                    "sign", BackendServer.md5(order.outTradeNo + nonce + timestamp).toUpperCase());
        }
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.outTradeNo
                + "&total_amount=" + money(order.money) + "&subject=" + order.goods.getString("name");
    }

    private static List<JSONObject> toList(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String tradeName(JSONObject goods) throws JSONException {
        switch (goods.getInt("goodsType")) {
            case 2:
                return "特惠包";
            case 3:
                return "积分充值";
            case 4:
                return "组合套餐";
            case 0:
                return "学生专享";
            default:
                return "会员充值";
        }
    }

    // 已支付的订单（开票：未开过票的）
    private JSONObject trades(BackendServer.Request r, boolean forInvoice) throws JSONException {
        Account account = r.user();
        List<JSONObject> list = new ArrayList<>();
        for (Order order : account.orders) {
            if (order.payStatus != 1 || forInvoice && order.invoiced) {
                continue;
            }
            list.add(BackendServer.obj("id", order.outTradeNo, "tradeNo", order.tradeNo, "outTradeNo", order.outTradeNo,
                    "money", money(order.money), "createTime", BackendServer.time(order.createTime),
                    "vipType", String.valueOf(order.goods.getInt("goodsType")), "vipTypeName", order.goods.getString("name"),
                    "tradeType", tradeName(order.goods), "receiveScore", String.valueOf(order.goods.getInt("score") * order.count),
                    "giveStauts", String.valueOf(order.giveStatus), "addressStauts", String.valueOf(order.addressStatus)));
        }
        return BackendServer.obj("totalSize", list.size(), "returnList",
                BackendServer.array(BackendServer.page(list, r.intParam("page", 1), r.intParam("size", 10))));
    }

    private Order ownOrder(BackendServer.Request r) {
        Account account = r.user();
        for (Order order : account.orders) {
            if (order.tradeNo.equals(r.param("orderNo")) || order.outTradeNo.equals(r.param("orderNo"))) {
                return order;
            }
        }
        return null;
    }

    private Object giveGoods(BackendServer.Request r, String choices) throws JSONException {
        if (ownOrder(r) == null) {
            return BackendServer.fail(-3000020, "订单不存在");
        }
        return BackendServer.obj("goodsSpecificationColor", choices);
    }

    private static JSONObject address(Account account, String id) throws JSONException {
        for (JSONObject address : account.addresses) {
            if (String.valueOf(address.getLong("id")).equals(id)) {
                return address;
            }
        }
        return null;
    }

    private static void setDefault(Account account, JSONObject chosen) throws JSONException {
        for (JSONObject address : account.addresses) {
            address.put("isDefault", address == chosen ? 1 : 0);
        }
    }
}
