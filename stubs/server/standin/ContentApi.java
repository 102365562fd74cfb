package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer.Req;
import standin.Store.Comment;
import standin.Store.Lecture;
import standin.Store.Moment;
import standin.Store.News;
import standin.Store.Notice;
import standin.Store.Organ;
import standin.Store.User;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

/**
 * Stand-in for the app server's content part: news (information) by category, lectures by day,
 * moments with visibility, likes, comments and replies, reports, notices, organisations by type
 * with their news, and the user's collections of news and lectures.
 */
final class ContentApi {

    /**
     * How many replies a comment in a comment list carries (all of them); the replies endpoint
     * serves the rest, so it answers an empty list. The app's reply screen asks that endpoint
     * again after every non-empty answer without a page, so any other answer would repeat.
     */
    static final int EMBEDDED_REPLIES = Integer.MAX_VALUE;

    private static final List<String> REPORT_CATES = Arrays.asList("spam", "ad", "tort", "illegal", "pornographic", "other");

    private ContentApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        // ---- news
        s.pub("GET", "information/", r -> {
            int category = r.intParam("category", 0);
            List<News> found = new ArrayList<>();
            for (News n : st.news.values()) {
                if (category == 0 || n.category == category) {
                    found.add(n);
                }
            }
            return newsList(s, r, found);
        });
        s.pub("GET", "information/{}/", r -> news(st, news(st, r.argInt(0)), r.user));
        s.auth("POST", "information/{}/like/", r -> {
            r.user.likedNews.add(news(st, r.argInt(0)).id);
            return new JsonObject();
        });
        s.auth("DELETE", "information/{}/like/", r -> {
            r.user.likedNews.remove(news(st, r.argInt(0)).id);
            return new JsonObject();
        });
        s.auth("POST", "information/{}/collect/", r -> {
            News n = news(st, r.argInt(0));
            if (!r.user.collectedNews.contains(n.id)) {
                r.user.collectedNews.add(0, n.id);
            }
            return new JsonObject();
        });
        s.auth("DELETE", "information/{}/collect/", r -> {
            r.user.collectedNews.remove(Integer.valueOf(news(st, r.argInt(0)).id));
            return new JsonObject();
        });
        s.auth("GET", "user/collections/information/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.user.collectedNews) {
                out.add(news(st, st.news.get(id), r.user));
            }
            return s.page(r, out);
        });
        // ---- lectures
        s.pub("GET", "lectures/", r -> {
            String city = r.param("city");
            String start = r.param("start");
            LocalDate day = start == null || start.trim().isEmpty() ? null : day(start.trim());
            List<Lecture> found = new ArrayList<>();
            for (Lecture l : st.lectures.values()) {
                boolean dayOk = day == null || Store.dayStart(l.start) == day.atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
                if (dayOk && (city == null || city.isEmpty() || city.equals(l.city))) {
                    found.add(l);
                }
            }
            found.sort(Comparator.comparingLong((Lecture l) -> l.start));
            return s.page(r, lectureJson(found, r.user, st));
        });
        s.pub("GET", "lectures/{}/", r -> lecture(st, lecture(st, r.argInt(0)), r.user));
        s.auth("POST", "lectures/{}/collect/", r -> {
            Lecture l = lecture(st, r.argInt(0));
            if (!r.user.collectedLectures.remove(Integer.valueOf(l.id))) {
                r.user.collectedLectures.add(0, l.id);
            }
            return obj("collect_state", r.user.collectedLectures.contains(l.id));
        });
        s.auth("POST", "lectures/{}/subscribe/", r -> {
            Lecture l = lecture(st, r.argInt(0));
            if (System.currentTimeMillis() >= l.end) {
                throw error(36302, "讲座已结束");
            }
            if (!r.user.registeredLectures.add(l.id)) {
                throw error(36301, "您已报名该讲座");
            }
            return new JsonObject();
        });
        s.auth("GET", "user/collections/lectures/", r -> {
            List<Lecture> found = new ArrayList<>();
            for (int id : r.user.collectedLectures) {
                found.add(st.lectures.get(id));
            }
            return s.page(r, lectureJson(found, r.user, st));
        });
        // ---- moments
        s.pub("GET", "moments/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Moment m : newestFirst(st)) {
                if (!m.isPrivate || (r.user != null && r.user.id == m.userId)) {
                    out.add(obj("module_id", m.id, "meta", moment(st, m, r.user)));
                }
            }
            return s.page(r, out);
        });
        s.auth("GET", "user/moments/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Moment m : newestFirst(st)) {
                if (m.userId == r.user.id) {
                    out.add(moment(st, m, r.user));
                }
            }
            return s.page(r, out);
        });
        s.pub("GET", "moments/{}/", r -> moment(st, visibleMoment(st, r.argInt(0), r.user), r.user));
        s.auth("POST", "moments/", r -> {
            String content = r.need("content", "内容");
            Moment m = new Moment();
            String images = r.param("imagindex");
            if (images != null && !images.trim().isEmpty()) {
                for (String name : images.split(",")) {
                    if (!st.uploads.containsKey(name.trim())) {
                        throw error(36403, "图片不存在，请重新上传");
                    }
                    m.images.add(AccountApi.uploadUrl(s, name.trim()));
                }
                if (m.images.size() > 4) {
                    throw error(36409, "最多上传 4 张图片");
                }
            }
            String party = r.param("activity_id");
            if (party != null && !party.trim().isEmpty()) {
                try {
                    m.partyId = PartyApi.party(st, Integer.parseInt(party.trim())).id;
                } catch (NumberFormatException e) {
                    throw error(36001, "活动不存在");
                }
            }
            m.id = st.newId();
            m.userId = r.user.id;
            m.content = content;
            m.isPrivate = "1".equals(r.param("private"));
            m.created = System.currentTimeMillis();
            st.moments.put(m.id, m);
            return moment(st, m, r.user);
        });
        s.auth("POST", "moments/{}/private/", r -> {
            Moment m = visibleMoment(st, r.argInt(0), r.user);
            if (m.userId != r.user.id) {
                throw error(36404, "只能设置自己的动态");
            }
            String oper = r.need("private", "可见范围");
            if (!oper.equals("0") && !oper.equals("1")) {
                throw error(40003, "参数格式错误：private");
            }
            m.isPrivate = oper.equals("1");
            return new JsonObject();
        });
        s.auth("POST", "moments/{}/like/", r -> {
            Moment m = visibleMoment(st, r.argInt(0), r.user);
            if (m.likes.add(r.user.id) && m.userId != r.user.id) {
                st.notice(m.userId, r.user.id, m.id, "赞了你的动态", System.currentTimeMillis());
            }
            return new JsonObject();
        });
        s.auth("DELETE", "moments/{}/like/", r -> {
            visibleMoment(st, r.argInt(0), r.user).likes.remove(r.user.id);
            return new JsonObject();
        });
        // ---- comments
        s.pub("GET", "moments/{}/comments/", r -> {
            // the app asks without its token, also for its author's own private moments
            Moment m = st.moments.get(r.argInt(0));
            if (m == null) {
                throw error(36400, "动态不存在");
            }
            boolean oldestFirst = "created".equals(r.param("ordering"));
            List<Comment> tops = new ArrayList<>();
            for (Comment c : st.comments.values()) {
                if (c.momentId == m.id && c.rootId == null) {
                    tops.add(c);
                }
            }
            tops.sort(Comparator.comparingLong((Comment c) -> oldestFirst ? c.created : -c.created));
            List<JsonObject> out = new ArrayList<>();
            for (Comment c : tops) {
                out.add(comment(st, c, EMBEDDED_REPLIES));
            }
            return s.page(r, out);
        });
        // replies to one comment, keyed on the comment id
        StandInServer.Handler children = r -> {
            Comment top = st.comments.get(r.argInt(r.args.size() - 1));
            if (top == null || top.rootId != null) {
                throw error(36406, "评论不存在");
            }
            // the replies a comment list does not already carry, oldest first ("-created": newest first)
            List<Comment> replies = replies(st, top);
            replies = new ArrayList<>(replies.subList(Math.min(replies.size(), EMBEDDED_REPLIES), replies.size()));
            if ("-created".equals(r.param("ordering"))) {
                replies.sort(Comparator.comparingLong((Comment c) -> -c.created));
            }
            List<JsonObject> out = new ArrayList<>();
            for (Comment c : replies) {
                out.add(child(st, c));
            }
            return s.page(r, out);
        };
        s.pub("GET", "moments/{}/comments/{}/children/", children);
        s.auth("POST", "comments/", r -> {
            int momentId;
            try {
                momentId = Integer.parseInt(r.need("id", "动态"));
            } catch (NumberFormatException e) {
                throw error(36400, "动态不存在");
            }
            Moment m = visibleMoment(st, momentId, r.user);
            String content = r.need("content", "评论内容");
            String parent = r.param("parent_id");
            Integer parentId = null;
            if (parent != null && !parent.trim().isEmpty()) {
                Comment p = null;
                try {
                    p = st.comments.get(Integer.parseInt(parent.trim()));
                } catch (NumberFormatException ignored) {
                    // answered below
                }
                if (p == null || p.momentId != m.id) {
                    throw error(36406, "回复的评论不存在");
                }
                parentId = p.id;
            }
            Comment c;
            c = st.comment(m.id, r.user.id, parentId, content, System.currentTimeMillis());
            if (m.userId != r.user.id) {
                st.notice(m.userId, r.user.id, m.id, "评论了你的动态：" + abbreviate(content), c.created);
            }
            if (parentId != null) {
                int to = st.comments.get(parentId).userId;
                if (to != r.user.id && to != m.userId) {
                    st.notice(to, r.user.id, m.id, "回复了你的评论：" + abbreviate(content), c.created);
                }
            }
            return comment(st, c, EMBEDDED_REPLIES);
        });
        s.auth("POST", "reports/", r -> {
            int momentId;
            try {
                momentId = Integer.parseInt(r.need("id", "举报内容"));
            } catch (NumberFormatException e) {
                throw error(36400, "动态不存在");
            }
            Moment m = visibleMoment(st, momentId, r.user);
            String cate = r.need("cate", "举报类型");
            if (!REPORT_CATES.contains(cate)) {
                throw error(36407, "举报类型不正确");
            }
            if (m.userId == r.user.id) {
                throw error(36408, "不能举报自己的动态");
            }
            st.reports.add(obj("moment", m.id, "user", r.user.id, "cate", cate, "content", r.param("content")));
            return new JsonObject();
        });
        // ---- notices
        s.auth("GET", "notices/", r -> {
            String read = r.param("read");
            List<Notice> found = new ArrayList<>();
            for (Notice n : st.notices.values()) {
                if (n.userId == r.user.id && (read == null || read.equals(n.read ? "1" : "0"))) {
                    found.add(n);
                }
            }
            found.sort(Comparator.comparingLong((Notice n) -> -n.created));
            List<JsonObject> out = new ArrayList<>();
            for (Notice n : found) {
                out.add(obj("id", n.id, "user", user(st.users.get(n.fromUserId)), "abbreviated_content", n.content,
                        "created", Store.iso(n.created), "read", n.read, "module_id", String.valueOf(n.momentId)));
            }
            return s.page(r, out);
        });
        s.auth("POST", "notices/{}/read/", r -> {
            Notice n = st.notices.get(r.argInt(0));
            if (n == null || n.userId != r.user.id) {
                throw error(36500, "通知不存在");
            }
            n.read = true;
            return new JsonObject();
        });
        s.auth("POST", "notices/read_all/", r -> {
            for (Notice n : st.notices.values()) {
                if (n.userId == r.user.id) {
                    n.read = true;
                }
            }
            return new JsonObject();
        });
        // ---- organisations
        s.pub("GET", "organizations/types/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.OrganType t : st.organTypes.values()) {
                out.add(obj("id", t.id, "name", t.name, "en_name", t.enName));
            }
            return StandInServer.whole(out);
        });
        s.pub("GET", "organizations/", r -> {
            int type = r.intParam("category", 0);
            String city = r.param("city");
            List<JsonObject> out = new ArrayList<>();
            for (Organ o : st.organs.values()) {
                if ((type == 0 || o.typeId == type) && (city == null || city.isEmpty() || city.equals(o.city))) {
                    out.add(obj("id", o.id, "name", o.name, "logo", st.img("logo-organ-" + o.id)));
                }
            }
            return s.page(r, out);
        });
        s.pub("GET", "organizations/{}/", r -> {
            Organ o = organ(st, r.argInt(0));
            int parties = 0;
            for (Store.Party p : st.parties.values()) {
                parties += p.organId == o.id ? 1 : 0;
            }
            int infos = 0;
            for (News n : st.news.values()) {
                infos += n.organId == o.id ? 1 : 0;
            }
            return obj("id", o.id, "name", o.name, "logo", st.img("logo-organ-" + o.id), "category", st.organTypes.get(o.typeId).name,
                    "activity_count", parties, "information_count", infos, "phone_number", o.phone, "weixIn", o.weixin,
                    "brief_introduction", o.brief, "banner", st.img("banner-organ-" + o.id), "share_image", st.img("share-organ-" + o.id),
                    "share_introduction", o.label + " · " + o.city);
        });
        s.pub("GET", "organizations/{}/information/", r -> {
            int organ = organ(st, r.argInt(0)).id;
            List<News> found = new ArrayList<>();
            for (News n : st.news.values()) {
                if (n.organId == organ) {
                    found.add(n);
                }
            }
            return newsList(s, r, found);
        });
    }

    static Organ organ(Store st, int id) {
        Organ o = st.organs.get(id);
        if (o == null) {
            throw error(36600, "主办方不存在");
        }
        return o;
    }

    private static News news(Store st, int id) {
        News n = st.news.get(id);
        if (n == null) {
            throw error(36700, "资讯不存在");
        }
        return n;
    }

    private static JsonObject news(Store st, News n, User viewer) {
        return obj("id", n.id, "title", n.title, "author", n.author, "source", n.source, "released", Store.iso(n.released),
                "content", n.content, "banner", st.img("banner-news-" + n.id),
                "liked", viewer != null && viewer.likedNews.contains(n.id),
                "collected", viewer != null && viewer.collectedNews.contains(n.id));
    }

    private static JsonObject newsList(StandInServer s, Req r, List<News> found) {
        found.sort(Comparator.comparingLong((News n) -> -n.released));
        List<JsonObject> out = new ArrayList<>();
        for (News n : found) {
            out.add(news(s.store, n, r.user));
        }
        return s.page(r, out);
    }

    /** A day given as yyyy-MM-dd or y-M-d. */
    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw error(40003, "参数格式错误：start");
        }
    }

    private static Lecture lecture(Store st, int id) {
        Lecture l = st.lectures.get(id);
        if (l == null) {
            throw error(36300, "讲座不存在");
        }
        return l;
    }

    private static JsonObject lecture(Store st, Lecture l, User viewer) {
        return obj("id", l.id, "title", l.title, "label", l.label, "start", Store.iso(l.start), "end", Store.iso(l.end),
                "address", l.address, "description", l.description, "banner", st.img("banner-lecture-" + l.id),
                "latitude", l.latitude, "longitude", l.longitude,
                "collect_state", viewer != null && viewer.collectedLectures.contains(l.id),
                "register_state", viewer != null && viewer.registeredLectures.contains(l.id));
    }

    private static List<JsonObject> lectureJson(List<Lecture> lectures, User viewer, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (Lecture l : lectures) {
            out.add(lecture(st, l, viewer));
        }
        return out;
    }

    private static List<Moment> newestFirst(Store st) {
        List<Moment> all = new ArrayList<>(st.moments.values());
        all.sort(Comparator.comparingLong((Moment m) -> -m.created));
        return all;
    }

    /** A moment the viewer may see: a private one only by its author. */
    private static Moment visibleMoment(Store st, int id, User viewer) {
        Moment m = st.moments.get(id);
        if (m == null || (m.isPrivate && (viewer == null || viewer.id != m.userId))) {
            throw error(36400, "动态不存在或仅作者可见");
        }
        return m;
    }

    static JsonObject user(User u) {
        return obj("id", u.id, "avatar", u.avatar, "username", u.username);
    }

    private static JsonObject moment(Store st, Moment m, User viewer) {
        int comments = 0;
        for (Comment c : st.comments.values()) {
            comments += c.momentId == m.id ? 1 : 0;
        }
        return obj("id", m.id, "user", user(st.users.get(m.userId)), "created", Store.iso(m.created), "content", m.content,
                "images", m.images, "activity", m.partyId == null ? null : PartyApi.json(st, st.parties.get(m.partyId)),
                "liked", viewer != null && m.likes.contains(viewer.id), "like_count", m.likes.size(),
                "comment_count", comments, "self", m.isPrivate);
    }

    /** The replies under a top-level comment, oldest first. */
    private static List<Comment> replies(Store st, Comment top) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.comments.values()) {
            if (c.rootId != null && c.rootId == top.id) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Comment c) -> c.created));
        return out;
    }

    private static JsonObject parent(Store st, Comment c) {
        if (c.parentId == null) {
            return null;
        }
        Comment p = st.comments.get(c.parentId);
        return obj("id", p.id, "user", user(st.users.get(p.userId)));
    }

    private static JsonObject child(Store st, Comment c) {
        return obj("id", c.id, "user", user(st.users.get(c.userId)), "parent", parent(st, c),
                "content", c.content, "created", Store.iso(c.created));
    }

    private static JsonObject comment(Store st, Comment c, int embedded) {
        JsonArray children = new JsonArray();
        List<Comment> replies = c.rootId == null ? replies(st, c) : new ArrayList<>();
        for (Comment reply : replies.subList(0, Math.min(embedded, replies.size()))) {
            children.add(child(st, reply));
        }
        return obj("id", c.id, "user", user(st.users.get(c.userId)), "parent", parent(st, c), "content", c.content,
                "created", Store.iso(c.created), "children_count", replies.size(), "award", 0, "awarded", false,
                "children", children);
    }

    private static String abbreviate(String s) {
        return s.length() <= 20 ? s : s.substring(0, 20) + "…";
    }
}
