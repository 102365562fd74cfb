/*
 * Keeps every record in plain Java maps and lists with no persistence, unlike a real database, so
 * each restart rebuilds the same seeded sample set and drops any users, tokens, captcha codes,
 * registrations, comments, notices or uploads added since.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app server's database: the in-memory state of {@link StandInServer} (users,
 * tokens, captcha codes, parties, tickets, registrations, news, lectures, moments, comments,
 * organisations, notices, banners, uploads), seeded with sample data when the server starts.
 * Times are set relative to the start (whole seconds), so "ongoing" parties and today's lectures
 * stay so.
 */
final class Store {

    /** The zone of days and times: this machine's, the same the app reads them in. */
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    static final long MIN = 60_000L;
    static final long HOUR = 60 * MIN;
    static final long DAY = 24 * HOUR;

    final StandInServer server;
    final long now = System.currentTimeMillis() / 1000 * 1000;
    private final Random random = new Random();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** WeChat accounts (the WeChat code names one) that signed in but have no user yet. */
    final Map<Integer, PendingWx> pendingWx = new HashMap<>();
    final Map<Integer, OrganType> organTypes = new LinkedHashMap<>();
    final Map<Integer, Organ> organs = new LinkedHashMap<>();
    final Map<Integer, Party> parties = new LinkedHashMap<>();
    final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    final List<Registration> registrations = new ArrayList<>();
    /** Submitted sign-up forms, by "userId:partyId", waiting for the ticket registration. */
    final Map<String, JsonArray> formAnswers = new HashMap<>();
    final Map<Integer, News> news = new LinkedHashMap<>();
    final Map<Integer, Lecture> lectures = new LinkedHashMap<>();
    final Map<Integer, Moment> moments = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final List<Banner> banners = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1000;

    Store(StandInServer server) {
        this.server = server;
        seed();
    }

    int newId() {
        return nextId++;
    }

    // ------------------------------------------------------------------ the records

    static final class User {
        int id;
        String areaCode = "86";
        String phone;
        String password;
        String username;
        String avatar;
        String gender = "";
        String birth = "";
        String residence = "";
        String school = "";
        String company = "";
        String vocation = "";
        String profession = "";
        String position = "";
        String wxOpenId;
        String wxName;
        String deviceId;
        final Set<Integer> collectedParties = new HashSet<>();
        final Set<Integer> likedNews = new HashSet<>();
        final List<Integer> collectedNews = new ArrayList<>();
        final List<Integer> collectedLectures = new ArrayList<>();
        final Set<Integer> registeredLectures = new HashSet<>();
        final Set<Integer> likedMoments = new HashSet<>();
        final Set<Integer> appointments = new HashSet<>();

        String uid() {
            return String.valueOf(100000 + id);
        }
    }

    static final class PendingWx {
        int userId;
        String openId;
        String secret;
    }

    static final class OrganType {
        int id;
        String name;
        String enName;
    }

    static final class Organ {
        int id;
        int typeId;
        String name;
        String city;
        String label;
        String brief;
        String phone;
        String weixin;
    }

    static final class Party {
        int id;
        String title;
        boolean online;
        String city;
        String address;
        long start;
        long end;
        boolean signupOpen = true;
        int organId;
        int readingVolume;
        boolean registerAudit = true;
        boolean doubleSignIn;
        long signOutAt;
        String partyLink = "";
        String description = "";
        double latitude;
        double longitude;
        JsonArray speakers = new JsonArray();
        JsonArray form = new JsonArray();
        final List<Integer> ticketIds = new ArrayList<>();
        int lastNumber;

        String activityStatus(long now) {
            if (now >= end) {
                return "has_end";
            }
            if (now >= start) {
                return "ongoing";
            }
            return signupOpen ? "registering" : "not_start";
        }
    }

    static final class Ticket {
        int id;
        int partyId;
        String name;
        int price;
        String remark;
        int stock;
    }

