package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer.Req;
import standin.Store.Party;
import standin.Store.Registration;
import standin.Store.Ticket;
import standin.Store.User;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

/**
 * Stand-in for the app server's party (activity) part: lists filtered by city and keyword, detail,
 * per-user state, collecting, sign-up forms, tickets with stock, registration, QR sign-in and
 * sign-out, members, reminders for online parties, banners, and the party lists of an
 * organisation and of a user.
 *
 * <p>The state's {@code status} (what the detail screen's button shows): 1 sign-up not yet open,
 * 2 ended, 3 sign-up open, 4 sign-up closed or sold out, 5 registered and the party is on (sign in
 * by QR), 6 registered (or waiting for the organiser's review), 7 signed in, 8 signed out, 9 signed
 * in at a party that has ended, 10 signed in and sign-out open (sign out by QR), 11 signed in,
 * sign-out opens in {@code sigout_time} seconds.
 */
final class PartyApi {

    private PartyApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.pub("GET", "activities/", r -> {
            String city = r.param("city") == null ? "" : r.param("city").trim();
            String keyword = r.param("search") == null ? "" : r.param("search").trim().toLowerCase();
            List<Party> found = new ArrayList<>();
            for (Party p : st.parties.values()) {
                boolean cityOk = city.isEmpty() || (city.equals("线上") ? p.online : city.equals(p.city));
                boolean keyOk = keyword.isEmpty() || p.title.toLowerCase().contains(keyword)
                        || p.address.toLowerCase().contains(keyword) || st.organs.get(p.organId).name.toLowerCase().contains(keyword);
                if (cityOk && keyOk) {
                    found.add(p);
                }
            }
            return list(s, r, found);
        });
        s.pub("GET", "activities/{}/", r -> {
            Party p = party(st, r.argInt(0));
            p.readingVolume++;
            return json(st, p);
        });
        s.auth("GET", "activities/{}/state/", r -> state(st, party(st, r.argInt(0)), r.user));
        s.auth("POST", "activities/{}/collect/", r -> {
            r.user.collectedParties.add(party(st, r.argInt(0)).id);
            return new JsonObject();
        });
        s.auth("DELETE", "activities/{}/collect/", r -> {
            r.user.collectedParties.remove(party(st, r.argInt(0)).id);
            return new JsonObject();
        });
        s.auth("GET", "activities/{}/tickets/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : party(st, r.argInt(0)).ticketIds) {
                Ticket t = st.tickets.get(id);
                out.add(obj("id", t.id, "name", t.name, "free", t.price == 0, "price", t.price, "remark", t.remark, "stock", t.stock));
            }
            return StandInServer.whole(out);
        });
        s.auth("GET", "forms/", r -> {
            Party p = formParty(st, r.param("module"), r.param("module_id"));
            JsonArray custom = new JsonArray();
            for (JsonElement e : p.form) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                // text fields come filled from the profile where it holds the answer
                String name = f.get("name").getAsString();
                f.addProperty("answer", name.equals("姓名") ? r.user.username : name.equals("公司") ? r.user.company : "");
                custom.add(f);
            }
            return obj("custom", custom);
        });
        s.auth("POST", "forms/submit/", r -> {
            JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
            Party p = formParty(st, r.param("module"), r.param("module_id"));
            if (!"register".equals(r.param("slug"))) {
                throw error(36110, "表单类型不正确");
            }
            if (st.registration(r.user.id, p.id) != null) {
                throw error(36103, "您已报名该活动");
            }
            JsonArray answers = body.has("custom") && body.get("custom").isJsonArray() ? body.getAsJsonArray("custom") : new JsonArray();
            for (JsonElement e : p.form) {
                JsonObject field = e.getAsJsonObject();
                if (field.get("must").getAsBoolean() && !answered(answers, field.get("name").getAsString())) {
                    throw error(36101, "请填写必填项：" + field.get("name").getAsString());
                }
            }
            st.formAnswers.put(r.user.id + ":" + p.id, answers);
            return new JsonObject();
        });
        s.auth("POST", "tickets/{}/register/", r -> {
            Ticket t = st.tickets.get(r.argInt(0));
            if (t == null) {
                throw error(36100, "票不存在");
            }
            Party p = st.parties.get(t.partyId);
            if (st.registration(r.user.id, p.id) != null) {
                throw error(36103, "您已报名该活动");
            }
            if (!signUpOpen(p)) {
                throw error(36105, "活动报名已截止");
            }
            JsonArray answers = st.formAnswers.get(r.user.id + ":" + p.id);
            if (answers == null && hasRequiredField(p)) {
                throw error(36106, "请先填写报名信息");
            }
            if (t.stock <= 0) {
                throw error(36102, "这一场的票已售罄，请选择其他场次");
            }
            t.stock--;
            st.formAnswers.remove(r.user.id + ":" + p.id);
            Registration reg = st.register(r.user.id, p, t.id);
            if (answers != null) {
                reg.answers = answers;
            }
            return new JsonObject();
        });
        s.auth("GET", "activities/{}/members/", r -> {
            Party p = party(st, r.argInt(0));
            List<JsonObject> out = new ArrayList<>();
            for (Registration reg : st.registrations) {
                if (reg.partyId == p.id && reg.approved) {
                    User u = st.users.get(reg.userId);
                    out.add(obj("avatar", u.avatar, "name", u.username, "company", u.company, "position", u.position));
                }
            }
            return s.page(r, out);
        });
        s.auth("POST", "activities/{}/appointment/", r -> {
            Party p = party(st, r.argInt(0));
            if (!p.online) {
                throw error(36107, "该活动不支持预约提醒");
            }
            if (r.user.appointments.contains(p.id)) {
                throw error(36108, "您已预约过该活动");
            }
            if (!p.activityStatus(System.currentTimeMillis()).equals("not_start")) {
                throw error(36109, "预约已结束");
            }
            r.user.appointments.add(p.id);
            return new JsonObject();
        });
        s.auth("GET", "activity/qrcode/sign/{}/{}/", PartyApi::qrScan);
        s.pub("GET", "banners/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Banner b : st.banners) {
                out.add(obj("banner", b.image, "banner_type", b.type, "module_id", b.moduleId));
            }
            return StandInServer.whole(out);
        });
        s.pub("GET", "organizations/{}/activities/", r -> {
            int organ = ContentApi.organ(st, r.argInt(0)).id;
            List<Party> found = new ArrayList<>();
            for (Party p : st.parties.values()) {
                if (p.organId == organ) {
                    found.add(p);
                }
            }
            return list(s, r, found);
        });
        s.auth("GET", "user/activities/", r -> {
            List<Party> found = new ArrayList<>();
            for (Registration reg : st.registrations) {
                if (reg.userId == r.user.id) {
                    found.add(st.parties.get(reg.partyId));
                }
            }
            int size = r.intParam("page_size", StandInServer.PAGE_SIZE);
            return s.page(r, jsonList(st, sorted(found)), Math.max(1, size));
        });
        s.auth("GET", "user/collections/activities/", r -> {
            List<Party> found = new ArrayList<>();
            for (int id : r.user.collectedParties) {
                found.add(st.parties.get(id));
            }
            return list(s, r, found);
        });
    }

    /**
     * A sign-in scan of a party's QR address (path segment 4 = party id): registered and not
     * signed in signs in with a number; signed in with sign-out open (double sign-in) signs out;
     * already signed in answers 36203; not registered (or not accepted) answers 36202.
     */
    static Object qrScan(Req r) {
        Store st = r.server.store;
        String[] seg = r.path.replaceAll("^/+|/+$", "").split("/");
        int id;
        try {
            id = Integer.parseInt(seg.length > 4 ? seg[4] : "");
        } catch (NumberFormatException e) {
            throw error(36200, "无效的签到二维码");
        }
        Party p = party(st, id);
        Registration reg = st.registration(r.user.id, p.id);
        if (reg == null || !reg.approved) {
            throw error(36202, "您还未报名该活动，无法签到");
        }
        long now = System.currentTimeMillis();
        if (now >= p.end) {
            throw error(36204, "活动已结束");
        }
        if (!reg.signedIn) {
            st.signIn(p, reg);
        } else if (p.doubleSignIn && !reg.signedOut && now >= p.signOutAt) {
            reg.signedOut = true;
        } else if (p.doubleSignIn && !reg.signedOut) {
            throw error(36205, "还未到签退时间");
        } else {
            throw error(36203, "您已经签过到了");
        }
        return state(st, p, r.user);
    }

    static Party party(Store st, int id) {
        Party p = st.parties.get(id);
        if (p == null) {
            throw error(36001, "活动不存在");
        }
        return p;
    }

    private static Party formParty(Store st, String module, String moduleId) {
        if (!"Activity".equals(module)) {
            throw error(36111, "不支持的报名类型");
        }
        try {
            return party(st, Integer.parseInt(moduleId == null ? "" : moduleId.trim()));
        } catch (NumberFormatException e) {
            throw error(36001, "活动不存在");
        }
    }

    private static boolean answered(JsonArray answers, String name) {
        for (JsonElement e : answers) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject a = e.getAsJsonObject();
            if (!a.has("name") || !name.equals(a.get("name").getAsString()) || !a.has("value") || a.get("value").isJsonNull()) {
                continue;
            }
            JsonElement v = a.get("value");
            if (v.isJsonArray() ? v.getAsJsonArray().size() > 0 : !v.getAsString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRequiredField(Party p) {
        for (JsonElement e : p.form) {
            if (e.getAsJsonObject().get("must").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static boolean signUpOpen(Party p) {
        String status = p.activityStatus(System.currentTimeMillis());
        return p.signupOpen && (status.equals("registering") || status.equals("ongoing"));
    }

    private static boolean soldOut(Store st, Party p) {
        for (int id : p.ticketIds) {
            if (st.tickets.get(id).stock > 0) {
                return false;
            }
        }
        return true;
    }

    static JsonObject state(Store st, Party p, User u) {
        long now = System.currentTimeMillis();
        String activity = p.activityStatus(now);
        Registration reg = st.registration(u.id, p.id);
        int status;
        int signOutIn = 0;
        if (reg == null) {
            status = activity.equals("has_end") ? 2 : !signUpOpen(p) ? (activity.equals("not_start") ? 1 : 4) : soldOut(st, p) ? 4 : 3;
        } else if (!reg.signedIn) {
            status = activity.equals("has_end") ? 2 : activity.equals("ongoing") && reg.approved ? 5 : 6;
        } else if (reg.signedOut) {
            status = 8;
        } else if (activity.equals("has_end")) {
            status = 9;
        } else if (p.doubleSignIn) {
            signOutIn = (int) Math.max(0, (p.signOutAt - now) / 1000);
            status = signOutIn > 0 ? 11 : 10;
        } else {
            status = 7;
        }
        return obj("registered", reg != null, "double_signin", p.doubleSignIn, "status", status,
                "collect", u.collectedParties.contains(p.id),
                "signin", reg != null && reg.signedIn && !reg.signedOut, "signout", reg != null && reg.signedOut,
                "sigout_time", signOutIn, "inumber", reg == null ? "" : reg.number,
                "appointment_status", p.online && activity.equals("not_start"),
                "appointment", u.appointments.contains(p.id));
    }

    static List<Party> sorted(List<Party> parties) {
        List<Party> out = new ArrayList<>(parties);
        out.sort(Comparator.comparingLong((Party p) -> -p.start));
        return out;
    }

    static List<JsonObject> jsonList(Store st, List<Party> parties) {
        List<JsonObject> out = new ArrayList<>();
        for (Party p : parties) {
            out.add(json(st, p));
        }
        return out;
    }

    static JsonObject list(StandInServer s, Req r, List<Party> parties) {
        return s.page(r, jsonList(s.store, sorted(parties)));
    }

    static JsonObject json(Store st, Party p) {
        boolean free = true;
        for (int id : p.ticketIds) {
            free &= st.tickets.get(id).price == 0;
        }
        List<String> avatars = new ArrayList<>();
        int count = 0;
        for (Registration reg : st.registrations) {
            if (reg.partyId == p.id && reg.approved) {
                count++;
                if (avatars.size() < 8) {
                    avatars.add(st.users.get(reg.userId).avatar);
                }
            }
        }
        Store.Organ o = st.organs.get(p.organId);
        JsonObject organ = obj("id", o.id, "logo", st.img("logo-organ-" + o.id), "name", o.name, "label", o.label, "desp", o.brief);
        JsonObject share = obj("image", st.img("qrcode-party-" + p.id), "document", "扫码加入「" + p.title + "」活动群，获取参与方式。");
        return obj("id", p.id, "title", p.title, "party_type", p.online ? "third" : "event",
                "activity_status", p.activityStatus(System.currentTimeMillis()),
                "banner", st.img("banner-party-" + p.id), "share_image", st.img("share-party-" + p.id),
                "activity_address", p.online ? "线上" : p.city, "address", p.address,
                "start", Store.iso(p.start), "end", Store.iso(p.end), "week", Store.week(p.start), "free", free,
                "reading_volume", p.readingVolume, "register_count", count, "register_user", avatars,
                "speaker", p.speakers, "organizational", organ, "description", p.description,
                "latitude", p.latitude, "longitude", p.longitude, "register_audit", p.registerAudit,
                "party_link", p.partyLink, "party_share", share);
    }
}
