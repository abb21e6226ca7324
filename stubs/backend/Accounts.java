// Accounts of the stand-in backend: SMS codes, login (password, SMS code, third party), registration, tokens,
// profile changes, third-party binding and the user's index info. Accounts are keyed by phone; a token is
// issued at each login and resolved from the Qx-Normal-Token cookie.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    private final BackendServer server;
    public final Map<String, Account> byPhone = new HashMap<>();
    public final Map<String, Account> byTokenMap = new HashMap<>();
    // 第三方账号 "类型:openId" → 账号
    public final Map<String, Account> byThird = new HashMap<>();
    // 发出去的验证码：手机号 → 验证码；最后一次发出的验证码
    public final Map<String, String> smsCodes = new HashMap<>();
    public String lastSmsCode;
    // 为 true 时获取绑定验证码要先过滑块验证（答 -4000012，带 randstr/ticket 再请求）
    public boolean captchaRequired;
    private long nextId = 10001;
    // 绑定冲突时待处理的第三方账号：账号 id → {type, openId}
    private final Map<Long, String[]> pendingThird = new HashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
    }

    /** Creates an account (as registration does); for tests that need a user. */
    public Account addAccount(String phone, String password) {
        Account account = new Account(nextId++, phone);
        account.password = password == null || password.isEmpty() ? "" : BackendServer.md5(password);
        account.nickname = phone.length() >= 4 ? "译友" + phone.substring(phone.length() - 4) : "译友";
        if (!phone.isEmpty()) {
            byPhone.put(phone, account);
            // 手机号注册的账号已完成“绑定手机号”任务
            account.taskStatus[0] = 2;
        }
        try {
            server.shop.giveNewUserCoupons(account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return account;
    }

    /** Issues a token for the account, as a login does. */
    public String login(Account account) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        byTokenMap.put(token, account);
        return token;
    }

    public Account byToken(String token) {
        Account account = token == null ? null : byTokenMap.get(token);
        return account == null || account.cancelled ? null : account;
    }

    void register() {
        // ---- 验证码 ----
        server.on("users/yzm/sendYzmForLogin", r -> sendCode(r, false));
        server.on("users/yzm/sendYzmForSmsLogin", r -> sendCode(r, false));
        server.on("users/yzm/sendYzmForRegByToken", r -> sendCode(r, true));
        server.on("users/yzm/sendYzmForForgetPsw", r -> {
            if (!byPhone.containsKey(r.param("username"))) {
                return BackendServer.fail(-1000003, "该手机号未注册");
            }
            return sendCode(r, false);
        });
        server.on("users/yzm/sendYzmForUpdateUsernameNew", r -> {
            r.user();
            if (captchaRequired && r.param("ticket").isEmpty()) {
                return BackendServer.fail(-4000012, "请先完成安全验证");
            }
            if (byPhone.containsKey(r.param("username"))) {
                return BackendServer.fail(-1000001, "该手机号已被其他账号使用");
            }
            return sendCode(r, false);
        });

        // ---- 登录、注册 ----
        server.on("users/login/app/normalLogin", r -> {
            Account account = byPhone.get(r.param("username"));
            if (account == null || account.cancelled || account.password.isEmpty()
                    || !account.password.equalsIgnoreCase(r.param("password"))) {
                return BackendServer.fail(-1000002, "账号或密码错误");
            }
            return loginAnswer(account);
        });
        server.on("users/login/app/LoginByCode", this::loginByCode);
        server.on("users/login/app/LoginBySmsCode", this::loginByCode);
        server.on("users/reg/app/normalReg", r -> {
            String phone = r.param("username");
            if (byPhone.containsKey(phone)) {
                return BackendServer.fail(-1000001, "该手机号已注册");
            }
            if (!checkCode(phone, code(r))) {
                return BackendServer.fail(-1000004, "验证码错误");
            }
            Account account = addAccount(phone, null);
            account.password = r.param("password");
            return loginAnswer(account);
        });
        server.on("users/login/app/ThirdLoginOrReg", r -> {
            String key = r.param("login_type") + ":" + r.param("open_id");
            Account account = byThird.get(key);
            if (account == null || account.cancelled) {
                account = addAccount("", null);
                account.nickname = r.param("nickname");
                account.headImg = r.param("head_img");
                bindThird(account, Integer.parseInt(r.param("login_type")), r.param("open_id"));
            }
            return loginAnswer(account);
        });
        server.on("users/userUpdate/resetPsw", r -> {
            Account account = byPhone.get(r.param("username"));
            if (account == null || !checkCode(r.param("username"), code(r))) {
                return BackendServer.fail(-1000004, "验证码错误");
            }
            account.password = firstOf(r, "newPsw", "password", "psw");
            return null;
        });
        server.on("users/loginOut/app/loginOut", r -> {
            byTokenMap.remove(r.token);
            return null;
        });
        server.on("users/login/app/updateJwt", r -> r.user() == null ? null : r.token);
        server.on("users/userMonitor/checkUserMonitor", r -> BackendServer.obj("status", r.account() == null ? 1 : 0));
        server.on("users/userCancellation", r -> {
            Account account = r.user();
            account.cancelled = true;
            byPhone.remove(account.phone);
            return null;
        });
        server.on("users/userActivity/agreeUserAgreement", r -> {
            r.user().agreed = true;
            return null;
        });

        // ---- 个人资料 ----
        server.on("users/userUpdate/updateNickname", r -> {
            String nickname = r.param("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 16) {
                return BackendServer.fail(-1000010, "昵称长度为1-16个字符");
            }
            r.user().nickname = nickname;
            return null;
        });
        server.on("users/userUpdate/updatePsw", r -> {
            Account account = r.user();
            if (!account.password.isEmpty() && !account.password.equalsIgnoreCase(r.param("psw"))) {
                return BackendServer.fail(-1000005, "原密码错误");
            }
            account.password = r.param("newPsw");
            // ChangPasswordActivity 成功时提示 msg
            return BackendServer.obj("code", 0, "msg", "密码修改成功");
        });
        server.on("users/userUpdate/updateHeadImg", r -> {
            Account account = r.user();
            if (r.file == null) {
                return BackendServer.fail(-1000011, "请选择头像图片");
            }
            account.headImg = server.putFile("head_" + account.id + "_" + System.currentTimeMillis() + ".png", r.file.bytes);
            return account.headImg;
        });
        // 第三方登录的账号绑定手机号（带密码）
        server.on("users/userUpdate/thirdBindUsername", r -> changePhone(r, true));
        // 更换手机号
        server.on("users/userUpdate/updateUsername", r -> changePhone(r, false));

        // ---- 第三方绑定 ----
        server.on("users/third/app/thirdBindInfoList", r -> {
            Account account = r.user();
            return BackendServer.obj("QQ", account.thirdBinds.containsKey(1) ? 1 : 0,
                    "WX", account.thirdBinds.containsKey(2) ? 1 : 0, "WB", account.thirdBinds.containsKey(3) ? 1 : 0);
        });
        server.on("users/third/app/ThirdBind", r -> {
            Account account = r.user();
            int type = Integer.parseInt(r.param("login_type"));
            Account other = byThird.get(type + ":" + r.param("open_id"));
            if (other != null && other != account && !other.cancelled) {
                pendingThird.put(account.id, new String[]{String.valueOf(type), r.param("open_id")});
                return BackendServer.fail(-1000024, "该第三方账号已绑定其他翻译狗账号");
            }
            bindThird(account, type, r.param("open_id"));
            return null;
        });
        server.on("users/third/unbindThirdBind", r -> {
            Account account = r.user();
            String openId = account.thirdBinds.remove(Integer.parseInt(r.param("type")));
            if (openId != null) {
                byThird.remove(r.param("type") + ":" + openId);
            }
            return null;
        });
        // 冲突处理：放弃绑定第三方 / 申请合并 / 放弃原有账号（第三方改绑到当前账号）
        server.on("users/third/giveUpThird", r -> {
            pendingThird.remove(r.user().id);
            return BackendServer.obj("status", "0", "msg", "已放弃绑定");
        });
        server.on("users/third/applyMergeUser", r -> {
            return BackendServer.obj("status", pendingThird.containsKey(r.user().id) ? "0" : "1", "msg", "合并申请已提交");
        });
        server.on("users/third/bindThirdForce", r -> {
            Account account = r.user();
            String[] pending = pendingThird.remove(account.id);
            if (pending == null) {
                return BackendServer.obj("status", "1", "msg", "没有待绑定的第三方账号");
            }
            Account other = byThird.get(pending[0] + ":" + pending[1]);
            if (other != null) {
                other.thirdBinds.remove(Integer.parseInt(pending[0]));
            }
            bindThird(account, Integer.parseInt(pending[0]), pending[1]);
            return BackendServer.obj("status", "0", "msg", "绑定成功");
        });

        // ---- 用户信息 ----
        server.on("users/userInfoNew/app/getNewIndexInfo", r -> r.user().indexInfo());
        server.on("users/inviteUpload/getInviteCode", r -> r.user().inviteCode);
        // 会员兑换来的权益
        server.on("users/userInfoNew/app/getAuthorityDetail", r -> {
            Account account = r.user();
            List<JSONObject> valid = new ArrayList<>();
            for (JSONObject authority : account.authorities) {
                long expire = authority.getLong("expireTime");
                if (expire < 0 || expire > System.currentTimeMillis()) {
                    valid.add(authority);
                }
            }
            return BackendServer.obj("memberAuthorityExchangeList", BackendServer.array(valid));
        });
    }

    private Object sendCode(BackendServer.Request r, boolean forRegister) throws JSONException {
        String phone = r.param("username");
        if (!phone.matches("^1\\d{10}$")) {
            return BackendServer.fail(-1000006, "请输入正确的手机号");
        }
        if (forRegister && byPhone.containsKey(phone)) {
            return BackendServer.fail(-1000001, "该手机号已注册，请直接登录");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(phone, code);
        lastSmsCode = code;
        return null;
    }

    private boolean checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private static String code(BackendServer.Request r) {
        return firstOf(r, "verifyCode", "code", "smsCode", "yzm");
    }

    private static String firstOf(BackendServer.Request r, String... names) {
        for (String name : names) {
            if (!r.param(name).isEmpty()) {
                return r.param(name);
            }
        }
        return "";
    }

    // 验证码登录：未注册的手机号直接注册
    private Object loginByCode(BackendServer.Request r) throws JSONException {
        String phone = r.param("username");
        if (!checkCode(phone, code(r))) {
            return BackendServer.fail(-1000004, "验证码错误或已过期");
        }
        Account account = byPhone.get(phone);
        if (account == null) {
            account = addAccount(phone, null);
        }
        return loginAnswer(account);
    }

    /** The data of a login: the token, the profile and the points (LoginUtils.loadUser). */
    private JSONObject loginAnswer(Account account) throws JSONException {
        JSONObject data = account.profile();
        data.put("token", login(account));
        data.put("userScoreDetail", BackendServer.obj("score", account.score));
        return data;
    }

    private Object changePhone(BackendServer.Request r, boolean withPassword) {
        Account account = r.user();
        String phone = r.param("username");
        if (byPhone.containsKey(phone) && byPhone.get(phone) != account) {
            return BackendServer.fail(-1000001, "该手机号已被其他账号使用");
        }
        if (!checkCode(phone, code(r))) {
            return BackendServer.fail(-1000004, "验证码错误");
        }
        byPhone.remove(account.phone);
        account.phone = phone;
        byPhone.put(phone, account);
        if (withPassword) {
            account.password = r.param("password");
        }
        if (account.taskStatus[0] == 1) {
            account.taskStatus[0] = 2;
        }
        return null;
    }

    private void bindThird(Account account, int type, String openId) {
        account.thirdBinds.put(type, openId);
        byThird.put(type + ":" + openId, account);
    }
}
