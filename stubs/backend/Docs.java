// Documents of the stand-in backend: language lists, upload and page count, the quote, free times, submitting,
// paying with pages or points, translation progress (it takes translateMillis), the records lists, expiry,
// recycle bin, reading the translated pages, rating, and downloading with its quote and single payment.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Docs {
    /** A document (or photo / conversion job) of a user. */
    public static class Doc {
        public final long id;
        public final Account account;
        public String title;
        // 扩展名，不带点
        public String docType;
        public byte[] bytes;
        public int pageCount;
        public final long createTime = System.currentTimeMillis();
        // 0 翻译（含拍照翻译），3 格式转换
        public int handleType;
        public boolean photo;
        public boolean submitted;
        public long startTime;
        // 为 true 时翻译失败，msg 为原因
        public boolean failed;
        public String msg = "";
        public String fromLanguage = "";
        public String toLanguage = "";
        public boolean deepl;
        public String bilingualControl = "0";
        public boolean annotation;
        public boolean transImg;
        // 新人免费翻译（至多 20 页可读），其余页要解锁
        public boolean free;
        public int canReadPage;
        public String conversionFormat = "";
        // 回收站：移入时间（0 不在回收站），1 用户删除 2 过期，回收站里的 id
        public long recycleTime;
        public int recycleSource;
        public long recycleId;
        public boolean deleted;
        // 保存天数（从创建起）
        public long storageDays;
        // 评分（findFraction / insFraction）
        public String fraction = "";
        // 拍照翻译识别出的文字
        public String text = "";
        boolean counted;

        Doc(long id, Account account) {
            this.id = id;
            this.account = account;
        }

        public int remainStorageDays() {
            long left = createTime + storageDays * BackendServer.DAY - System.currentTimeMillis();
            return (int) Math.max(0, (left + BackendServer.DAY - 1) / BackendServer.DAY);
        }
    }

    private final BackendServer server;
    // 翻译（格式转换、拍照翻译）从提交到完成的时长
    public long translateMillis = 4000;
    // 为 true 时文档下载页显示单次付费（isShowSinglePay）
    public boolean singlePay = true;
    // 单次付费单价（元/页）
    public double unitPrice = 0.5;
    // 积分每页单价；DeepL 翻倍
    public int scorePerPage = 100;
    // 语言：code, name, 首字母, vip, 加价倍数（"" 不加价）
    public final List<String[]> languages = new ArrayList<>();
    private long nextId = 1000;

    Docs(BackendServer server) {
        this.server = server;
        languages.add(new String[]{"zh", "中文(简体)", "Z", "0", ""});
        languages.add(new String[]{"en", "英语", "Y", "0", ""});
        languages.add(new String[]{"jp", "日语", "R", "0", ""});
        languages.add(new String[]{"kor", "韩语", "H", "0", ""});
        languages.add(new String[]{"fra", "法语", "F", "0", ""});
        languages.add(new String[]{"de", "德语", "D", "0", ""});
        languages.add(new String[]{"spa", "西班牙语", "X", "0", ""});
        languages.add(new String[]{"ru", "俄语", "E", "0", ""});
        languages.add(new String[]{"pt", "葡萄牙语", "P", "0", ""});
        languages.add(new String[]{"it", "意大利语", "Y", "0", ""});
        languages.add(new String[]{"cht", "中文(繁体)", "Z", "1", ""});
        languages.add(new String[]{"ara", "阿拉伯语", "A", "0", "1.5"});
        languages.add(new String[]{"th", "泰语", "T", "1", "1.5"});
    }

    public Doc newDoc(Account account, String fileName, byte[] bytes) {
        Doc doc = new Doc(nextId++, account);
        int dot = fileName.lastIndexOf('.');
        doc.title = dot > 0 ? fileName.substring(0, dot) : fileName;
        doc.docType = dot > 0 ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        doc.bytes = bytes;
        doc.pageCount = pages(doc.docType, bytes);
        doc.storageDays = account.isVip() ? 365 : 30;
        account.docs.add(0, doc);
        return doc;
    }

    /** Moves a document into the recycle bin (source 1 deleted by the user, 2 expired) under an id of its own there. */
    void recycle(Doc doc, int source) {
        doc.recycleTime = System.currentTimeMillis();
        doc.recycleSource = source;
        doc.recycleId = nextId++;
    }

    /** Pages of an uploaded file: the /Type /Page objects of a PDF, else one page per 20 KB. */
    static int pages(String docType, byte[] bytes) {
        if ("pdf".equals(docType)) {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            int count = text.split("/Type\\s*/Page[^s]", -1).length - 1;
            if (count > 0) {
                return count;
            }
        }
        return Math.max(1, Math.min(300, (bytes.length + 20479) / 20480));
    }

    Doc find(Account account, String id) {
        for (Doc doc : account.docs) {
            if (String.valueOf(doc.id).equals(id.trim()) && !doc.deleted) {
                return doc;
            }
        }
        return null;
    }

    /** Starts translating (or converting) a document now. */
    public void start(Doc doc) {
        doc.submitted = true;
        doc.startTime = System.currentTimeMillis();
        doc.failed = false;
    }

    /** 0 in progress, 1 done, 2 failed; a finished job counts its coin task once. */
    int status(Doc doc) {
        if (doc.failed) {
            return 2;
        }
        if (!doc.submitted || System.currentTimeMillis() - doc.startTime < translateMillis) {
            return 0;
        }
        if (!doc.counted) {
            doc.counted = true;
            Coins.done(doc.account, doc.handleType == 3 ? 7 : doc.photo ? 6 : 5);
        }
        return 1;
    }

    int percent(Doc doc) {
        if (status(doc) == 1) {
            return 100;
        }
        if (!doc.submitted || translateMillis <= 0) {
            return 0;
        }
        return (int) Math.min(99, (System.currentTimeMillis() - doc.startTime) * 100 / translateMillis);
    }

    int payPages(Doc doc, int pages) {
        double markup = 1;
        for (String[] language : languages) {
            if ((language[0].equals(doc.toLanguage) || language[0].equals(doc.fromLanguage)) && !language[4].isEmpty()) {
                markup = Math.max(markup, Double.parseDouble(language[4]));
            }
        }
        return (int) Math.ceil(pages * markup * (doc.deepl ? 2 : 1));
    }

    /** Takes the price of pages from the VIP pages, then the bought pages (deductType 2), or from the points. */
    boolean charge(Account account, Doc doc, int pages, boolean withPages, String title) throws JSONException {
        int needPages = payPages(doc, pages);
        if (withPages) {
            if (account.vipPage + account.page < needPages) {
                return false;
            }
            long fromVip = Math.min(account.vipPage, needPages);
            account.vipPage -= fromVip;
            account.change(title, 0, -(needPages - fromVip));
            return true;
        }
        long score = (long) needPages * scorePerPage;
        if (account.score < score) {
            return false;
        }
        account.change(title, -score, 0);
        return true;
    }

    JSONObject item(Doc doc) throws JSONException {
        int status = status(doc);
        return BackendServer.obj("id", doc.id, "title", doc.title, "createTime", BackendServer.time(doc.createTime),
                "docType", doc.docType, "percent", String.valueOf(percent(doc)), "msg", status == 2 ? doc.msg : "",
                "fromLanguage", doc.fromLanguage, "toLanguage", doc.toLanguage, "status", status, "rank", 1,
                "pageCount", doc.pageCount, "remainStorageDays", doc.remainStorageDays(),
                "bilingualControl", doc.bilingualControl, "conversionFormat", doc.conversionFormat);
    }

    private List<Doc> listed(Account account, int handleType, String transType) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : account.docs) {
            if (doc.submitted && !doc.deleted && doc.recycleTime == 0 && doc.handleType == handleType
                    && (transType.isEmpty() || ("1".equals(transType)) == doc.deepl)) {
                list.add(doc);
            }
        }
        return list;
    }

    private JSONObject page(List<Doc> docs, BackendServer.Request r, String listKey) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (Doc doc : BackendServer.page(docs, r.intParam("page", 1), r.intParam("rows", 10))) {
            items.add(item(doc));
        }
        return BackendServer.obj(listKey, BackendServer.array(items), "total", docs.size());
    }

    private List<Doc> expiring(Account account, String docSource) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : listed(account, "-3".equals(docSource) ? 3 : 0, "")) {
            if (doc.remainStorageDays() <= 7) {
                list.add(doc);
            }
        }
        return list;
    }

    /** Language lists: a plain list (getNewGroupLanguage) or grouped by first letter (getGroupLanguage). */
    private JSONArray languageList(boolean from, int languageType) throws JSONException {
        JSONArray list = new JSONArray();
        if (from && languageType != 2) {
            list.put(language(new String[]{"auto", "自动检测", "#", "0", ""}));
        }
        for (String[] language : languages) {
            if (languageType == 4 && !language[4].isEmpty()) {
                continue;
            }
            list.put(language(language));
        }
        return list;
    }

    private static JSONObject language(String[] l) throws JSONException {
        return BackendServer.obj("languageCode", l[0], "languageName", l[1], "simpleName", l[0], "anotherName", l[1],
                "firstLetter", l[2], "vip", Integer.parseInt(l[3]), "isPayLanguage", l[4].isEmpty() ? 0 : 1,
                "markUpLanguage", l[4]);
    }

    private static JSONObject grouped(JSONArray list) throws JSONException {
        JSONObject groups = new JSONObject();
        for (int i = 0; i < list.length(); i++) {
            JSONObject language = list.getJSONObject(i);
            String letter = language.getString("firstLetter");
            if (!groups.has(letter)) {
                groups.put(letter, new JSONArray());
            }
            groups.getJSONArray(letter).put(language);
        }
        return groups;
    }

    private static JSONArray pick(JSONArray list, String... codes) throws JSONException {
        JSONArray picked = new JSONArray();
        for (String code : codes) {
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("languageCode").equals(code)) {
                    picked.put(list.getJSONObject(i));
                }
            }
        }
        return picked;
    }

    private String docFile(Doc doc, String suffix, String ext) {
        byte[] content = ("翻译狗译文 " + doc.title + " (" + doc.fromLanguage + " -> " + doc.toLanguage + ")\n")
                .getBytes(StandardCharsets.UTF_8);
        return server.putFile("doc_" + doc.id + suffix + "." + ext, content);
    }

    private static int docFormat(String docType) {
        switch (docType) {
            case "doc":
            case "docx":
            case "pdf":
                return 1;
            case "xls":
            case "xlsx":
                return 2;
            case "ppt":
            case "pptx":
                return 4;
            case "txt":
                return 5;
            case "html":
            case "htm":
                return 6;
            case "dwg":
            case "dxf":
                return 8;
            case "eml":
                return 10;
            default:
                return 0;
        }
    }

    void register() {
        // ---- 语言 ----
        server.on("sdoc/web/getNewGroupLanguage", r -> {
            int type = r.intParam("languageType", 0);
            JSONArray from = languageList(true, type);
            JSONArray to = languageList(false, type);
            return BackendServer.obj("discount", "", "markUpLanguage", "1.5", "fromList", from, "toList", to,
                    "fromUseDocList", pick(from, "auto", "zh", "en"), "toUseDocList", pick(to, "zh", "en", "jp"),
                    "fromUseTxtList", pick(from, "auto", "zh", "en"), "toUseTxtList", pick(to, "zh", "en", "jp"));
        });
        server.on("sdoc/web/getGroupLanguage", r -> {
            int type = r.intParam("languageType", 1);
            return BackendServer.obj("fromList", grouped(languageList(true, type)), "toList", grouped(languageList(false, type)));
        });
        server.on("sdoc/web/getLanguage", r -> languageList(false, 0));

        // ---- 上传、报价、提交 ----
        server.on("sdoc/doc/detectDoc", r -> {
            Account account = r.user();
            if (r.file == null || r.file.bytes.length == 0) {
                return BackendServer.fail(-6000001, "文件为空或已损坏");
            }
            Doc doc = newDoc(account, r.file.fileName, r.file.bytes);
            return BackendServer.obj("docId", String.valueOf(doc.id), "page", doc.pageCount);
        });
        // 上传分析进度与翻译进度是同一个接口
        server.on("sdoc/web/queryDocProgress", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            JSONObject data = item(doc);
            data.put("percent", doc.submitted ? percent(doc) : 100);
            data.put("id", String.valueOf(doc.id));
            return data;
        });
        server.on("sdoc/web/getPower", r -> {
            Account account = r.user();
            String type = r.param("docType").replace(".", "").toLowerCase(Locale.ROOT);
            boolean office = type.startsWith("doc") || type.startsWith("ppt") || type.equals("pdf");
            return BackendServer.obj("annotationTag", "0", "transImg", office ? (account.isVip() ? "1" : "0") : "-2",
                    "bilingualControl", type.startsWith("doc") || type.equals("pdf") ? "1" : "0");
        });
        server.on("sdoc/free/getNewUserDocFreeTimes", r -> {
            Account account = r.user();
            long expire = account.regTime + 7 * BackendServer.DAY;
            boolean valid = expire > System.currentTimeMillis() && !"DEEPL".equals(r.param("engine"));
            return BackendServer.obj("remainTimes", valid ? account.docFreeTimes : 0, "newUserExpireTime", expire);
        });
        server.on("qxscore/trans/getComputeInfo", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("ids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            doc.deepl = "1".equals(r.param("isDeepl"));
            int pages = doc.canReadPage > 0 ? doc.pageCount - doc.canReadPage : doc.pageCount;
            int payPages = payPages(doc, pages);
            JSONObject accountInfo = BackendServer.obj("isVipUser", account.isVip() ? 1 : 0,
                    "page", account.vipPage + account.page, "score", account.score,
                    "pageEarlyExpiredTime", account.vipPage > 0 ? account.vipExpire : System.currentTimeMillis() + 365 * BackendServer.DAY,
                    "pageEarlyCount", account.vipPage > 0 ? account.vipPage : account.page);
            return BackendServer.obj("scoreAccountInfoVo", accountInfo,
                    "computePageVo", BackendServer.obj("payCount", payPages, "activityDiscount", 0),
                    "computeScoreVo", BackendServer.obj("payCount", payPages * scorePerPage, "activityDiscount", 0));
        });
        // 提交：新人免费次数可用（至多 20 页可读）时直接开始翻译，否则等扣费（reduceTrans）
        server.on("sdoc/doc/submitTrans", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("docIds"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            doc.fromLanguage = r.param("fromArr");
            doc.toLanguage = r.param("toArr");
            doc.deepl = "DEEPL".equals(r.param("engine"));
            doc.bilingualControl = "1".equals(r.param("bilingualControl")) ? "1" : "0";
            doc.annotation = "1".equals(r.param("annotationTag"));
            doc.transImg = "1".equals(r.param("transImg"));
            boolean free = !doc.deepl && account.docFreeTimes > 0 && account.regTime + 7 * BackendServer.DAY > System.currentTimeMillis();
            JSONObject result = BackendServer.obj("freeDoc", free ? "1" : "0", "docCode", "0", "docMsg", "");
            if (doc.fromLanguage.equals(doc.toLanguage)) {
                result.put("docCode", "-1").put("docMsg", "源语言和目标语言不能相同");
            } else if (free) {
                account.docFreeTimes--;
                doc.free = true;
                doc.canReadPage = Math.min(20, doc.pageCount);
                start(doc);
            }
            return BackendServer.obj("docList", new JSONArray().put(result));
        });
        // 扣费后开始翻译：data 1 成功，2 余额不足
        server.on("qxscore/trans/reduceTrans", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("ids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            if (!charge(account, doc, doc.pageCount, "2".equals(r.param("deductType")), "文档翻译：" + doc.title)) {
                return BackendServer.obj("code", 0, "msg", "余额不足，请充值", "data", 2);
            }
            doc.canReadPage = doc.pageCount;
            start(doc);
            return 1;
        });
        // 解锁免费翻译以外的页：data 1 成功，-1 余额不足
        server.on("qxscore/trans/reduceNewAuthorityTrans", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("ids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            int left = doc.pageCount - doc.canReadPage;
            if (left <= 0) {
                return 0;
            }
            if (!charge(account, doc, left, true, "阅读全文：" + doc.title) && !charge(account, doc, left, false, "阅读全文：" + doc.title)) {
                return -1;
            }
            doc.canReadPage = doc.pageCount;
            return 1;
        });

        // ---- 记录 ----
        server.on("sdoc/web/getMyTranslate", r -> {
            Account account = r.user();
            return page(listed(account, r.intParam("handleType", 0), r.param("transType")), r, "list");
        });
        server.on("sdoc/web/moveToRecycle", r -> {
            Account account = r.user();
            for (String id : r.param("tids").split(",")) {
                Doc doc = find(account, id);
                if (doc != null && doc.recycleTime == 0) {
                    recycle(doc, 1);
                }
            }
            return null;
        });
        server.on("sdoc/web/getDocExpireCount", r -> {
            Account account = r.user();
            List<Doc> expiring = expiring(account, r.param("docSource"));
            long nearest = Long.MAX_VALUE;
            for (Doc doc : expiring) {
                nearest = Math.min(nearest, doc.createTime + doc.storageDays * BackendServer.DAY);
            }
            return BackendServer.obj("expireCount", expiring.size(),
                    "recentExpireDay", expiring.isEmpty() ? "" : BackendServer.day(nearest),
                    "recycleDays", account.isVip() ? 30 : 7);
        });
        server.on("sdoc/web/getExpireDocList", r -> page(expiring(r.user(), r.param("docSource")), r, "list"));

        // ---- 回收站 ----
        server.on("sdoc/web/getMyRecycle", r -> {
            Account account = r.user();
            long keep = (account.isVip() ? 30 : 7) * BackendServer.DAY;
            List<JSONObject> items = new ArrayList<>();
            for (Doc doc : account.docs) {
                if (doc.deleted || doc.recycleTime == 0 || "1".equals(r.param("recycleType")) && doc.recycleSource != 2) {
                    continue;
                }
                long left = doc.recycleTime + keep - System.currentTimeMillis();
                items.add(BackendServer.obj("id", doc.id, "recycleId", doc.recycleId, "title", doc.title,
                        "createTime", BackendServer.time(doc.createTime), "docType", doc.docType,
                        "remainDays", (int) Math.max(0, (left + BackendServer.DAY - 1) / BackendServer.DAY),
                        "source", doc.handleType == 3 ? -3 : 0));
            }
            return BackendServer.obj("list", BackendServer.array(BackendServer.page(items, r.intParam("page", 1), 10)),
                    "total", items.size());
        });
        // 过期后被系统移入回收站的文档
        server.on("sdoc/web/checkRecycle", r -> {
            JSONArray list = new JSONArray();
            for (Doc doc : r.user().docs) {
                if (!doc.deleted && doc.recycleTime != 0 && doc.recycleSource == 2) {
                    list.put(item(doc));
                }
            }
            return BackendServer.obj("docList", list);
        });
        // 恢复：保存期内的文档直接恢复（freeRecover 1），过期的要续存（批量恢复页）
        server.on("sdoc/web/tryRecoverDocs", r -> {
            Account account = r.user();
            List<Doc> chosen = new ArrayList<>();
            for (String id : r.param("tidArr").split(",")) {
                Doc doc = find(account, id);
                if (doc != null && doc.recycleTime != 0) {
                    chosen.add(doc);
                }
            }
            for (Doc doc : chosen) {
                if (doc.remainStorageDays() == 0) {
                    return BackendServer.obj("freeRecover", 0, "successCount", 0);
                }
            }
            for (Doc doc : chosen) {
                doc.recycleTime = 0;
            }
            return BackendServer.obj("freeRecover", 1, "successCount", chosen.size());
        });
        server.on("sdoc/web/getRecoverDocsInfo", r -> {
            Account account = r.user();
            JSONArray list = new JSONArray();
            for (String id : r.param("tidArr").split(",")) {
                Doc doc = find(account, id);
                if (doc != null && doc.recycleTime != 0) {
                    list.put(BackendServer.obj("id", doc.id, "source", doc.handleType == 3 ? -3 : 0, "title", doc.title,
                            "docType", doc.docType, "createTime", BackendServer.time(doc.createTime),
                            "remainDays", String.valueOf(doc.remainStorageDays()), "remainStorageDays", doc.remainStorageDays()));
                }
            }
            return BackendServer.obj("list", list);
        });
        // 批量恢复：按 recoverDaysArr 续存天数
        server.on("sdoc/web/recoverMultiDoc", r -> {
            Account account = r.user();
            String[] ids = r.param("tidArr").split(",");
            String[] days = r.param("recoverDaysArr").split(",");
            int success = 0;
            for (int i = 0; i < ids.length; i++) {
                Doc doc = find(account, ids[i]);
                if (doc != null && doc.recycleTime != 0) {
                    int extra = i < days.length && !days[i].trim().isEmpty() ? Integer.parseInt(days[i].trim()) : 0;
                    doc.storageDays = (System.currentTimeMillis() - doc.createTime) / BackendServer.DAY + Math.max(1, extra);
                    doc.recycleTime = 0;
                    success++;
                }
            }
            return BackendServer.obj("successCount", success);
        });
        server.on("sdoc/web/delMyRecycle", r -> {
            Account account = r.user();
            for (String id : r.param("tids").split(",")) {
                Doc doc = find(account, id);
                if (doc != null && doc.recycleTime != 0) {
                    doc.deleted = true;
                }
            }
            return null;
        });

        // ---- 阅读译文 ----
        // 从第 index 页起最多 10 页的图片；只给可读的页
        server.on("sdoc/image/getImage", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null || status(doc) != 1) {
                return BackendServer.fail(-6000003, "译文还没有生成");
            }
            int from = Math.max(1, r.intParam("index", 1));
            JSONArray urls = new JSONArray();
            JSONArray infos = new JSONArray();
            for (int p = from; p <= doc.canReadPage && p < from + 10; p++) {
                urls.put(server.address() + "files/doc_" + doc.id + "_p" + p + ".png");
                infos.put(BackendServer.obj("imageWidth", 595, "imageHeight", 842));
            }
            return BackendServer.obj("transType", doc.deepl ? 1 : 0, "freeDoc", doc.free ? 1 : 0, "totalPage", doc.pageCount,
                    "canReadPage", doc.canReadPage, "urls", urls, "imageInfo", infos);
        });
        server.on("sdoc/doc/getDocUrl", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            return BackendServer.obj("oPdfUrl", server.putFile("doc_" + doc.id + "_original." + doc.docType, doc.bytes));
        });
        server.on("sdoc/web/checkReTransForBilingual", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            boolean can = doc != null && status(doc) == 1 && "1".equals(doc.bilingualControl);
            return BackendServer.obj("canReTrans", can ? 1 : 0);
        });
        // 按“原译文独立文档”重新翻译，不再扣费
        server.on("sdoc/web/reTransForBilingual", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null || !"1".equals(doc.bilingualControl)) {
                return BackendServer.fail(-6000004, "该文档不能重新翻译");
            }
            doc.bilingualControl = "0";
            start(doc);
            return null;
        });
        server.on("scanPen/image/findFraction", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            return doc == null || doc.fraction.isEmpty() ? "0" : "1";
        });
        server.on("scanPen/image/insFraction", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            doc.fraction = r.param("fraction");
            return null;
        });
        // 保存期限提示只弹一次
        server.on("sdoc/config/popupOnce", r -> {
            Account account = r.user();
            return BackendServer.obj("popup", account.shownPopups.add(r.path + ":" + r.param("popType")) ? 1 : 0);
        });

        // ---- 下载 ----
        server.on("sdoc/web/checkDocFormat", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            int format = docFormat(doc.docType);
            boolean withPdf = format == 1 || format == 4 || format == 8 || format == 10;
            return BackendServer.obj("packageDownload", withPdf ? 1 : -1, "pdf", "pdf".equals(doc.docType) ? 1 : 0,
                    "docFormat", format);
        });
        // checkCode：0 已付费可直接下载，4 用页数付，2 用积分付，1 余额不足
        server.on("qxscore/download/getComputeInfo", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("ids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            // 新人免费翻译的译文下载另行付费
            int left = payPages(doc, doc.free ? doc.pageCount : doc.pageCount - doc.canReadPage);
            int code = left == 0 ? 0 : account.vipPage + account.page >= left ? 4 : account.score >= (long) left * scorePerPage ? 2 : 1;
            JSONObject compute = BackendServer.obj("allPageCount", doc.pageCount, "checkCode", code, "payPage", left,
                    "payScore", left * scorePerPage);
            return BackendServer.obj("accountInfoVo", BackendServer.obj("isVipUser", account.isVip() ? 1 : 0),
                    "computePdf", compute, "computeWord", compute, "computeWordAndPdf", compute);
        });
        server.on("qxscore/download/reduceDownload", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("ids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            int left = doc.free ? doc.pageCount : doc.pageCount - doc.canReadPage;
            if (left > 0) {
                if (!charge(account, doc, left, true, "下载：" + doc.title) && !charge(account, doc, left, false, "下载：" + doc.title)) {
                    return -1;
                }
                doc.canReadPage = doc.pageCount;
                doc.free = false;
            }
            return 1;
        });
        // downType 1 PDF，2 Word（或原格式）
        server.on("sdoc/web/getDownUrl", r -> {
            Doc doc = find(r.user(), r.param("tid"));
            if (doc == null || status(doc) != 1) {
                return BackendServer.fail(-6000003, "译文还没有生成");
            }
            if (doc.canReadPage < doc.pageCount || doc.free) {
                return BackendServer.fail(-6000005, "请先支付后再下载");
            }
            String ext = "1".equals(r.param("downType")) ? "pdf" : "pdf".equals(doc.docType) ? "docx" : doc.docType;
            // 文件名由 docName + docDownType 拼成
            return BackendServer.obj("docName", doc.title + "_译文", "docDownType", "." + ext,
                    "docUrl", docFile(doc, "_translated", ext));
        });
        server.on("users/userInfoNew/isShowSinglePay", r -> singlePay ? "1" : "0");

        // ---- 单次付费 ----
        server.on("payment/singleCharge/getInfo", r -> {
            Doc doc = find(r.user(), r.param("tids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            int left = Math.max(1, doc.pageCount - doc.canReadPage);
            return BackendServer.obj("money", left * unitPrice, "unitPrice", String.valueOf(unitPrice));
        });
        server.on("payment/singleCharge/getAllInfo", r -> {
            Doc doc = find(r.user(), r.param("tids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            return BackendServer.obj("transMoney", singlePrice(doc, 1), "transUnitPrice", String.valueOf(unitPrice),
                    "unifyMoney", singlePrice(doc, 1.2), "unifyUnitPrice", String.valueOf(unitPrice * 1.2));
        });
        // 单次付费下单（payItemCode 600 翻译+下载，1.2 倍单价）；付款后（Shop.pay）文档全部可读、可下载，未翻译的开始翻译
        server.on("payment/qxpay/singlecharge", r -> {
            Account account = r.user();
            Doc doc = find(account, r.param("tids"));
            if (doc == null) {
                return BackendServer.fail(-6000002, "文档不存在");
            }
            int coin = Math.max(0, Math.min(r.intParam("qxCoin", 0), (int) account.memberCoin));
            double rate = "600".equals(r.param("payItemCode")) ? 1.2 : 1;
            // 轻寻豆 50 个抵 1 元（整元），同单次付费页
            double money = Math.max(0, Math.round((singlePrice(doc, rate) - coin / 50) * 100) / 100.0);
            Shop.Order order = server.shop.newOrder(account, Shop.service("文档单次付费：" + doc.title), 1, money, r.param("way"), null);
            order.onPaid = () -> {
                doc.canReadPage = doc.pageCount;
                doc.free = false;
                if (!doc.submitted) {
                    start(doc);
                }
                if (coin > 0) {
                    account.addCoin(-coin, "单次付费抵扣");
                }
            };
            return server.shop.payInfo(order);
        });
    }

    /** 单次付费的价：未读页数（至少 1 页）× 单价 × rate，按分取整；getAllInfo 报的价与 singlecharge 的订单同此 */
    private double singlePrice(Doc doc, double rate) {
        return Math.round(Math.max(1, doc.pageCount - doc.canReadPage) * unitPrice * rate * 100) / 100.0;
    }
}
