package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

import standin.StandInServer.Req;
import standin.Store.User;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

/**
 * Stand-in for the app server's account part: captcha codes, SMS / password / WeChat logins,
 * tokens and their refresh, logout, profile, security info, passwords, uploads, share content,
 * device ids. Paths are those of the app's {@code ApiService}.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.pub("POST", "auth/captcha/", r -> {
            String phone = phone(r);
            st.sendCaptcha(phone, "login");
            return new JsonObject();
        });
        s.pub("POST", "auth/login/", r -> {
            String phone = phone(r);
            checkCaptcha(st, phone, r);
            User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser("用户" + phone.substring(phone.length() - 4));
                u.phone = phone;
                u.areaCode = areaCode(r);
            }
            return tokens(st, u);
        });
        s.pub("POST", "auth/token/", r -> {
            String grant = r.need("grant_type", "授权类型");
            if (grant.equals("password")) {
                String name = r.need("username", "账号");
                String password = r.need("password", "密码");
                User u = st.userByPhone(name);
                if (u == null) {
                    for (User x : st.users.values()) {
                        if (name.equals(x.username)) {
                            u = x;
                        }
                    }
                }
                if (u != null && u.password == null) {
                    throw error(30004, "该账号未设置密码，请使用验证码登录");
                }
                if (u == null || !u.password.equals(password)) {
                    throw error(30003, "账号或密码错误");
                }
                return tokens(st, u);
            }
            if (grant.equals("refresh_token")) {
                Integer id = st.refreshTokens.remove(r.need("refresh_token", "refresh_token"));
                if (id == null || !st.users.containsKey(id)) {
                    throw error(20008, "登录已过期，请重新登录");
                }
                return tokens(st, st.users.get(id));
            }
            throw error(40004, "不支持的授权类型");
        });
        s.pub("POST", "auth/wechat/", r -> {
            // In this stub the code the app sends is used directly as the WeChat open id, so
            // sending the same code again reaches the same account. Under WeChat's OAuth login, a
            // server instead exchanges the one-time code with WeChat for the open id, and each
            // code can be used only once.
            String openId = r.need("code", "微信授权码");
            User u = st.userByWx(openId);
            if (u != null) {
                return tokens(st, u);
            }
            Store.PendingWx pending = null;
            for (Store.PendingWx p : st.pendingWx.values()) {
                if (p.openId.equals(openId)) {
                    pending = p;
                }
            }
            if (pending == null) {
                pending = new Store.PendingWx();
                pending.userId = st.newId();
                pending.openId = openId;
                pending.secret = UUID.randomUUID().toString().replace("-", "");
                st.pendingWx.put(pending.userId, pending);
            }
            return obj("access_token", "", "refresh_token", "", "bind_phone", false,
                    "user_id", pending.userId, "secret", pending.secret);
        });
        s.pub("POST", "auth/wechat/bind_phone/", r -> {
            Store.PendingWx pending = st.pendingWx.get(r.intParam("user_id", -1));
            if (pending == null || !pending.secret.equals(r.param("secret"))) {
                throw error(30005, "微信授权已失效，请重新登录");
            }
            String phone = phone(r);
            checkCaptcha(st, phone, r);
            User u = st.userByPhone(phone);
            if (u != null && u.wxOpenId != null) {
                throw error(30006, "该手机号已绑定其他微信");
            }
            if (u == null) {
                u = st.newUserAt(pending.userId, "微信用户" + pending.userId, phone, null);
                u.areaCode = areaCode(r);
            }
            u.wxOpenId = pending.openId;
            u.wxName = "微信用户" + pending.userId;
            st.pendingWx.remove(pending.userId);
            return tokens(st, u);
        });
        s.pub("POST", "auth/password/captcha/", r -> {
            String phone = phone(r);
            if (st.userByPhone(phone) == null) {
                throw error(30007, "该手机号未注册");
            }
            st.sendCaptcha(phone, "password");
            return new JsonObject();
        });
        s.pub("POST", "auth/password/reset/", r -> {
            String phone = phone(r);
            User u = st.userByPhone(phone);
            if (u == null) {
                throw error(30007, "该手机号未注册");
            }
            String password = password(r, "password");
            checkCaptcha(st, phone, r);
            u.password = password;
            return new JsonObject();
        });
        s.auth("POST", "auth/logout/", r -> {
            st.accessTokens.remove(r.token);
            st.refreshTokens.values().removeIf(id -> id == r.user.id);
            return new JsonObject();
        });
        s.auth("POST", "devices/", r -> {
            r.user.deviceId = r.need("deviceid", "设备号");
            return new JsonObject();
        });
        s.auth("POST", "uploads/", r -> {
            Iterator<StandInServer.Part> files = r.files.values().iterator();
            if (!files.hasNext()) {
                throw error(31002, "请选择要上传的文件");
            }
            StandInServer.Part part = files.next();
            if (part.bytes.length == 0) {
                throw error(31003, "上传的文件是空的");
            }
            Store.Upload up = new Store.Upload();
            up.id = String.valueOf(st.newId());
            String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
            up.uniqueName = UUID.randomUUID().toString().replace("-", "") + ext;
            up.filename = part.filename;
            up.contentType = part.contentType;
            up.bytes = part.bytes;
            up.cate = r.param("cate");
            up.tag = r.param("tag");
            st.uploads.put(up.uniqueName, up);
            return obj("id", up.id, "unique_name", up.uniqueName, "url", uploadUrl(s, up.uniqueName));
        });
        s.pub("GET", "media/{}/{}", r -> st.media(r.arg(0), r.arg(1)));
        s.auth("GET", "share/{}/{}/", r -> share(s, r.arg(0), r.argInt(1)));
        s.pub("GET", "h5/{}/{}", r -> page("<h1>" + title(st, r.arg(0), r.argInt(1)) + "</h1><p>在 App 中查看更多内容。</p>"));
        s.pub("GET", "live/{}", r -> page("<h1>" + title(st, "activity", r.argInt(0)) + "</h1><p>直播进行中。</p>"));
        s.auth("GET", "user/profile/", r -> profile(st, r.user));
        s.auth("PATCH", "user/profile/", r -> {
            User u = r.user;
            String avatar = r.param("avatar_name");
            if (avatar != null && !avatar.isEmpty()) {
                if (st.uploads.containsKey(avatar)) {
                    u.avatar = uploadUrl(s, avatar);
                } else if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
                    u.avatar = avatar;
                } else {
                    throw error(31001, "头像上传失败，请重新选择");
                }
            }
            String name = r.param("username");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw error(30010, "昵称不能为空");
                }
                u.username = name.trim();
            }
            u.gender = keep(r, "gender", u.gender);
            u.birth = keep(r, "birth", u.birth);
            u.residence = keep(r, "residence", u.residence);
            u.school = keep(r, "school", u.school);
            u.company = keep(r, "company", u.company);
            u.vocation = keep(r, "vocation", u.vocation);
            u.profession = keep(r, "profession", u.profession);
            return profile(st, u);
        });
        s.auth("GET", "user/security/", r -> security(r.user));
        s.auth("POST", "user/wechat/", r -> {
            // Here too the authorization code stands as the open id itself. WeChat's OAuth flow
            // would have the server trade this single-use code with WeChat for the open id.
            String openId = r.need("code", "微信授权码");
            User other = st.userByWx(openId);
            if (other != null && other != r.user) {
                throw error(30011, "该微信已绑定其他账号");
            }
            if (!openId.equals(r.user.wxOpenId)) {
                r.user.wxOpenId = openId;
                r.user.wxName = "微信用户" + r.user.uid();
            }
            return security(r.user);
        });
        s.auth("POST", "user/password/", r -> {
            if (r.user.password != null) {
                throw error(30008, "您已设置过密码，请使用修改密码");
            }
            r.user.password = password(r, "password");
            return new JsonObject();
        });
        s.auth("PUT", "user/password/", r -> {
            if (r.user.password == null || !r.user.password.equals(r.param("old_password"))) {
                throw error(30009, "原密码错误");
            }
            r.user.password = password(r, "new_password");
            return new JsonObject();
        });
    }

    private static String areaCode(Req r) {
        String area = r.param("area_code");
        return area == null || area.isEmpty() ? "86" : area.replace("+", "");
    }

    /** The phone number of the request, checked for its form. */
    private static String phone(Req r) {
        String phone = r.need("phone_number", "手机号").replace(" ", "");
        boolean ok = areaCode(r).equals("86") ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!ok) {
            throw error(30001, "手机号格式不正确");
        }
        return phone;
    }

    private static void checkCaptcha(Store st, String phone, Req r) {
        if (!st.useCaptcha(phone, r.need("code", "验证码"))) {
            throw error(30002, "验证码错误或已过期");
        }
    }

    private static String password(Req r, String name) {
        String p = r.need(name, "密码");
        if (p.length() < 6) {
            throw error(30012, "密码至少 6 位");
        }
        return p;
    }

    private static String keep(Req r, String name, String old) {
        String v = r.param(name);
        return v == null ? old : v;
    }

    private static JsonObject tokens(Store st, User u) {
        String[] t = st.issueTokens(u);
        return obj("access_token", t[0], "refresh_token", t[1], "bind_phone", true, "user_id", u.id, "secret", "");
    }

    static String uploadUrl(StandInServer s, String uniqueName) {
        return s.baseUrl() + "media/upload/" + uniqueName;
    }

    static JsonObject profile(Store st, User u) {
        int topics = 0;
        for (Store.Moment m : st.moments.values()) {
            if (m.userId == u.id) {
                topics++;
            }
        }
        int parties = 0;
        for (Store.Registration reg : st.registrations) {
            if (reg.userId == u.id) {
                parties++;
            }
        }
        return obj("user_id", u.id, "uid", u.uid(), "username", u.username, "avatar", u.avatar,
                "phone", u.phone == null ? "" : u.phone, "gender", u.gender, "birth", u.birth, "residence", u.residence,
                "school", u.school, "company", u.company, "vocation", u.vocation, "profession", u.profession,
                "topic_count", topics, "collection_count", u.collectedParties.size() + u.collectedNews.size() + u.collectedLectures.size(),
                "activity_count", parties);
    }

    private static JsonObject security(User u) {
        JsonArray social = new JsonArray();
        if (u.wxOpenId != null) {
            social.add(obj("provider", "weixin", "username", u.wxName));
        }
        return obj("uid", u.phone == null ? u.uid() : u.phone, "password", u.password != null, "social_auth", social);
    }

    /** The title of a shared item; an unknown one is refused. */
    private static String title(Store st, String module, int id) {
        Object item;
        switch (module) {
            case "activity":
                item = st.parties.get(id);
                return item == null ? missing() : ((Store.Party) item).title;
            case "information":
                item = st.news.get(id);
                return item == null ? missing() : ((Store.News) item).title;
            case "organization":
                item = st.organs.get(id);
                return item == null ? missing() : ((Store.Organ) item).name;
            case "lecture":
                item = st.lectures.get(id);
                return item == null ? missing() : ((Store.Lecture) item).title;
            case "moment":
                item = st.moments.get(id);
                return item == null ? missing() : ((Store.Moment) item).content;
            default:
                throw error(40005, "不支持分享的内容类型");
        }
    }

    private static String missing() {
        throw error(40401, "分享的内容不存在");
    }

    private static JsonObject share(StandInServer s, String module, int id) {
        title(s.store, module, id);
        JsonObject program = obj("appid", "wx_standin_program", "path", "pages/" + module + "/detail?id=" + id,
                "qrcode", s.store.img("qrcode-" + module + "-" + id));
        return obj("weixin_program", program, "web_url", obj("path", s.baseUrl() + "h5/" + module + "/" + id));
    }

    private static StandInServer.Raw page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