    static final class Registration {
        int userId;
        int partyId;
        int ticketId;
        /** False while the organiser has not yet accepted it (parties with registerAudit false). */
        boolean approved = true;
        boolean signedIn;
        boolean signedOut;
        String number = "";
        JsonArray answers = new JsonArray();
    }

    static final class News {
        int id;
        int category;
        int organId;
        String title;
        String author;
        String source;
        long released;
        String content;
    }

    static final class Lecture {
        int id;
        String title;
        String label;
        String city;
        String address;
        long start;
        long end;
        String description;
        double latitude;
        double longitude;
    }

    static final class Moment {
        int id;
        int userId;
        String content;
        List<String> images = new ArrayList<>();
        Integer partyId;
        boolean isPrivate;
        long created;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Comment {
        int id;
        int momentId;
        int userId;
        /** The top-level comment this one belongs to (null for a top-level comment). */
        Integer rootId;
        /** The comment this one answers (null for a top-level comment). */
        Integer parentId;
        String content;
        long created;
    }

    static final class Notice {
        int id;
        int userId;
        int fromUserId;
        int momentId;
        String content;
        long created;
        boolean read;
    }

    static final class Banner {
        String type;
        int moduleId;
        String image;
    }

    static final class Upload {
        String id;
        String uniqueName;
        String filename;
        String contentType;
        byte[] bytes;
        String cate;
        String tag;
    }

    // ------------------------------------------------------------------ tokens and codes

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = accessTokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Issues a new access/refresh pair for the user. */
    String[] issueTokens(User user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, user.id);
        refreshTokens.put(refresh, user.id);
        return new String[]{access, refresh};
    }

    /** Makes, keeps and prints a new 6-digit code for the phone. */
    String sendCaptcha(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(phone, code);
        System.out.println("[stand-in] " + purpose + " captcha for " + phone + ": " + code);
        return code;
    }

    String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** True and used up when the code is the one last sent to the phone. */
    boolean useCaptcha(String phone, String code) {
        String sent = captchas.get(phone);
        if (sent != null && sent.equals(code)) {
            captchas.remove(phone);
            return true;
        }
        return false;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByWx(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.wxOpenId)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String name) {
        return newUserAt(newId(), name, null, null);
    }

    Registration registration(int userId, int partyId) {
        for (Registration r : registrations) {
            if (r.userId == userId && r.partyId == partyId) {
                return r;
            }
        }
        return null;
    }

    /** The key printed in a party's QR address (any text does; the party id is what counts). */
    static String qrKey(int partyId) {
        return Integer.toHexString(partyId * 7919 + 4099);
    }

    // ------------------------------------------------------------------ times and images

