// Messages of the stand-in backend: system notices (read when their detail is opened), the unread count,
// and the user's feedback tickets with their conversation.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    /** A feedback ticket: its messages (the first is the question) and whether it is solved. */
    public static class Feedback {
        public final int id;
        public final String questionType;
        public final long createTime = System.currentTimeMillis();
        public long updateTime = createTime;
        public boolean solved;
        // 客服有新回复、用户还没看
        public boolean unreadReply;
        // 每条：id, type（0 提问 1 留言）, questionDesc, imageUrl, questionResult（客服回复）, imageResule, createDate, updateDate
        public final List<JSONObject> details = new ArrayList<>();

        Feedback(int id, String questionType) {
            this.id = id;
            this.questionType = questionType;
        }
    }

    private final BackendServer server;
    // 系统通知：noticeId, title, content, createTime（新的在前）
    public final List<JSONObject> notices = new ArrayList<>();
    private int nextNoticeId = 1;
    private int nextFeedbackId = 1;
    private int nextDetailId = 1;

    Messages(BackendServer server) {
        this.server = server;
        addNotice("欢迎使用翻译狗", "翻译狗支持文档翻译、拍照翻译、格式转换等功能，新用户可免费翻译3次文档。");
    }

    /** Publishes a notice to every user; returns its id. */
    public int addNotice(String title, String content) {
        try {
            int id = nextNoticeId++;
            notices.add(0, BackendServer.obj("noticeId", id, "title", title, "content", content,
                    "createTime", BackendServer.time(System.currentTimeMillis())));
            return id;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user opens a feedback ticket with a question (as AppFeedBackActivity does); returns its id. */
    public int ask(Account account, String question) throws JSONException {
        Feedback feedback = new Feedback(nextFeedbackId++, "意见反馈");
        String now = BackendServer.time(System.currentTimeMillis());
        feedback.details.add(BackendServer.obj("id", nextDetailId++, "type", 0, "questionType", feedback.questionType,
                "questionDesc", question, "imageUrl", "", "questionResult", "", "imageResule", "", "createDate", now, "updateDate", now));
        account.feedbacks.add(0, feedback);
        return feedback.id;
    }

    /** Customer service answers a ticket (counts as an unread message until the ticket is opened). */
    public void reply(Account account, int feedbackId, String text) throws JSONException {
        Feedback feedback = find(account, feedbackId);
        String now = BackendServer.time(System.currentTimeMillis());
        feedback.details.add(BackendServer.obj("id", nextDetailId++, "type", 1, "questionType", feedback.questionType,
                "questionDesc", "", "imageUrl", "", "questionResult", text, "imageResule", "", "createDate", now, "updateDate", now));
        feedback.updateTime = System.currentTimeMillis();
        feedback.unreadReply = true;
    }

    int unread(Account account) throws JSONException {
        int count = 0;
        for (JSONObject notice : notices) {
            if (!account.readNotices.contains(notice.getInt("noticeId"))) {
                count++;
            }
        }
        for (Feedback feedback : account.feedbacks) {
            if (feedback.unreadReply) {
                count++;
            }
        }
        return count;
    }

    private static Feedback find(Account account, int id) {
        for (Feedback feedback : account.feedbacks) {
            if (feedback.id == id) {
                return feedback;
            }
        }
        return null;
    }

    void register() {
        // ---- 通知 ----
        server.on("notice/notice/getUnReadMessageCount", r -> BackendServer.obj("quantity", unread(r.user())));
        server.on("notice/notice/getNoticeList", r -> {
            r.user();
            return BackendServer.obj("rows", BackendServer.array(BackendServer.page(notices, r.intParam("page", 1), r.intParam("rows", 10))),
                    "total", notices.size());
        });
        server.on("notice/notice/getNoticeDetail", r -> {
            Account account = r.user();
            for (JSONObject notice : notices) {
                if (String.valueOf(notice.getInt("noticeId")).equals(r.param("noticeId"))) {
                    account.readNotices.add(notice.getInt("noticeId"));
                    return notice;
                }
            }
            return BackendServer.fail(-5000001, "通知不存在");
        });

        // ---- 反馈工单 ----
        // 新建工单，或带 questionId 时在该工单下留言；可带一张图片
        server.on("notice/feedBack/insertFeedBack", r -> {
            Account account = r.user();
            if (r.param("questionDesc").trim().isEmpty() && r.file == null) {
                return BackendServer.obj("status", "-3");
            }
            String imageUrl = r.file == null ? "" : server.putFile("feedback_" + nextDetailId + "_" + r.file.fileName, r.file.bytes);
            Feedback feedback = r.param("questionId").isEmpty() ? null : find(account, r.intParam("questionId", -1));
            if (feedback == null) {
                feedback = new Feedback(nextFeedbackId++, "7".equals(r.param("genre")) ? "网页翻译" : "意见反馈");
                account.feedbacks.add(0, feedback);
            }
            String now = BackendServer.time(System.currentTimeMillis());
            feedback.details.add(BackendServer.obj("id", nextDetailId++, "type", feedback.details.isEmpty() ? 0 : 1,
                    "questionType", feedback.questionType, "questionDesc", r.param("questionDesc"), "imageUrl", imageUrl,
                    "questionResult", "", "imageResule", "", "createDate", now, "updateDate", now));
            feedback.updateTime = System.currentTimeMillis();
            return BackendServer.obj("status", "0");
        });
        server.on("notice/feedBack/getFeedBackList", r -> {
            Account account = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Feedback feedback : account.feedbacks) {
                JSONObject first = feedback.details.get(0);
                rows.add(BackendServer.obj("feedbackId", feedback.id, "questionType", feedback.questionType,
                        "questionDesc", first.getString("questionDesc"), "createDate", BackendServer.time(feedback.createTime),
                        "updateDate", BackendServer.time(feedback.updateTime), "fileId", first.getString("imageUrl")));
            }
            return BackendServer.obj("rows", BackendServer.array(BackendServer.page(rows, r.intParam("page", 1), r.intParam("rows", 10))),
                    "total", rows.size());
        });
        server.on("notice/feedBack/getFeedbackDetail", r -> {
            Feedback feedback = find(r.user(), r.intParam("feedbackId", -1));
            if (feedback == null) {
                return BackendServer.obj("status", "-1");
            }
            feedback.unreadReply = false;
            JSONArray list = new JSONArray();
            for (JSONObject detail : feedback.details) {
                list.put(new JSONObject(detail.toString()));
            }
            list.getJSONObject(0).put("status", feedback.solved ? 1 : 0);
            return BackendServer.obj("status", "0", "feedbackDetailList", list);
        });
        server.on("notice/feedBack/problemSolved", r -> {
            Feedback feedback = find(r.user(), r.intParam("feedbackId", -1));
            if (feedback == null) {
                return BackendServer.obj("status", "-1");
            }
            feedback.solved = true;
            return BackendServer.obj("status", "0");
        });
    }
}
