// Stand-in for the app's own server: sign-up and log-in by phone and SMS code, password log-in and change, profile, notice settings, the image captcha, closing an account.
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import static server.ServerStore.s;

final class AccountApi {

    /** phone -> the pass a right SMS code gave it (register token / reset right) */
    static final Map<String, String> PASSES = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /** captcha token -> its code: user/captcha.html gives one, appsignup captchavalidate spends it */
    static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<String, String>();

    /** a user's name changes once in this many days */
    static final int NAME_DAYS = 30;

    private AccountApi() {
    }

    static void register(ServerStore st) throws java.io.IOException {
        PASSES.clear();
        CAPTCHAS.clear();
        // CaptchaDialogFragment.refreshCaptcha (user/captcha.html?refresh=1) -> ApiResponseParser.parseCaptcha {url, captchaToken}: a new code,
        // its picture served at url (the app adds "&captchatoken=..."); the code is logged, as the SMS codes are
        AppServer.route("guide:captcha", p -> {
            String t = UUID.randomUUID().toString().replace("-", ""), code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            CAPTCHAS.put(t, code);
            st.putFile("captcha-" + t + ".png", picture(code));
            AppServer.LOG.info("captcha: code " + code);
            JsonObject o = new JsonObject();
            o.addProperty("url", "files/captcha-" + t + ".png?");
            o.addProperty("captchaToken", t);
            return o.toString();
        });
        // GuideApi checkPhone / sendPhoneCode / validateSms / signUp -> ApiResponseParser.parseCheckResult,
        // parseSendCodeResult, parseVerifyInfo / parseStatusInfo, LoginParser.parseLoginInfo (sign-up logs in)
        AppServer.route("guide:appsignup", p -> signup(st, p));
        // GuideApi.userLogin -> LoginParser.parseLoginInfo: {"userlogin":{"status","userinfo":{...}}}
        AppServer.route("bbs:member/user_login", p -> login(st, p));
        // ApiClient.checkAutoLogin -> ApiResponseParser.parseStatusAndSaveToken: {"status","access_token"}
        AppServer.route("bbs:member/check_autologin", p -> {
            JsonObject u = byAccount(st, p.getOrDefault("uid", ""));
            String pwd = p.getOrDefault("pwd", "");
            // without a stored password the app sends the log-in's mobileID (the uid): taken while that log-in is live, from its device
            if (u == null || !(passwordMatches(u, pwd) || pwd.equals(s(u, "uid")) && u.has("logintoken") && s(u, "logintoken").equals(p.getOrDefault("phoneToken", "")))) {
                return AppServer.fail("0", "not logged in");
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.addProperty("access_token", token(st, u));
            return o.toString();
        });
        // GuideApi.userLogout (SettingFragment): the session's token (ATK) stops working; the tokens and live log-in of the user whose
        // mobileID (uid) is sent too, when that token was the user's (a uid alone ends no one's auto-login)
        AppServer.route("bbs:member/user_logout", p -> {
            String owner = st.tokens.remove(p.getOrDefault("ATK", ""));
            JsonObject u = st.user(p.getOrDefault("mobileID", ""));
            if (u != null && s(u, "uid").equals(owner)) {
                st.tokens.values().removeIf(s(u, "uid")::equals);
                u.remove("logintoken");
            }
            return AppServer.fail("1", "logged out");
        });
        // GuideApi.userOff (AccountManagerFragment's 注销, after its captcha and 确定注销您的账号？: uid) -> {status, msg}; status 1: the app logs out.
        // The account is closed: its sessions end, its phone, name and uid log no one in and the phone may sign up anew; what it posted stays.
        // Only by the user's own session (its ATK token), as a log-out's user-wide ending
        AppServer.route("guide:useroff", p -> {
            JsonObject u = byAccount(st, st.uid(p));
            if (u == null || !s(u, "uid").equals(st.tokens.get(p.getOrDefault("ATK", "")))) {
                return AppServer.fail("0", "用户不存在");
            }
            st.tokens.values().removeIf(s(u, "uid")::equals);
            u.remove("logintoken");
            u.addProperty("off", "1");
            return AppServer.fail("1", "注销成功");
        });
        // GuideApi.getUserExpLog (DProfileActivity, the user's D圈 level page: uid, page) -> DiscoveryParser.parseProfile: msg{pagenow, avatar,
        // expgroup{grade, exp, upgrade_exp}, exp{broke, show, showBug}, list[{text, created_at, exp}]}: the user's experience log (explog of users.json), newest first,
        // a page of 10; expgroup's exp is the log's total, exp what a 爆料 / 晒单 / essence 晒单 earns (config.json's dquan_exp)
        AppServer.route("guide:userexplog", p -> {
            JsonObject u = st.user(st.uid(p));
            if (u == null) {
                return AppServer.fail("0", "not logged in");
            }
            java.util.List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            long exp = 0;
            for (com.google.gson.JsonElement e : u.has("explog") ? u.getAsJsonArray("explog") : new com.google.gson.JsonArray()) {
                l.add(0, e.getAsJsonObject());
                exp += PartnerApi.num(s(e.getAsJsonObject(), "exp"));
            }
            JsonObject g = new JsonObject(), m = new JsonObject();
            g.addProperty("grade", s(u, "grade"));
            g.addProperty("exp", String.valueOf(exp));
            g.addProperty("upgrade_exp", s(u, "upgrade_exp"));
            m.addProperty("pagenow", String.valueOf(Math.max(1, PartnerApi.num(p.get("page")))));
            m.addProperty("avatar", s(u, "avatar"));
            m.add("expgroup", g);
            m.add("exp", st.config.get("dquan_exp"));
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // GuideApi.getCountList -> ResponseParser.parseFollowCount: {"msg":{"count_follow" (fans),"count_att" (follows)}}
        AppServer.route("guide:getcountlist", p -> {
            int[] n = followCounts(st, p.getOrDefault("uid", ""));
            JsonObject m = new JsonObject();
            m.addProperty("count_follow", n[1]);
            m.addProperty("count_att", n[0]);
            return StartApi.ok(m);
        });
        // GuideApi.userPushSet (MessageSettingView's switches) -> parseStatusField: each call turns the user's type of
        // notice ("pm", "reply", "at", "zan") over; status "1" = now on, "0" = now off
        Set<String> pushOn = ConcurrentHashMap.newKeySet();
        AppServer.route("bbs:home/user_pushset_new", p -> {
            String k = st.uid(p) + ":" + p.getOrDefault("type", "");
            return AppServer.fail(st.toggle(pushOn, k) ? "1" : "0", "ok");
        });
        // GuideApi.getUserInfo / getSpaceInfo -> ApiResponseParser.parseUserInfoAndSave / parseUserSpaceInfo
        AppServer.route("bbs:home/get_userinfo", p -> profile(st, p));
        AppServer.route("bbs:home/get_space_info", p -> profile(st, p));
        // GuideApi.updateUserProfile / updateUserCity / updateUserSignature / modifyUsername -> parseStatusInfo
        AppServer.route("bbs:home/update_userprofile", p -> update(st, p, "gender", "gender"));
        // (their body's mod=home&do=... wins over the query's mod=<do>&do=, as a form field over a query field)
        // the city comes as "province-city" (EditUserInfoActivity), kept as the two fields parseUserInfoAndSave joins
        AppServer.route("bbs:home/update_user_city", p -> {
            String[] c = p.getOrDefault("city", "").split("-", 2);
            p.put("province", c[0]);
            p.put("city", c.length > 1 ? c[1] : "");
            update(st, p, "province", "resideprovince");
            return update(st, p, "city", "residecity");
        });
        AppServer.route("bbs:home/update_user_signature", p -> update(st, p, "signature", "signature"));
        // GuideApi.setPersonalizationSwitch (the settings' 个性化推荐 switch, GxhActivity: uid, ps_status "1" on / "0" off; the answer unread) -> kept on the user, read back as get_userinfo's ps_status
        AppServer.route("guide:personalizationswitch", p -> update(st, p, "ps_status", "ps_status"));
        // GuideApi.getCityList (EditUserInfoActivity's place picker) -> ResponseParser.parseCityList: msg{user_city, city_list
        // {province id: {name, level, upid, displayorder, list[city]}}} from data/cities.json
        String dir = System.getProperty("server.data");
        com.google.gson.JsonArray provinces = ServerStore.read(dir == null ? null : java.nio.file.Path.of(dir), "cities.json").getAsJsonArray();
        AppServer.route("bbs:home/get_city_list", p -> {
            JsonObject list = new JsonObject();
            for (com.google.gson.JsonElement e : provinces) {
                JsonObject pr = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("id", s(pr, "id"));
                o.addProperty("name", s(pr, "name"));
                o.addProperty("level", "1");
                o.addProperty("upid", "0");
                o.addProperty("displayorder", s(pr, "id"));
                com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
                int n = 0;
                for (com.google.gson.JsonElement c : pr.getAsJsonArray("cities")) {
                    JsonObject city = new JsonObject();
                    city.addProperty("id", s(pr, "id") + "0" + (++n));
                    city.addProperty("name", c.getAsString());
                    city.addProperty("level", "2");
                    city.addProperty("upid", s(pr, "id"));
                    cities.add(city);
                }
                o.add("list", cities);
                list.add(s(pr, "id"), o);
            }
            JsonObject m = new JsonObject();
            JsonObject u = st.user(st.uid(p));
            m.addProperty("user_city", u == null ? "" : s(u, "resideprovince") + "-" + s(u, "residecity"));
            m.add("city_list", list);
            return StartApi.ok(m);
        });
        // GuideApi.checkNameDate (EditUserInfoActivity, before the name editor opens) -> parseOkResultAlt: a name
        // changes once in NAME_DAYS days; modifyUsername: a name another user holds is refused (names log in too)
        AppServer.route("bbs:home/check_namedate", p -> {
            JsonObject u = st.user(st.uid(p));
            if (u == null) {
                return AppServer.fail("0", "not logged in");
            }
            long last = Long.parseLong("0" + s(u, "namedate"));
            return last + NAME_DAYS * 86400L > Long.parseLong(ServerStore.now())
                    ? AppServer.fail("0", NAME_DAYS + "天内只能修改一次昵称") : AppServer.fail("1", "");
        });
        AppServer.route("bbs:home/modify_username", p -> {
            JsonObject other = byAccount(st, p.getOrDefault("newusername", ""));
            if (other != null && !s(other, "uid").equals(st.uid(p))) {
                return AppServer.fail("0", "该昵称已被使用");
            }
            String r = update(st, p, "newusername", "username");
            JsonObject u = st.user(st.uid(p));
            if (u != null) {
                u.addProperty("namedate", ServerStore.now());
            }
            return r;
        });
        // GuideApi.updatePhone (action validate: a code is sent) / updatePhoneByCode (action update: code checked, phone set)
        AppServer.route("guide:appupdateprofile", p -> {
            if (!"updatephone".equals(p.get("eventtype"))) {
                return AppServer.fail("0", "unsupported " + p.get("eventtype"));
            }
            if ("validate".equals(p.get("action"))) {
                // RegisterHomeFragment (flag 5): -11 密码不正确, -4 该手机号已注册
                JsonObject me = st.user(st.uid(p));
                if (me == null || !passwordMatches(me, p.getOrDefault("password", ""))) {
                    return AppServer.fail("-11", "wrong password");
                }
                JsonObject other = byAccount(st, p.getOrDefault("phone", ""));
                if (other != null) {
                    return AppServer.fail("-4", "phone already registered");
                }
                Map<String, String> q = new java.util.HashMap<String, String>(p);
                q.put("eventtype", "sendmessage");
                return signup(st, q);
            }
            JsonObject u = st.user(st.uid(p));
            if (u == null || !codeOk(st, p)) {
                return AppServer.fail("0", "wrong code");
            }
            u.addProperty("phone", p.getOrDefault("phone", ""));
            return AppServer.fail("1", "phone changed");
        });
        // GuideApi.getPmList -> MessageParser.parsePmListInto: {"status":"1","pmlist":[conversation]}, 10 a page (pagenow: InformationActivity's load-more asks the next)
        AppServer.route("bbs:home/get_uc_pm_list", p -> {
            String uid = st.uid(p);
            Map<String, JsonObject> last = conversations(st, uid);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (Map.Entry<String, JsonObject> e : ServerStore.page(new java.util.ArrayList<Map.Entry<String, JsonObject>>(last.entrySet()), p.get("pagenow"), 10)) {
                JsonObject other = st.user(e.getKey());
                JsonObject c = new JsonObject();
                c.addProperty("touid", e.getKey());
                c.addProperty("username", s(other, "username"));
                c.addProperty("avatarurl", s(other, "avatar"));
                c.addProperty("lastdateline", s(e.getValue(), "dateline"));
                c.addProperty("lastsummary", s(e.getValue(), "message"));
                c.addProperty("new", uid.equals(s(e.getValue(), "msgtoid")) ? "1" : "0");
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("pmlist", list);
            return o.toString();
        });
        // GuideApi.getPmView / getPmViewByPage -> MessageParser.parsePmInfo: {"status":"1","pminfo":[message]}; a page of offset messages (20
        // without) counted from the newest, oldest first within it: InformationDetail opens on page 1 and a pull prepends the next, older one;
        // getPmView (reloadMessages) asks for those after lastpmid
        AppServer.route("bbs:home/get_uc_pm_view", p -> {
            String uid = st.uid(p), to = p.getOrDefault("touid", "");
        java.util.List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            synchronized (st.pms) {
                for (JsonObject m : st.pms) {
                    if (between(m, uid, to) && !m.has("del" + uid) && PartnerApi.num(s(m, "pmid")) > PartnerApi.num(p.get("lastpmid"))) {
                        l.add(m);
                    }
                }
            }
            int size = (int) Math.max(1, PartnerApi.num(p.getOrDefault("offset", "20")));
            int end = (int) Math.max(0, l.size() - (Math.max(1, PartnerApi.num(p.get("pagenow"))) - 1) * size);
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("pminfo", ServerStore.array(l.subList(Math.max(0, end - size), end)));
            return o.toString();
        });
        // GuideApi.deletePmUser (the private messages' long press, 删除: uid, touid) -> MessageParser.getStatusOrEmpty: the conversation
        // leaves the caller's list and view (the other user keeps it)
        AppServer.route("bbs:home/uc_pm_deleteuser", p -> {
            String uid = st.uid(p), to = p.getOrDefault("touid", "");
            if (st.user(uid) == null) {
                return AppServer.fail("0", "not logged in");
            }
            synchronized (st.pms) {
                st.pms.stream().filter(m -> between(m, uid, to)).forEach(m -> m.addProperty("del" + uid, "1"));
            }
            return AppServer.fail("1", "deleted");
        });
        // GuideApi.deletePm (a chat message's long press, 删除: uid, pmid) -> MessageParser.getStatusOrEmpty: the message, the caller's
        // own or sent to them, leaves the caller's view (the other user keeps it)
        AppServer.route("bbs:home/uc_pm_delete", p -> {
            String uid = st.uid(p), pmid = p.getOrDefault("pmid", "");
            synchronized (st.pms) {
                for (JsonObject m : st.pms) {
                    if (pmid.equals(s(m, "pmid")) && (uid.equals(s(m, "msgfromid")) || uid.equals(s(m, "msgtoid")))) {
                        m.addProperty("del" + uid, "1");
                        return AppServer.fail("1", "deleted");
                    }
                }
            }
            return AppServer.fail("0", "no such message");
        });
        // GuideApi.sendPm (home/uc_pm_send) -> MessageParser.getStatusOrEmpty (InformationDetail) / parseStatus5 (InformationAdapter's
        // resend): the status is the new message's pmid ("0" / "-2" failures)
        AppServer.route("bbs:home/uc_pm_send", p -> {
            JsonObject from = st.user(st.uid(p)), to = st.user(p.getOrDefault("touid", ""));
            if (from == null || to == null || p.getOrDefault("message", "").isEmpty()) {
                return AppServer.fail("0", "no user or message");
            }
            JsonObject m = new JsonObject();
            m.addProperty("pmid", st.newId());
            m.addProperty("msgfromid", s(from, "uid"));
            m.addProperty("authorid", s(from, "uid"));
            m.addProperty("msgfrom", s(from, "username"));
            m.addProperty("author", s(from, "username"));
            m.addProperty("avatarurl", s(from, "avatar"));
            m.addProperty("msgtoid", s(to, "uid"));
            m.addProperty("touid", s(to, "uid"));
            m.addProperty("subject", "");
            m.addProperty("message", p.get("message"));
            m.addProperty("dateline", ServerStore.now());
            synchronized (st.pms) {
                st.pms.add(m);
            }
            return AppServer.fail(s(m, "pmid"), "sent");
        });
        // DraftsCache.fetchDrafts (HomeUtil.fetchAndStore, at start and before the article editor opens) -> parseMessage into
        // status_message: "-1" lets the user publish; any other msg is shown as a toast and keeps the editor closed
        AppServer.route("guide:userdrafts", p -> st.user(st.uid(p)) == null ? AppServer.fail("0", "not logged in")
                : StartApi.ok(new com.google.gson.JsonPrimitive("-1")));
        // DraftsCache.fetchRedInfo (HomeUtil, the Me tab's red dots) -> ApiResponseParser.parseCodeCounts: {"notice": notices, "pm":
        // conversations whose last message came to the user, "follow": fans, "cg": the user's article drafts}; DraftsCache.getRemindCounts
        // (MessageFragment's badges) reads the same fields with the same parser
        AppServer.Handler counts = p -> {
            String uid = st.uid(p);
            if (st.user(uid) == null) {
                return AppServer.fail("0", "not logged in");
            }
            int pm = 0, drafts = 0;
            for (JsonObject m : conversations(st, uid).values()) {
                pm += uid.equals(s(m, "msgtoid")) ? 1 : 0;
            }
            for (JsonObject d : st.drafts) {
                drafts += uid.equals(s(d, "uid")) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.addProperty("notice", String.valueOf(notices(st, uid).size()));
            o.addProperty("pm", String.valueOf(pm));
            o.addProperty("follow", String.valueOf(followCounts(st, uid)[1]));
            o.addProperty("cg", String.valueOf(drafts));
            return o.toString();
        };
        AppServer.route("guide:userredinfo", counts);
        AppServer.route("guide:userremindcount", counts);
        // GuideApi.getUserNotice -> MessageParser.parseNoticeList: {"status":"1","noticeinfo":[notice]}: the comments others
        // wrote on the user's articles, live reports, questions and answers, or in reply to the user, newest first
        AppServer.route("bbs:home/get_user_notice", p -> {
            String uid = st.uid(p);
            java.util.List<JsonObject> l = notices(st, uid);
            int size = Integer.parseInt("0" + p.getOrDefault("offset", "").replaceAll("\\D", ""));
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("noticeinfo", ServerStore.array(ServerStore.page(l, p.get("pagenow"), size == 0 ? 30 : size)));
            return o.toString();
        });
        // GuideApi.modifyPwd (home/modify_pwd, EditOrResetPWDActivity: -1 = wrong old password); modifyPassword
        // (type create_pwd) sets a first password on an account that has none
        AppServer.route("bbs:home/modify_pwd", p -> {
            JsonObject u = st.user(st.uid(p));
            if (u == null) {
                return AppServer.fail("0", "not logged in");
            }
            boolean create = "create_pwd".equals(p.get("type")) && s(u, "password").isEmpty();
            if (!create && !passwordMatches(u, p.getOrDefault("oldpwd", ""))) {
                return AppServer.fail("-1", "wrong password");
            }
            u.addProperty("password", p.getOrDefault("newpwd", p.getOrDefault("password", "")));
            return AppServer.fail("1", "password changed");
        });
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** The app sends RegisterUtil.md5(password); the data holds the password itself. */
    static boolean passwordMatches(JsonObject u, String sent) throws Exception {
        String pw = s(u, "password");
        return !pw.isEmpty() && (sent.equals(pw) || sent.equalsIgnoreCase(md5(pw)));
    }

    /** A PNG of the digits, each of seven bars (no font needed): a captcha's picture */
    static byte[] picture(String digits) throws java.io.IOException {
        int[] bars = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] at = {{2, 0, 16, 4}, {18, 2, 4, 18}, {18, 22, 4, 18}, {2, 38, 16, 4}, {0, 22, 4, 18}, {0, 2, 4, 18}, {2, 19, 16, 4}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30 * digits.length() + 10, 52, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            for (int b = 0; b < 7; b++) {
                if ((bars[digits.charAt(i) - '0'] >> b & 1) == 1) {
                    g.fillRect(10 + 30 * i + at[b][0], 5 + at[b][1], at[b][2], at[b][3]);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JsonObject byAccount(ServerStore st, String account) {
        for (JsonObject u : st.users) {
            if (!account.isEmpty() && !u.has("off") && (account.equals(s(u, "uid")) || account.equals(s(u, "phone")) || account.equals(s(u, "username")))) {
                return u;
            }
        }
        return null;
    }

    static synchronized String token(ServerStore st, JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, s(u, "uid"));
        return t;
    }

    /** The user as LoginParser and the profile screens read it (no password). */
    static JsonObject userInfo(ServerStore st, JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("logintoken");
        o.addProperty("avatarurl", s(u, "avatar"));
        // PartnerAddHelper asks for a picture before publishing: "1" once the user has uploaded an avatar
        o.addProperty("avatarstatus", s(u, "avatar").isEmpty() ? "0" : "1");
        o.addProperty("emailstatus", "1");
        // ApiResponseParser.parseUserInfoAndSave keeps it as PrefKeys.PHONE_BIND_KEY: "1" once the user has a phone
        o.addProperty("phone_bind", s(u, "phone").isEmpty() ? "0" : "1");
        if (token != null) {
            o.addProperty("mobileID", s(u, "uid"));
            o.addProperty("access_token", token);
        }
        return o;
    }

    /** A log-in answer; "mobileID" is the uid (the app's UserSession.userToken); "logintoken" marks the live log-in with the device's phoneToken. */
    static String loggedIn(ServerStore st, JsonObject u, Map<String, String> p) {
        u.addProperty("logintoken", p.getOrDefault("phoneToken", ""));
        JsonObject login = new JsonObject();
        login.addProperty("status", "1");
        login.add("userinfo", userInfo(st, u, token(st, u)));
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("userlogin", login);
        return o.toString();
    }

    static String refused(String status, String why) {
        JsonObject login = new JsonObject();
        login.addProperty("status", status);
        login.addProperty("errormsg", why);
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", why);
        o.add("userlogin", login);
        return o.toString();
    }

    static String login(ServerStore st, Map<String, String> p) throws Exception {
        // LoginActivity: -1 "no such user", -2 "wrong account or password"
        JsonObject u = byAccount(st, p.getOrDefault("user", ""));
        if (u == null) {
            return refused("-1", "no such user");
        }
        if (!passwordMatches(u, p.getOrDefault("pwd", ""))) {
            return refused("-2", "wrong account or password");
        }
        return loggedIn(st, u, p);
    }

    /** The phone whose last "sendmessage" code equals validatecode (and whose message id matches, when given), else null. */
    static String codePhone(ServerStore st, Map<String, String> p) {
        String code = p.getOrDefault("validatecode", "");
        String sid = p.getOrDefault("messagesid", "");
        synchronized (st.sms) {
            for (Map.Entry<String, String[]> e : st.sms.entrySet()) {
                String[] v = e.getValue();
                if (!code.isEmpty() && code.equals(v[1]) && (sid.isEmpty() || sid.equals(v[0]))
                        && (p.getOrDefault("phone", "").isEmpty() || p.get("phone").equals(e.getKey()))) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    static boolean codeOk(ServerStore st, Map<String, String> p) {
        return codePhone(st, p) != null;
    }

    static String signup(ServerStore st, Map<String, String> p) throws Exception {
        String evt = p.getOrDefault("eventtype", "");
        String phone = p.getOrDefault("phone", "");
        JsonObject o = new JsonObject();
        JsonObject msg = new JsonObject();
        switch (evt) {
            case "checkphone":
                // 1 = free to register, 0 = registered, -1 = not a phone number
                o.addProperty("status", !phone.matches("1\\d{10}") ? "-1" : byAccount(st, phone) == null ? "1" : "0");
                return o.toString();
            case "sendmessage":
            case "updatephone": {
                if (!phone.matches("1\\d{10}")) {
                    return AppServer.fail("-1", "bad phone number");
                }
                String sid = st.newId();
                String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
                synchronized (st.sms) {
                    st.sms.put(phone, new String[] {sid, code});
                }
                // the SMS gateway's stand-in: the code goes to the server's log
                AppServer.LOG.info("SMS to " + phone + ": code " + code + " (messagesid " + sid + ")");
                // ApiResponseParser.parseSmsMessageSid: {"status":"1","msg":{"smsMessageSid"}}
                o.addProperty("status", "1");
                msg.addProperty("smsMessageSid", sid);
                o.add("msg", msg);
                return o.toString();
            }
            case "validate": {
                // a right code gives a pass for its phone: the register token of parseCanRegisterToken
                // ({"msg":{"canRegisterToken"}}), which signUp then sends, or the right to reset the password
                String verified = codePhone(st, p);
                if (verified == null) {
                    return AppServer.fail("0", "wrong code");
                }
                synchronized (st.sms) {
                    st.sms.remove(verified);
                }
                String pass = UUID.randomUUID().toString().replace("-", "");
                PASSES.put(verified, pass);
                o.addProperty("status", "1");
                msg.addProperty("canRegisterToken", pass);
                o.add("msg", msg);
                return o.toString();
            }
            case "captchavalidate": {
                // CaptchaDialogFragment.checkCaptcha -> parseSendPhoneCodeToken: status 1 with msg{captchaToken} (which it reads) when the code is
                // its captcha's; a captcha is tried once (the dialog loads a new one after a failure)
                String code = CAPTCHAS.remove(p.getOrDefault("captchatoken", ""));
                if (code == null || !code.equals(p.getOrDefault("captchacode", ""))) {
                    return AppServer.fail("0", "验证码错误");
                }
                o.addProperty("status", "1");
                msg.addProperty("captchaToken", UUID.randomUUID().toString().replace("-", ""));
                o.add("msg", msg);
                return o.toString();
            }
            case "resetpassword": {
                // EditOrResetPWDActivity (validateSignUpAction) after the SMS check: -1 no such phone, -5 passwords differ
                String contact = p.getOrDefault("contact", "");
                JsonObject u = byAccount(st, contact);
                if (u == null || PASSES.remove(contact) == null) {
                    return AppServer.fail("-1", "no such phone or not verified");
                }
                if (!p.getOrDefault("password", "").equals(p.getOrDefault("secondpassword", ""))) {
                    return AppServer.fail("-5", "passwords differ");
                }
                u.addProperty("password", p.get("password"));
                return AppServer.fail("1", "password reset");
            }
            default: {
                // signUp (createuser): the phone's register token from "validate", or its code; RegisterBaseInfoFragment
                // reads ApiResponseParser.parseRegisterResult: {"register":{"status","uid","mobileID","avatarurl","userinfo"}},
                // -30 = code expired. A phone already registered is logged in.
                String pass = p.getOrDefault("registertoken", "");
                if (!(!pass.isEmpty() && pass.equals(PASSES.get(phone))) && !codeOk(st, p)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("status", "-30");
                    o.add("register", r);
                    return o.toString();
                }
                PASSES.remove(phone);
                JsonObject u = byAccount(st, phone);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("uid", st.newId());
                    // the quick sign-up sends the phone as the name: the server names the user instead of publishing the number
                    String name = p.getOrDefault("username", "");
                    u.addProperty("username", name.isEmpty() || name.equals(phone) ? "user" + phone.substring(Math.max(0, phone.length() - 4)) : name);
                    u.addProperty("phone", phone);
                    u.addProperty("password", p.getOrDefault("password", ""));
                    u.addProperty("gender", p.getOrDefault("gender", "0"));
                    u.addProperty("avatar", p.getOrDefault("avatarurl", ""));
                    u.addProperty("regdate", ServerStore.now());
                    u.addProperty("groupid", "10");
                    synchronized (st.users) {
                        st.users.add(u);
                    }
                }
                u.addProperty("logintoken", p.getOrDefault("phoneToken", ""));
                JsonObject r = new JsonObject();
                r.addProperty("status", "1");
                r.addProperty("uid", s(u, "uid"));
                r.addProperty("mobileID", s(u, "uid"));
                r.addProperty("avatarurl", s(u, "avatar"));
                r.addProperty("emailstatus", "1");
                r.add("userinfo", userInfo(st, u, token(st, u)));
                o.add("register", r);
                return o.toString();
            }
        }
    }

    /**
     * ApiResponseParser.parseUserInfoAndSave reads "userinfo"; parseUserSpaceInfo reads "spaceinfo":{"profile":{gender,
     * signature,...},uid,username,avatar,count_zan,like_count,count_thread,lives,count_att (follows),count_follow (fans)}.
     */
    static String profile(ServerStore st, Map<String, String> p) {
        // LoginActivity asks with uid "" for the token's own user
        JsonObject u = st.user(st.uid(p));
        if (u == null) {
            return AppServer.fail("0", "no such user");
        }
        JsonObject info = userInfo(st, u, null);
        info.addProperty("emptypassword", s(u, "password").isEmpty() ? "1" : "0");
        int articles = 0, lives = 0, zan = 0, collected = 0;
        for (JsonObject a : st.articles) {
            if (s(a, "uid").equals(s(u, "uid"))) {
                articles++;
                zan += st.count(st.likes, "article", s(a, "id"));
                collected += st.count(st.collects, "article", s(a, "id"));
            }
        }
        for (JsonObject v : st.lives) {
            if (s(v, "uid").equals(s(u, "uid"))) {
                lives++;
                zan += st.count(st.likes, "live", s(v, "id"));
                collected += st.count(st.collects, "live", s(v, "id"));
            }
        }
        info.addProperty("articlecount", articles);
        info.addProperty("livecount", lives);
        int[] n = followCounts(st, s(u, "uid"));
        JsonObject space = new JsonObject();
        space.add("profile", info);
        for (String k : new String[] {"uid", "username", "avatar", "regdate", "grouptitle"}) {
            space.addProperty(k, s(u, k));
        }
        space.addProperty("count_zan", zan);
        space.addProperty("like_count", zan);
        space.addProperty("count_thread", articles);
        space.addProperty("lives", lives);
        space.addProperty("count_att", n[0]);
        space.addProperty("count_follow", n[1]);
        space.addProperty("collects_count", collected);
        // the user page's counters, as many as the lists they open show (myuid: who asks, who alone sees their own waiting 晒单):
        // wenda useralist / userfq, mytips, useryblist, usershowdeallist / userbrokenewslist
        String id = s(u, "uid"), me = st.uid(Map.of("uid", p.getOrDefault("myuid", "")));
        space.addProperty("acount", st.answers.stream().filter(a -> id.equals(s(a, "uid"))).count());
        space.addProperty("follows", st.questions.stream().filter(q -> st.collects.contains("question:" + s(q, "qid") + ":" + id)).count());
        space.addProperty("count_comment", st.comments.stream().filter(c -> "tip".equals(s(c, "kind")) && id.equals(s(c, "uid"))
                && ServerStore.find(st.places, "id", s(c, "target")) != null).count());
        space.addProperty("yuebans", st.partners.stream().filter(y -> id.equals(s(y, "uid"))).count());
        space.addProperty("showdeal", DealApi.DEALS.stream().filter(d -> DealApi.shown(d, id, false, me)).count());
        space.addProperty("showdeal_scoop", DealApi.DEALS.stream().filter(d -> DealApi.shown(d, id, true, me)).count());
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("msg", "");
        o.add("userinfo", info);
        o.add("spaceinfo", space);
        return o.toString();
    }

    /** The avatar form (ApiResponseParser.parseAvatarStatus / parseAvatarUrl: {"avatar":{"status","avatarurl"}}): the picture becomes the user's avatar. */
    static String avatar(ServerStore st, Map<String, String> p, byte[] data, String key) {
        JsonObject u = st.user(st.uid(p));
        JsonObject a = new JsonObject();
        a.addProperty("status", u == null ? "0" : "1");
        if (u != null) {
            u.addProperty("avatar", st.putFile("avatar/" + s(u, "uid") + "/" + key, data));
            a.addProperty("avatarurl", s(u, "avatar"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", a.get("status").getAsString());
        o.add("avatar", a);
        return o.toString();
    }

    /** [whom uid follows, uid's fans] */
    static int[] followCounts(ServerStore st, String uid) {
        int[] n = new int[2];
        for (String f : st.follows) {
            n[0] += f.startsWith(uid + ">") ? 1 : 0;
            n[1] += f.endsWith(">" + uid) ? 1 : 0;
        }
        return n;
    }

    static String update(ServerStore st, Map<String, String> p, String param, String field) {
        JsonObject u = st.user(st.uid(p));
        if (u == null) {
            return AppServer.fail("0", "not logged in");
        }
        u.addProperty(field, p.getOrDefault(param, ""));
        return AppServer.fail("1", "saved");
    }

    /** m is a message between a and b, either way. */
    static boolean between(JsonObject m, String a, String b) {
        return (a.equals(s(m, "msgfromid")) && b.equals(s(m, "msgtoid"))) || (b.equals(s(m, "msgfromid")) && a.equals(s(m, "msgtoid")));
    }

    /** The last message of each conversation of uid, by the other user's id (its "new" when sent to uid). */
    static Map<String, JsonObject> conversations(ServerStore st, String uid) {
        Map<String, JsonObject> last = new java.util.LinkedHashMap<String, JsonObject>();
        synchronized (st.pms) {
            for (JsonObject m : st.pms) {
                if ((uid.equals(s(m, "msgfromid")) || uid.equals(s(m, "msgtoid"))) && !m.has("del" + uid)) {
                    last.put(uid.equals(s(m, "msgfromid")) ? s(m, "msgtoid") : s(m, "msgfromid"), m);
                }
            }
        }
        return last;
    }

    /** The notices of uid: the comments others wrote on uid's articles, live reports, questions and answers, or in reply to uid, newest first. */
    static java.util.List<JsonObject> notices(ServerStore st, String uid) {
        java.util.List<JsonObject> l = new java.util.ArrayList<JsonObject>();
        for (JsonObject c : st.comments) {
            String kind = s(c, "kind"), target = s(c, "target");
            JsonObject owner = "article".equals(kind) ? ServerStore.find(st.articles, "id", target)
                    : "live".equals(kind) ? ServerStore.find(st.lives, "id", target)
                    : "question".equals(kind) ? ServerStore.find(st.questions, "qid", target)
                    : "answer".equals(kind) ? ServerStore.find(st.answers, "aid", target) : null;
            if (!s(c, "uid").equals(uid) && (uid.equals(s(c, "touid")) || uid.equals(s(owner, "uid")))) {
                JsonObject n = new JsonObject();
                n.addProperty("id", s(c, "cid"));
                n.addProperty("new", "1");
                // an article's comment is an articlecomment (InformationActivity opens its reply screen for it)
                n.addProperty("type", "article".equals(kind) ? "articlecomment" : kind);
                n.addProperty("authorid", s(c, "uid"));
                n.addProperty("author", s(st.user(s(c, "uid")), "username"));
                n.addProperty("uid", uid);
                // the writer as MessageParser reads a notice's user: |uid=ID|NAME|/uid|, then what was done (a report's notice opens
                // its comments for 评论了 / 回复了) and the text, then the tag InformationActivity opens the item by: |article=ID|TITLE|/article|,
                // |live=ID&CID|TITLE|/live| (the report and the comment), |wenda=qid-QID|TITLE|/wenda|, |wenda=aid-QID&AID|TITLE|/wenda|
                String title = s(owner, "subject").isEmpty() ? s(owner, "content") : s(owner, "subject");
                String tag = owner == null ? "" : "article".equals(kind) ? "|article=" + target + "|" + title + "|/article|"
                        : "live".equals(kind) ? "|live=" + target + "&" + s(c, "cid") + "|" + title + "|/live|"
                        : "question".equals(kind) ? "|wenda=qid-" + target + "|" + title + "|/wenda|"
                        : "|wenda=aid-" + s(owner, "qid") + "&" + target + "|" + title + "|/wenda|";
                n.addProperty("note", "|uid=" + s(c, "uid") + "|" + s(st.user(s(c, "uid")), "username") + "|/uid|"
                        + (uid.equals(s(c, "touid")) ? "回复了：" : "评论了：") + s(c, "content") + tag);
                n.addProperty("from_id", target);
                n.addProperty("from_idtype", kind);
                // (no oid: the notice's cid, the comment, is what the reply screen opens)
                n.addProperty("cid", s(c, "cid"));
                n.addProperty("dateline", s(c, "dateline"));
                l.add(0, n);
            }
        }
        return l;
    }
}
