// Other translation jobs of the stand-in backend: text translation (with the daily DeepL quota), the Baidu
// suggestion / language-detect stand-ins, photo translation with its quota, format conversion with its free
// times and payment, web-page translation bits and the phone-bill order of the H5 pages.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Tools {
    private final BackendServer server;
    // 非会员每天 DeepL 文本翻译的字数
    public int deeplCharsPerDay = 5000;
    // 为 true 时拍照翻译要先过滑块验证（答 -4000012）
    public boolean photoCaptchaRequired;
    // 格式转换单价（元/页）
    public double conversionUnitPrice = 0.1;
    // 小词典：文本翻译和联想用，其余文字按“[目标语言] 原文”给出
    public final Map<String, String> dictionary = new HashMap<>();
    // 用户当天用掉的 DeepL 字数：账号 id → 日期:字数
    private final Map<Long, String> deeplUsed = new HashMap<>();
    // 话费充值商品（H5 页的 mainGoodsId）→ 面值（元）
    public final Map<String, Integer> phoneBills = new HashMap<>();
    // 已付款的格式转换：文档 id → 订单号
    private final Map<Long, String> paidConversions = new HashMap<>();

    Tools(BackendServer server) {
        this.server = server;
        phoneBills.put("1", 30);
        phoneBills.put("2", 50);
        phoneBills.put("3", 100);
        dictionary.put("你好", "Hello");
        dictionary.put("谢谢", "Thank you");
        dictionary.put("翻译", "translate");
        dictionary.put("文档", "document");
        dictionary.put("hello", "你好");
        dictionary.put("world", "世界");
        dictionary.put("thank you", "谢谢");
        dictionary.put("translate", "翻译");
        dictionary.put("document", "文档");
        dictionary.put("dog", "狗");
    }

    String translate(String src, String to) {
        String known = dictionary.get(src.trim().toLowerCase(Locale.ROOT));
        if (known == null) {
            known = dictionary.get(src.trim());
        }
        return known != null && detect(known).equals(to) ? known : "[" + to + "] " + src;
    }

    private static String detect(String text) {
        if (text.matches(".*[\\u3040-\\u30ff].*")) {
            return "jp";
        }
        if (text.matches(".*[\\uac00-\\ud7af].*")) {
            return "kor";
        }
        return text.matches(".*[\\u4e00-\\u9fa5].*") ? "zh" : "en";
    }

    void register() {
        // ---- 文本翻译 ----
        // limit 1 表示非会员今天的 DeepL 字数用完；count 为今天剩余字数
        server.on("sdoc/text/trans", r -> {
            Account account = r.user();
            String src = r.param("src");
            if (src.trim().isEmpty()) {
                return BackendServer.fail(-6000010, "请输入要翻译的内容");
            }
            String to = r.param("to");
            if (!"DEEPL".equals(r.param("engine")) || account.isVip()) {
                return BackendServer.obj("dst", translate(src, to), "limit", 0, "count", "");
            }
            String today = BackendServer.day(System.currentTimeMillis());
            String used = deeplUsed.get(account.id);
            int usedChars = used != null && used.startsWith(today + ":") ? Integer.parseInt(used.substring(today.length() + 1)) : 0;
            if (usedChars + src.length() > deeplCharsPerDay) {
                return BackendServer.obj("dst", "", "limit", 1, "count", String.valueOf(deeplCharsPerDay - usedChars));
            }
            usedChars += src.length();
            deeplUsed.put(account.id, today + ":" + usedChars);
            return BackendServer.obj("dst", translate(src, to), "limit", 0, "count", String.valueOf(deeplCharsPerDay - usedChars));
        });
        // 百度的语种检测、联想（transdog.baidu 指向本服务时），答百度自己的格式
        server.on("baidu/langdetect", r -> BackendServer.raw(BackendServer.obj("error", 0, "msg", "success",
                "lan", detect(r.param("query")))));
        server.on("baidu/sug", r -> {
            String kw = r.param("kw").trim().toLowerCase(Locale.ROOT);
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> entry : dictionary.entrySet()) {
                if (!kw.isEmpty() && entry.getKey().startsWith(kw)) {
                    data.put(BackendServer.obj("k", entry.getKey(), "v", entry.getValue()));
                }
            }
            return BackendServer.raw(BackendServer.obj("errno", 0, "data", data));
        });

        // ---- 拍照翻译 ----
        server.on("users/authorityCount/getImgAuthorityCount", r -> {
            Account account = r.user();
            return BackendServer.obj("imgMarginCountFree", account.imageFreeTimes, "imgMarginCountExchange", exchanged(account, 1),
                    "imgMarginCountVip", account.isVip() ? account.imageVipTimes : 0, "imgTotalCountFree", 3,
                    "imgTotalCountExchange", exchanged(account, 1), "imgTotalCountVip", account.isVip() ? 100 : 0);
        });
        // 先用免费次数，再用兑换的次数，会员再用会员次数；都没有答 -7000042
        server.on("scanPen/image/imageTranslate", r -> {
            Account account = r.user();
            if (photoCaptchaRequired && r.param("ticket").isEmpty()) {
                return BackendServer.fail(-4000012, "请先完成安全验证");
            }
            if (r.file == null) {
                return BackendServer.fail(-6000001, "图片为空");
            }
            if (account.imageFreeTimes > 0) {
                account.imageFreeTimes--;
            } else if (!useExchanged(account, 1)) {
                if (!account.isVip() || account.imageVipTimes <= 0) {
                    return BackendServer.fail(-7000042, "拍照翻译次数不足");
                }
                account.imageVipTimes--;
            }
            Docs.Doc doc = server.docs.newDoc(account, r.file.fileName, r.file.bytes);
            doc.photo = true;
            doc.pageCount = 1;
            doc.canReadPage = 1;
            doc.fromLanguage = r.param("from");
            doc.toLanguage = r.param("to");
            doc.text = translate("图片中的文字", r.param("to"));
            server.docs.start(doc);
            return BackendServer.obj("taskId", String.valueOf(doc.id));
        });
        server.on("scanPen/image/getProgress", r -> {
            Docs.Doc doc = server.docs.find(r.user(), r.param("taskId"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "任务不存在");
            }
            int status = server.docs.status(doc);
            return BackendServer.obj("status", status, "msg", status == 2 ? doc.msg : "");
        });
        server.on("scanPen/image/imageRead", r -> {
            Docs.Doc doc = server.docs.find(r.user(), r.param("taskId"));
            if (doc == null || server.docs.status(doc) != 1) {
                return BackendServer.fail(-6000003, "译文还没有生成");
            }
            String original = server.putFile("photo_" + doc.id + "." + doc.docType, doc.bytes);
            JSONObject translated = BackendServer.obj("tUrl", server.address() + "files/photo_" + doc.id + "_translated.png",
                    "text", doc.text);
            return BackendServer.obj("translate", BackendServer.obj("imageList", new JSONArray().put(translated)),
                    "original", BackendServer.obj("imageList", new JSONArray().put(BackendServer.obj("tUrl", original))));
        });
        server.on("scanPen/image/imageDelete", r -> {
            Account account = r.user();
            for (String id : r.param("tids").split(",")) {
                Docs.Doc doc = server.docs.find(account, id);
                if (doc != null && doc.photo) {
                    server.docs.recycle(doc, 1);
                }
            }
            return null;
        });
        server.on("scanPen/image/imageList", r -> {
            Account account = r.user();
            java.util.List<JSONObject> items = new java.util.ArrayList<>();
            for (Docs.Doc doc : account.docs) {
                if (doc.photo && !doc.deleted && doc.recycleTime == 0) {
                    items.add(server.docs.item(doc));
                }
            }
            return BackendServer.obj("list", BackendServer.array(BackendServer.page(items, r.intParam("page", 1), r.intParam("rows", 15))),
                    "total", items.size());
        });

        // ---- 格式转换 ----
        server.on("users/authorityCount/getPdfAuthorityCount", r -> {
            Account account = r.user();
            return BackendServer.obj("pdfMarginCountFree", String.valueOf(account.pdfFreeTimes),
                    "pdfMarginCountExchange", "0",
                    "pdfMarginCountVip", account.isVip() ? "-1" : "0", "pdfTotalCountExchange", "0",
                    "pdfTotalCountFree", "3", "pdfTotalCountVip", account.isVip() ? "-1" : "0",
                    "pdfConversionAuthority", account.isVip() ? "1" : "0",
                    "conversionExpireTime", account.isVip() ? String.valueOf(account.vipExpire) : "");
        });
        // 可转换的格式（GeShiChangeBean，整个答复）
        server.on("sdoc/docConverter/getDocConverterInfoList", r -> {
            String type = r.param("docType").replace(".", "").toLowerCase(Locale.ROOT);
            JSONArray match = new JSONArray();
            JSONArray missing = new JSONArray();
            String[][] targets = "pdf".equals(type)
                    ? new String[][]{{"PDF转Word", "word"}, {"PDF转Excel", "excel"}, {"PDF转PPT", "ppt"}}
                    : new String[][]{{"转PDF", "pdf"}};
            for (String[] target : targets) {
                match.put(BackendServer.obj("converterName", target[0], "converterTo", target[1], "iconIos", ""));
            }
            if (!"pdf".equals(type)) {
                missing.put(BackendServer.obj("converterName", "PDF转Word", "iconIos", ""));
            }
            return BackendServer.obj("code", 0, "msg", "success",
                    "data", BackendServer.obj("matchList", match, "missingList", missing));
        });
        server.on("sdoc/pdfConverter/uploadPdfFile", r -> {
            Account account = r.user();
            if (r.file == null || r.file.bytes.length == 0) {
                return BackendServer.fail(-6100016, "文档获取页数异常");
            }
            Docs.Doc doc = server.docs.newDoc(account, r.file.fileName, r.file.bytes);
            doc.handleType = 3;
            doc.fromLanguage = r.param("fromLanguage");
            // conversionFormat：-1 Word，-3 Excel，-6 PPT，-8 PDF，-9 OFD；记下对应的扩展名
            String code = r.param("conversionFormat");
            doc.conversionFormat = "-1".equals(code) ? "docx" : "-3".equals(code) ? "xlsx"
                    : "-6".equals(code) ? "pptx" : "-9".equals(code) ? "ofd" : "pdf";
            doc.canReadPage = doc.pageCount;
            return new JSONArray().put(String.valueOf(doc.id));
        });
        server.on("sdoc/pdfConverter/getConverterPay", r -> {
            Account account = r.user();
            Docs.Doc doc = conversion(account, r.param("taskId"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "任务不存在");
            }
            if ("pdf".equals(doc.docType) && !new String(doc.bytes, StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
                return BackendServer.fail(-6100016, "文档获取页数异常");
            }
            boolean free = account.pdfFreeTimes > 0;
            return BackendServer.obj("keepType", "0", "freeType", free ? "1" : "0", "vipType", account.isVip() ? "1" : "0",
                    "page", String.valueOf(doc.pageCount), "conversionType", "0");
        });
        // 开始转换：会员、免费次数内（20 页以内）或已付款
        server.on("sdoc/pdfConverter/payConverter", r -> {
            Account account = r.user();
            Docs.Doc doc = conversion(account, r.param("taskId"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "任务不存在");
            }
            if (doc.submitted) {
                return null;
            }
            boolean paid = paidConversions.containsKey(doc.id);
            if (!account.isVip() && !paid) {
                if (doc.pageCount > 20 || account.pdfFreeTimes <= 0) {
                    return BackendServer.fail(-6100020, "请先支付");
                }
                account.pdfFreeTimes--;
            }
            server.docs.start(doc);
            return null;
        });
        // 是否还要付款：type "0" 不用；否则 totalCount（页）大于 disCount（可抵扣）时要付款
        server.on("sdoc/pdfConverter/getPdfOtherPay", r -> {
            Account account = r.user();
            Docs.Doc doc = conversion(account, r.param("taskId"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "任务不存在");
            }
            boolean needPay = !account.isVip() && !paidConversions.containsKey(doc.id)
                    && (doc.pageCount > 20 || account.pdfFreeTimes <= 0);
            if (!needPay) {
                return BackendServer.obj("type", "0");
            }
            return BackendServer.obj("type", "1", "payCount", String.valueOf(doc.pageCount), "disCount", "0",
                    "totalCount", String.valueOf(doc.pageCount));
        });
        server.on("payment/qxpay/normalPreOrder", r -> String.valueOf(r.user().id));
        // 格式转换单次付款；付款后（Shop.pay）开始转换
        server.on("payment/qxpay/normalOrder/converSinglecharge", r -> {
            Account account = r.user();
            Docs.Doc doc = conversion(account, r.param("pdfId"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "任务不存在");
            }
            Shop.Order order = server.shop.newOrder(account, Shop.service("格式转换：" + doc.title), 1,
                    doc.pageCount * conversionUnitPrice, r.param("way"), null);
            order.onPaid = () -> {
                paidConversions.put(doc.id, order.outTradeNo);
                server.docs.start(doc);
            };
            return server.shop.payInfo(order);
        });
        server.on("sdoc/pdfConverter/downloadPdfConverterFile", r -> {
            Docs.Doc doc = conversion(r.user(), r.param("tid"));
            if (doc == null || server.docs.status(doc) != 1) {
                return BackendServer.fail(-6000003, "转换还没有完成");
            }
            String ext = doc.conversionFormat.isEmpty() ? "pdf" : doc.conversionFormat.replace(".", "");
            String url = server.putFile("conversion_" + doc.id + "." + ext,
                    ("翻译狗格式转换 " + doc.title + "\n").getBytes(StandardCharsets.UTF_8));
            return BackendServer.obj("docUrl", url, "docDownType", "." + ext, "docName", doc.title);
        });

        // ---- 网页翻译、H5 ----
        server.on("webTrans/appWeb/getLanguage", r -> {
            JSONArray data = new JSONArray();
            for (String[] language : server.docs.languages) {
                data.put(BackendServer.obj("enName", language[0], "chName", language[1], "vip", language[3]));
            }
            return data;
        });
        server.on("webTrans/appWeb/CollectAppWeb", r -> {
            r.user();
            return null;
        });
        // 话费充值（H5）：payWayCode 3 支付宝，其他微信
        server.on("payment/phonecall/order", r -> {
            Account account = r.user();
            if (!r.param("phone").matches("^1\\d{10}$")) {
                return BackendServer.fail(-3000050, "请输入正确的手机号");
            }
            Integer face = phoneBills.get(r.param("mainGoodsId"));
            if (face == null) {
                return BackendServer.fail(-3000002, "商品不存在");
            }
            // 轻寻豆 100 个抵 1 元
            int coin = Math.max(0, Math.min(r.intParam("qxcoin", 0), (int) account.memberCoin));
            Shop.Order order = server.shop.newOrder(account, Shop.service("话费充值 " + r.param("phone")), 1,
                    Math.max(0, face - coin / 100.0), "3".equals(r.param("payWayCode")) ? "1" : "2", null);
            order.onPaid = () -> {
                if (coin > 0) {
                    account.addCoin(-coin, "话费充值抵扣");
                }
            };
            return server.shop.payInfo(order);
        });
    }

    private Docs.Doc conversion(Account account, String id) {
        Docs.Doc doc = server.docs.find(account, id);
        return doc != null && doc.handleType == 3 ? doc : null;
    }

    // 兑换来的某类权益的剩余次数
    private static int exchanged(Account account, int type) throws JSONException {
        int count = 0;
        for (JSONObject authority : account.authorities) {
            long expire = authority.getLong("expireTime");
            if (authority.getInt("type") == type && (expire < 0 || expire > System.currentTimeMillis())) {
                count += authority.getInt("count");
            }
        }
        return count;
    }

    private static boolean useExchanged(Account account, int type) throws JSONException {
        for (JSONObject authority : account.authorities) {
            long expire = authority.getLong("expireTime");
            if (authority.getInt("type") == type && authority.getInt("count") > 0
                    && (expire < 0 || expire > System.currentTimeMillis())) {
                authority.put("count", authority.getInt("count") - 1);
                return true;
            }
        }
        return false;
    }
}