    static String iso(long millis) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(ISO);
    }

    static String week(long millis) {
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        return days[OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).getDayOfWeek().getValue() - 1];
    }

    /** Start of the day holding the given time. */
    static long dayStart(long millis) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** The absolute address of a sample image this server draws. */
    String img(String name) {
        return server.baseUrl() + "media/sample/" + name + ".png";
    }

    /** Serves "media/upload/NAME" (an uploaded file) and "media/sample/NAME.png" (drawn from NAME). */
    StandInServer.Raw media(String kind, String file) {
        if (kind.equals("upload")) {
            Upload up = uploads.get(file);
            if (up == null) {
                throw new StandInServer.ApiError(404, 40400, "文件不存在");
            }
            return new StandInServer.Raw(up.contentType, up.bytes);
        }
        String name = file.replaceAll("\\.[a-z]+$", "");
        byte[] png = images.get(name);
        if (png == null) {
            boolean square = name.startsWith("avatar") || name.startsWith("logo") || name.startsWith("qrcode");
            int w = square ? 160 : 640;
            int h = square ? 160 : 360;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            Random r = new Random(name.hashCode());
            g.setColor(Color.getHSBColor(r.nextFloat(), 0.45f, 0.85f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor(r.nextFloat(), 0.55f, 0.65f));
            if (square) {
                g.fillOval(w / 4, h / 4, w / 2, h / 2);
            } else {
                g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
        }
        return new StandInServer.Raw("image/png", png);
    }

    // ------------------------------------------------------------------ sample data

    private static final String[] MEMBER_NAMES = {"张伟", "王芳", "李娜", "刘洋", "陈静", "杨帆", "赵磊", "黄蕾",
            "周杰", "吴敏", "徐涛", "孙悦", "马超", "朱琳"};
    private static final String[] COMPANIES = {"链科科技", "星火资本", "蓝海数据", "青云大学", "北辰传媒"};
    private static final String[] POSITIONS = {"工程师", "产品经理", "设计师", "研究员", "记者"};

    private void seed() {
        User u1 = newUserAt(1, "链上小明", "13800000000", "abc12345");
        u1.wxOpenId = "wx_known";
        u1.wxName = "小明的微信";
        u1.gender = "男";
        u1.birth = "1992-06-18";
        u1.residence = "北京";
        u1.school = "青云大学";
        u1.company = "链科科技";
        u1.vocation = "互联网";
        u1.profession = "计算机科学";
        u1.position = "工程师";
        newUserAt(2, "Alice", "13900000000", "abc12345").company = "星火资本";
        newUserAt(3, "阿强", "13700000000", null);
        for (int i = 0; i < MEMBER_NAMES.length; i++) {
            User m = newUserAt(10 + i, MEMBER_NAMES[i], null, null);
            m.company = COMPANIES[i % COMPANIES.length];
            m.position = POSITIONS[i % POSITIONS.length];
        }
        seedOrgans();
        seedParties();
        seedNews();
        seedLectures();
        seedMoments();
        banner("event", 2, "banner-party-2");
        banner("third", 15, "banner-online-15");
        banner("lecture", 1, "banner-lecture-1");
        banner("information", 1, "banner-news-1");
    }

    User newUserAt(int id, String name, String phone, String password) {
        User u = new User();
        u.id = id;
        u.username = name;
        u.phone = phone;
        u.password = password;
        u.avatar = img("avatar-" + id);
        users.put(id, u);
        return u;
    }

    private void banner(String type, int moduleId, String image) {
        Banner b = new Banner();
        b.type = type;
        b.moduleId = moduleId;
        b.image = img(image);
        banners.add(b);
    }

    private void seedOrgans() {
        String[][] types = {{"企业", "Enterprise"}, {"高校", "University"}, {"社群", "Community"}, {"媒体", "Media"}};
        for (int i = 0; i < types.length; i++) {
            OrganType t = new OrganType();
            t.id = i + 1;
            t.name = types[i][0];
            t.enName = types[i][1];
            organTypes.put(t.id, t);
        }
        String[][] rows = {
                {"1", "链科科技", "北京", "区块链基础设施"}, {"2", "青云大学区块链实验室", "北京", "学术研究"},
                {"3", "杭州开发者社区", "杭州", "技术社群"}, {"4", "北辰传媒", "上海", "科技媒体"},
                {"1", "星火资本", "深圳", "早期投资"}, {"3", "设计师联盟", "南京", "设计社群"},
                {"2", "西京大学创业中心", "西安", "创新创业"}, {"1", "蓝海数据", "上海", "数据服务"},
                {"3", "城市跑团", "深圳", "运动社群"}, {"4", "数字前沿周刊", "北京", "行业观察"},
                {"1", "云帆网络", "杭州", "云计算"}, {"3", "开源之夏社区", "西安", "开源社群"},
                {"2", "海滨大学", "深圳", "高校"}, {"4", "产品观察", "上海", "产品媒体"}};
        for (int i = 0; i < rows.length; i++) {
            Organ o = new Organ();
            o.id = i + 1;
            o.typeId = Integer.parseInt(rows[i][0]);
            o.name = rows[i][1];
            o.city = rows[i][2];
            o.label = rows[i][3];
            o.brief = o.name + "位于" + o.city + "，专注于" + o.label + "。我们定期举办线下活动与线上分享，"
                    + "连接开发者、创业者与研究者，欢迎关注我们的活动与资讯，一起探索技术与社区的更多可能。";
            o.phone = "010-6000" + (1000 + i);
            o.weixin = "organ_" + o.id;
            organs.put(o.id, o);
        }
    }

    /** One party; offsets in hours from now. */
    private Party party(int id, String title, String city, double startH, double lengthH, int organ) {
        Party p = new Party();
        p.id = id;
        p.title = title;
        p.online = city == null;
        p.city = city == null ? "" : city;
        p.address = city == null ? "线上直播" : city + "市" + (id % 2 == 0 ? "朝阳区望京街" : "高新区创业路") + (10 + id) + "号";
        p.start = now + (long) (startH * HOUR);
        p.end = p.start + (long) (lengthH * HOUR);
        p.organId = organ;
        p.readingVolume = 100 + id * 37;
        p.latitude = 30.0 + id * 0.31;
        p.longitude = 110.0 + id * 0.47;
        JsonObject speaker = new JsonObject();
        speaker.addProperty("avatar", img("avatar-speaker-" + id));
        speaker.addProperty("name", MEMBER_NAMES[id % MEMBER_NAMES.length] + "老师");
        speaker.addProperty("title", organs.get(organ).name + " " + POSITIONS[id % POSITIONS.length]);
        if (id % 3 != 0) {
            p.speakers.add(speaker);
        }
        p.form.add(field("input", "姓名", true, "请输入您的姓名", 20, null));
        p.form.add(field("input", "公司", false, "请输入您的公司", 30, null));
        parties.put(id, p);
        ticket(p, "普通票", 0, "免费入场，请准时到达", 50);
        return p;
    }

    static JsonObject field(String type, String name, boolean must, String placeholder, int max, String[] options) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("name", name);
        f.addProperty("must", must);
        f.addProperty("placeholder", placeholder);
        f.addProperty("max_length", max);
        f.addProperty("answer", "");
        JsonArray values = new JsonArray();
        if (options != null) {
            for (String o : options) {
                values.add(o);
            }
        }
        f.add("value", values);
        return f;
    }

    private Ticket ticket(Party p, String name, int price, String remark, int stock) {
        Ticket t = new Ticket();
        t.id = p.id * 10 + p.ticketIds.size() + 1;
        t.partyId = p.id;
        t.name = name;
        t.price = price;
        t.remark = remark;
        t.stock = stock;
        tickets.put(t.id, t);
        p.ticketIds.add(t.id);
        return t;
    }

    Registration register(int userId, Party p, int ticketId) {
        Registration r = new Registration();
        r.userId = userId;
        r.partyId = p.id;
        r.ticketId = ticketId;
        r.approved = p.registerAudit;
        registrations.add(r);
        return r;
    }

    void signIn(Party p, Registration r) {
        r.signedIn = true;
        r.number = String.format("%03d", ++p.lastNumber);
    }

    private void seedParties() {
        // offline parties
        Party p1 = party(1, "区块链技术沙龙·北京站", "北京", -1, 4, 1);
        ticket(p1, "VIP票", 0, "含茶歇与嘉宾合影", 0);
        Party p2 = party(2, "创业者周末交流会", "北京", 72, 5, 5);
        p2.form.add(field("textarea", "自我介绍", true, "简单介绍一下自己", 200, null));
        p2.form.add(field("radio", "性别", true, "请选择性别", 0, new String[]{"男", "女"}));
        p2.form.add(field("checkbox", "感兴趣的话题", true, "可多选", 0, new String[]{"融资", "产品", "技术", "市场"}));
        Party p3 = party(3, "数字藏品设计工作坊", "杭州", -2, 5, 3);
        p3.doubleSignIn = true;
        p3.signOutAt = now - 10 * MIN;
        Party p4 = party(4, "Web3 开发者大会", "深圳", -1, 5, 5);
        p4.doubleSignIn = true;
        p4.signOutAt = p4.end - 30 * MIN;
        Party p5 = party(5, "产品经理线下读书会", "上海", 48, 3, 14);
        tickets.get(p5.ticketIds.get(0)).stock = 1;
        party(6, "智能合约安全研讨会", "上海", -240, 4, 8);
        Party p7 = party(7, "设计师夜谈", "南京", 240, 3, 6);
        p7.signupOpen = false;
        Party p8 = party(8, "开源社区年度聚会", "西安", 120, 6, 12);
        p8.registerAudit = false;
        Party p9 = party(9, "金融科技论坛", "北京", -2, 6, 10);
        p9.signupOpen = false;
        Party p10 = party(10, "摄影爱好者城市漫步", "杭州", 96, 4, 11);
        ticket(p10, "摄影指导票", 99, "含专业摄影师全程指导", 20);
        party(11, "跑步俱乐部晨跑", "深圳", -120, 2, 9);
        party(12, "亲子科学实验日", "南京", 150, 4, 6);
        Party p13 = party(13, "大学生职业规划讲座", "西安", 300, 2, 7);
        p13.signupOpen = false;
        party(14, "咖啡品鉴会", "上海", -0.5, 3, 4);
        // online parties
        String[] online = {"线上直播：区块链入门", "线上分享：NFT 市场观察", "线上课程：Solidity 实战",
                "线上圆桌：远程办公", "线上读书会：《黑客与画家》", "线上工作坊：数据可视化", "线上访谈：独立开发者",
                "线上黑客松说明会", "线上讲座：隐私计算", "线上路演：早期项目", "线上答疑：钱包安全", "线上沙龙：DAO 治理"};
        double[] startsH = {48, -1, -0.5, -200, 30, 80, -1.5, 130, -0.2, 60, -400, 170};
        for (int i = 0; i < online.length; i++) {
            Party p = party(15 + i, online[i], null, startsH[i], 2, 1 + i % 14);
            p.signupOpen = false;
            p.partyLink = i == 1 ? server.baseUrl() + "live/" + p.id : i == 2 ? "rtmp://live.partyapp.example/room/" + p.id : "";
        }
        // past weekly runs of 城市跑团 (organisation 9): with parties 11 and 23 it has more than a page of parties
        for (int i = 0; i < 9; i++) {
            party(27 + i, "城市跑团周末约跑第" + (9 - i) + "期", "深圳", -168 * (i + 3), 2, 9);
        }
        for (Party p : parties.values()) {
            p.description = "<h3>" + p.title + "</h3><p>" + (p.online ? "本次活动在线上举行，" : "本次活动在" + p.address + "举行，")
                    + "由" + organs.get(p.organId).name + "主办。欢迎对该主题感兴趣的朋友参加，现场将有嘉宾分享与自由交流环节。</p>"
                    + "<p><img src=\"" + img("content-party-" + p.id) + "\"/></p><p>活动流程：签到、主题分享、圆桌讨论、自由交流。</p>";
        }
        // registrations: user 1, and the sample members for the member lists
        register(1, p1, p1.ticketIds.get(0));
        signIn(p3, register(1, p3, p3.ticketIds.get(0)));
        signIn(p4, register(1, p4, p4.ticketIds.get(0)));
        signIn(parties.get(6), register(1, parties.get(6), parties.get(6).ticketIds.get(0)));
        register(2, p8, p8.ticketIds.get(0));
        for (int i = 0; i < MEMBER_NAMES.length; i++) {
            register(10 + i, p1, p1.ticketIds.get(0));
            if (i < 6) {
                register(10 + i, p3, p3.ticketIds.get(0));
                register(10 + i, parties.get(6), parties.get(6).ticketIds.get(0));
            }
        }
        for (Registration r : registrations) {
            tickets.get(r.ticketId).stock = Math.max(0, tickets.get(r.ticketId).stock - 1);
        }
        users.get(1).collectedParties.addAll(Arrays.asList(2, 15, 6));
        users.get(1).appointments.add(19);
    }

    private void seedNews() {
        String[][] topics = {
                {"零知识证明", "跨链桥", "Layer2 扩容", "共识算法", "钱包安全", "智能合约审计"},
                {"城市黑客松", "开发者沙龙", "社区年会", "创业营", "设计周", "读书会"},
                {"数字资产监管", "行业融资", "开源生态", "数据要素市场", "Web3 就业", "产业园区"}};
        String[][] suffixes = {{"入门指南", "进阶实践"}, {"精彩回顾", "报名开启"}, {"观察报告", "年度盘点"}};
        String[] authors = {"链闻编辑部", "技术小组", "活动组", "行业研究员"};
        int id = 1;
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < 12; i++) {
                News n = new News();
                n.id = id++;
                n.category = c + 1;
                n.title = topics[c][i % 6] + suffixes[c][i / 6];
                n.author = authors[(n.id) % authors.length];
                n.organId = 1 + n.id % 14;
                n.source = organs.get(n.organId).name;
                n.released = now - (long) n.id * 7 * HOUR;
                n.content = "<p>" + n.title + "：本文由" + n.source + "整理发布。</p><p><img src=\"" + img("content-news-" + n.id)
                        + "\"/></p><p>我们从背景、现状与趋势三个方面展开介绍，帮助读者快速了解这一主题。</p>";
                news.put(n.id, n);
            }
        }
        // the monthly reports of 城市跑团 (organisation 9), older than the rest: more than a page of its articles
        for (int i = 0; i < 8; i++) {
            News n = new News();
            n.id = id++;
            n.category = 3;
            n.title = "城市跑团月报第" + (8 - i) + "期";
            n.author = authors[n.id % authors.length];
            n.organId = 9;
            n.source = organs.get(n.organId).name;
            n.released = now - (long) n.id * 7 * HOUR;
            n.content = "<p>" + n.title + "：本文由" + n.source + "整理发布。</p>";
            news.put(n.id, n);
        }
        users.get(1).collectedNews.addAll(Arrays.asList(3, 14, 25));
        users.get(1).likedNews.add(3);
    }

    private void seedLectures() {
        String[] titles = {"区块链与数字经济", "密码学基础", "去中心化金融概论", "智能合约开发入门",
                "数据隐私与合规", "分布式系统设计", "数字身份", "技术创业方法论"};
        int[] days = {0, 0, 1, 2, 5, -1, -3, 10};
        int[] hours = {10, 8, 14, 19, 10, 14, 9, 15};
        String[] cities = {"北京", "上海", "北京", "杭州", "深圳", "北京", "上海", "南京"};
        long today = dayStart(now);
        for (int i = 0; i < titles.length; i++) {
            Lecture l = new Lecture();
            l.id = i + 1;
            l.title = titles[i];
            l.label = i % 2 == 0 ? "公开课" : "专题讲座";
            l.city = cities[i];
            l.address = cities[i] + "市青云大学报告厅" + (i + 1) + "0" + (i + 1);
            l.start = today + days[i] * DAY + hours[i] * HOUR;
            // the second of today's lectures lasts until late evening, so it can be joined all day
            l.end = i == 1 ? today + DAY - MIN : l.start + 2 * HOUR;
            l.latitude = 39.9 + i * 0.1;
            l.longitude = 116.3 + i * 0.1;
            l.description = "<p>" + l.title + "：由" + MEMBER_NAMES[i] + "教授主讲，面向对该领域感兴趣的同学与从业者。</p><p><img src=\""
                    + img("content-lecture-" + l.id) + "\"/></p><p>讲座结束后设有问答环节。</p>";
            lectures.put(l.id, l);
        }
        users.get(1).collectedLectures.addAll(Arrays.asList(1, 3));
        users.get(1).registeredLectures.add(1);
    }

    private Moment moment(int id, int user, String content, int images, Integer party, boolean priv, double agoH) {
        Moment m = new Moment();
        m.id = id;
        m.userId = user;
        m.content = content;
        for (int i = 0; i < images; i++) {
            m.images.add(img("moment-" + id + "-" + i));
        }
        m.partyId = party;
        m.isPrivate = priv;
        m.created = now - (long) (agoH * HOUR);
        moments.put(id, m);
        return m;
    }

    Comment comment(int momentId, int userId, Integer parentId, String content, long created) {
        Comment c = new Comment();
        c.id = newId();
        c.momentId = momentId;
        c.userId = userId;
        c.parentId = parentId;
        c.rootId = parentId == null ? null : (comments.get(parentId).rootId != null ? comments.get(parentId).rootId : parentId);
        c.content = content;
        c.created = created;
        comments.put(c.id, c);
        return c;
    }

    Notice notice(int userId, int fromUserId, int momentId, String content, long created) {
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.fromUserId = fromUserId;
        n.momentId = momentId;
        n.content = content;
        n.created = created;
        notices.put(n.id, n);
        return n;
    }

    private void seedMoments() {
        String[] texts = {"今天参加了区块链技术沙龙，收获满满！", "分享几张活动现场的照片，气氛很棒。", "有没有一起去杭州工作坊的朋友？",
                "读完《黑客与画家》，推荐给大家。", "周末的跑步活动太累了，但很开心。", "新写的合约终于通过审计了 🎉",
                "求推荐好用的钱包。", "记录一下今天的学习笔记：零知识证明的基本思路。", "咖啡品鉴会上认识了很多新朋友。",
                "第一次参加线上路演，有点紧张。", "城市漫步拍到的晚霞。", "开源社区年度聚会报名了！", "这周的讲座很有启发。",
                "只给自己看的备忘：下周三交报告。"};
        int[] authors = {1, 10, 2, 11, 12, 1, 13, 3, 14, 15, 16, 2, 17, 1};
        int[] imageCounts = {3, 4, 1, 0, 2, 1, 0, 0, 4, 0, 1, 2, 0, 0};
        Integer[] linked = {1, 1, 3, null, 11, null, null, null, 14, 24, 10, 8, null, null};
        for (int i = 0; i < texts.length; i++) {
            moment(i + 1, authors[i], texts[i], imageCounts[i], linked[i], i == 13, i * 5 + 1);
        }
        // moment 1: many top-level comments (two pages) and one comment with more than three replies
        for (int i = 0; i < 13; i++) {
            comment(1, 10 + i % MEMBER_NAMES.length, null, "评论" + (i + 1) + "：活动很精彩，下次一定参加！", now - (60 - i * 3) * MIN);
        }
        Comment top = comment(1, 2, null, "请问下次活动什么时候？", now - 50 * MIN);
        Comment r1 = comment(1, 1, top.id, "下个月还有一场，关注主办方就能看到。", now - 45 * MIN);
        comment(1, 2, r1.id, "好的，谢谢！", now - 40 * MIN);
        comment(1, 11, top.id, "我也想知道。", now - 35 * MIN);
        comment(1, 12, top.id, "已经报名了下一场。", now - 30 * MIN);
        comment(1, 1, top.id, "欢迎大家一起来！", now - 25 * MIN);
        comment(6, 2, null, "恭喜恭喜！", now - 20 * HOUR);
        comment(6, 11, null, "厉害，求分享经验。", now - 19 * HOUR);
        moments.get(1).likes.addAll(Arrays.asList(2, 10, 11, 12));
        moments.get(6).likes.addAll(Arrays.asList(2, 3));
        users.get(1).likedMoments.add(3);
        moments.get(3).likes.add(1);
        // notices of user 1 (two pages, some unread)
        for (int i = 0; i < 12; i++) {
            int from = i % 2 == 0 ? 2 : 10 + i;
            boolean like = i % 3 == 0;
            Notice n = notice(1, from, i % 2 == 0 ? 1 : 6, (like ? "赞了你的动态" : "评论了你的动态：说得好！"), now - (i + 1) * 2 * HOUR);
            n.read = i >= 5;
        }
    }
}
