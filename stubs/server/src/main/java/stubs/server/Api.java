/*
 * stubs/server — STAND-IN for the app's backend (not the real service): the route table and the
 * endpoint logic of the stub HTTP API server. Every answer is computed from the Store; the JSON
 * names are those the app's response classes declare (@SerializedName in model/server/*,
 * model/server/model/*, http/model/User, http/model/SharedImage). Failures use the app's ErrorCode
 * numbers.
 *
 * Choices the app's code leaves open (its classes for them are missing), stated here once:
 *  - NoticeType numbers (noti_type): the N_* constants below (as model/NoticeType.kt numbers them).
 *  - Chat sync answer (ChatSyncResponse): {"chatRoom":{id:JsonChatRoom},"chat":{id:JsonChat},"lastChatId":"n"}
 *    plus the common "user"/"image" maps; chat ids are increasing numbers (as strings).
 *  - Send chat (SendChatRequest): POST /api/peep/chat?v=2 {"to":uid,"msg":text,"imageId":id?,"lastChatId":n},
 *    answered like a chat sync from lastChatId.
 *  - Open chat creation (CreateOpenChattingresponse): {"roomId":id,"openChat":{list,room}}.
 *  - Shipping address (ShippingData): stored and returned under the keys SendShippingInfoRequest sends.
 *  - Image popups (ImagePopupResponse / BillboardImageResponse): {"url","width","height"}.
 *  - In-app purchase: /shop/iap credits a pack only for an orderId and purchaseToken the billing provider sold,
 *    i.e. registered through POST /api/test/fn {"fnName":"providerPurchase","orderId","productId","purchaseToken"}.
 */
package stubs.server;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Part;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;
import stubs.server.Store.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.List;

final class Api {
    // ErrorCode numbers of the app
    static final int NO_USER_FOUND = 100000, INVALID_LAST_NAME = 200000, INVALID_FIRST_NAME = 200001,
            INVALID_USERNAME = 200002, INVALID_PASSWORD = 200003, USERNAME_TAKEN = 200004, ALREADY_SPONSOR = 200005,
            CANNOT_SPON_SELF = 200006, INVALID_BIRTH_DATE = 200100, EMAIL_TAKEN = 200101, INVALID_EMAIL = 200102,
            IMAGE_INVALID_FORMAT = 200103, IMAGE_INVALID_SIZE = 200104, LOGIN_AUTH_FAILED = 200200,
            LOGIN_REQUIRED = 200201, NOT_EXISTING_USER = 200300, GALLERY_INVALID_PARAM = 200400,
            GALLERY_MAX_SHARE_EXCEEDS = 200401, PHONE_INVALID_FORMAT = 200500, PHONE_AUTH_TOO_FREQUENT = 200501,
            PHONE_ALREADY_AUTHENTICATED = 200502, PHONE_VERIFICATION_FAILED = 200503,
            PHONE_VERIFICATION_RESTART_REQUIRED = 200504, SEARCH_INVALID_QUERY = 200600, INVALID_PARAM = 201002,
            IAP_ALREADY_IN_USE = 201404, IAP_INVALID_RECEIPT = 201405;

    // NoticeType numbers (noti_type)
    static final int N_REQUEST_FRIEND = 1, N_CONFIRMED_FRIEND = 2, N_SOMEONE_PEEPING = 3, N_SELECTIVE_SHARE = 4,
            N_FRIEND_SHARE = 5, N_OPEN_SHARE = 6, N_RESHOWN_PUBLIC = 7, N_RESHOWN_SELECTIVE = 8,
            N_RESHOWN_FRIENDS = 9, N_RESHOWED = 10, N_RESHOWED_SOMEONE = 11, N_COMMENTED = 12, N_POKED = 13,
            N_SPONSOR = 14, N_GALLERY_EMPTY = 15, N_REWARD_RESHOW_RECEIVED = 16;

    // amounts of free feeds the server hands out, and the feed packs it sells
    static final int SIGNUP_FEEDS = 100, DAILY_FEEDS = 10, AD_FEEDS = 5, SPONSOR_FEEDS = 50, PUBLIC_SHARE_FEEDS = 10,
            VIEW_CHECK_COST = 1, MEMORY_SLOTS = 20, PAGE = 30, MAX_IMAGE_BYTES = 10 << 20;
    static final long DEFAULT_EXPIRY_S = 24 * 3600, OPEN_CHAT_IDLE_MS = 30 * 60 * 1000L;
    static final String APP_PACKAGE = "co.alnoto.peeper", EVENT_CODE = "IAP_201711_GOODS";
    static final Map<String, Integer> PACKS = new LinkedHashMap<>();
    static final Map<String, int[]> POPUPS = new LinkedHashMap<>();
    static {
        PACKS.put("co.alnoto.peeper.feeds01", 500);
        PACKS.put("co.alnoto.peeper.feeds02", 1500);
        PACKS.put("co.alnoto.peeper.feeds03", 3000);
        for (String s : new String[]{"a01", "a02", "a03", "a04", "a05", "b01", "b02", "b03", "b04", "b05"})
            for (String r : new String[]{"kor", "wld"})
                PACKS.put("co.alnoto.peeper.event_" + s + "_" + r, s.startsWith("a") && !s.equals("a04") ? 10000 : 20000);
        POPUPS.put("HOW_TO_ELECT_MONTHLY_AWARD", new int[]{720, 1280, 0xff7a5c});
        POPUPS.put("ANNIVERSARY_OF_MONTH", new int[]{720, 960, 0x5c9dff});
        POPUPS.put("BILLBOARD_MONTHLY_AWARD", new int[]{720, 1080, 0xffc94d});
    }

    interface H { Object h(Req r) throws Exception; }

    static final class Route {
        final String method; final String[] segs; final boolean auth; final H h;
        Route(String method, String pattern, boolean auth, H h) { this.method = method; this.segs = pattern.substring(1).split("/"); this.auth = auth; this.h = h; }
    }

    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    Store st = new Store();
    String base = "http://127.0.0.1:8808";

    private void on(String method, String pattern, boolean auth, H h) { routes.add(new Route(method, pattern, auth, h)); }

    Api() {
        // sign
        on("POST", "/api/peep/user/login", false, this::login);
        on("POST", "/api/peep/user", false, this::signUp);
        on("POST", "/api/peep/phone/auth", false, this::phoneAuth);
        on("POST", "/api/peep/phone/verify", false, this::phoneVerify);
        on("POST", "/api/peep/password/reset", false, this::passwordReset);
        on("POST", "/api/peep/logout", false, this::logout);
        on("POST", "/api/peep/user/deactivate", true, this::deactivate);
        // users
        on("POST", "/api/peep/user/profile", true, this::profile);
        on("POST", "/api/peep/user/profile/image", true, this::profileImage);
        on("GET", "/api/peep/user/profile/address", true, r -> addressOut(r.me));
        on("POST", "/api/peep/user/profile/address", true, this::setAddress);
        on("POST", "/api/peep/user/sponsor/{un}", true, this::sponsor);
        on("POST", "/api/peep/user/follow/multi", true, this::followMulti);
        on("GET", "/api/peep/users/celebs", true, this::celebs);
        on("GET", "/api/peep/user/{uid}", true, this::userProfile);
        on("POST", "/api/peep/user/{uid}/{action}", true, this::userAction);
        on("GET", "/api/peep/social", true, this::social);
        on("GET", "/api/peep/users", true, this::userList);
        on("GET", "/api/peep/notification", true, this::notifications);
        on("POST", "/api/peep/search", true, this::search);
        on("POST", "/api/peep/search/phone", true, this::searchPhone);
        on("POST", "/api/peep/device", true, r -> { r.me.devices.add(req(r, "token")); return out(); });
        on("POST", "/api/peep/device/remove", true, r -> { r.me.devices.remove(r.s("token")); return out(); });
        on("POST", "/api/peep/notiSetting", true, this::notiSetting);
        on("GET", "/api/peep/notice", true, r -> out("notices", st.popupNotices));
        on("GET", "/api/peep/popup/image/{kind}", true, this::popupImage);
        // images
        on("POST", "/api/peep/images/prepare", true, this::prepare);
        on("POST", "/api/peep/images", true, this::upload);
        on("POST", "/api/peep/image/{id}/reshow", true, this::reshow);
        on("POST", "/api/peep/image/{id}/reshow/undo", true, this::undoReshow);
        on("POST", "/api/peep/image/{id}/remove", true, this::removeImage);
        on("POST", "/api/peep/image/{id}/report", true, this::report);
        on("GET", "/api/peep/image/{id}/view", true, this::view);
        on("GET", "/api/peep/image/{id}/view/{viewer}", true, this::viewCheck);
        on("POST", "/api/peep/feed/user/{uid}", true, r -> gift(r, null, r.p("uid")));
        on("POST", "/api/peep/feed/image/{id}", true, r -> gift(r, r.p("id"), null));
        on("GET", "/api/peep/feed/rank/user/{uid}", true, r -> fanRank(r, r.p("uid"), null));
        on("GET", "/api/peep/feed/rank/image/{id}", true, r -> fanRank(r, null, r.p("id")));
        // chat
        on("GET", "/api/peep/chat/sync", true, r -> chatSync(r.me, r.qLong("lastChatId", 0), (int) r.qLong("pageSize", 500), null));
        on("POST", "/api/peep/chat/images/users", true, this::createRooms);
        on("POST", "/api/peep/chat", true, this::sendChat);
        on("POST", "/api/peep/chat/{room}/mark", true, this::markRoom);
        on("GET", "/api/peep/me/chat", true, this::meChat);
        // open chat
        on("POST", "/api/peep/open_chat", true, this::openChat);
        on("POST", "/api/peep/open_chat/{id}/{action}", true, this::openChatAction);
        // discovery and awards
        on("GET", "/api/peep/discovery", true, this::discovery);
        on("GET", "/api/peep/discovery/image", true, r -> {
            Map<String, Object> o = out();
            o.put("discoveryImage", discoveryImages(r.me, r.qLong("ct", Long.MAX_VALUE), o));
            return o;
        });
        on("GET", "/api/peep/rank/today/{kind}", true, this::rankToday);
        on("GET", "/api/peep/rank/month/score", true, this::rankMonthScore);
        on("GET", "/api/peep/rank/award/notice", true, this::awardNotice);
        on("GET", "/api/peep/rank/history/{uid}", true, this::rankHistory);
        // memories
        on("GET", "/api/peep/memories", true, this::memories);
        on("POST", "/api/peep/memory/reserve", true, r -> { st.memReserved.add(r.me.uid); return me(r.me); });
        on("POST", "/api/peep/memory/{mem}/image/{image}", true, this::deleteMemoryImages);
        // rewards and shop
        on("GET", "/api/peep/gift/daily", true, r -> onceADay(r.me, true));
        on("GET", "/api/peep/reward/ad", true, r -> onceADay(r.me, false));
        on("GET", "/api/peep/shop/event/{code}", true, this::shopEvent);
        on("POST", "/api/peep/shop/iap", true, this::iap);
        // test API
        on("POST", "/api/test/fn", false, this::testFn);
        on("POST", "/api/test/beforeEach", false, r -> { st = new Store(); return out("ok", 1); });
        on("POST", "/api/test/image/{id}/expire", false, r -> { base(image(r.p("id"))).expireAt = now() - 1; return out("ok", 1); });
        // files and pages
        on("GET", "/files/{id}", false, this::file);
        on("GET", "/terms", false, r -> Raw.html("Terms of Use", "<p>These are the terms of use of this test server (language: "
                + esc(r.q("lang")) + "). Photos you share are shown to the people you choose until their time is over.</p>"));
        on("GET", "/privacy", false, r -> Raw.html("Privacy Policy", "<p>This test server keeps what you send it in memory only, until it stops (language: "
                + esc(r.q("lang")) + ").</p>"));
        on("GET", "/billboard/daily", false, r -> rankingPage("Today's ranking", dayStart(now())));
        on("GET", "/ranking", false, r -> rankingPage("This month's ranking", monthStart(now())));
    }

    synchronized Object dispatch(Req r) throws Exception {
        base = r.base;
        String[] segs = r.path.substring(1).split("/");
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.segs.length != segs.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (rt.segs[i].startsWith("{")) params.put(rt.segs[i].substring(1, rt.segs[i].length() - 1), StubServer.dec(segs[i]));
                else ok = rt.segs[i].equals(segs[i]);
            }
            if (!ok) continue;
            r.params.putAll(params);
            String uid = r.token == null ? null : st.tokens.get(r.token);
            r.me = uid != null && st.alive(uid) ? st.users.get(uid) : null;
            if (rt.auth && r.me == null) throw new ApiError(LOGIN_REQUIRED, "Please log in.");
            return rt.h.h(r);
        }
        if (r.path.startsWith("/api/")) throw new ApiError(INVALID_PARAM, "No such endpoint: " + r.method + " " + r.path);
        return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    static long now() { return System.currentTimeMillis(); }
    static Map<String, Object> out() { return new LinkedHashMap<>(); }
    static Map<String, Object> out(String k, Object v) { Map<String, Object> o = out(); o.put(k, v); return o; }
    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static ApiError err(int code, String msg) { return new ApiError(code, msg); }
    static String req(Req r, String k) { String v = r.s(k); if (empty(v)) throw err(INVALID_PARAM, "Missing " + k + "."); return v; }
    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    String url(String file) { return file == null ? null : base + "/files/" + file; }

    User user(String uid) {
        if (uid == null || !st.alive(uid)) throw err(NOT_EXISTING_USER, "This user does not exist.");
        return st.users.get(uid);
    }

    Image image(String id) {
        Image i = id == null ? null : st.images.get(id);
        if (i == null || i.deleted) throw err(GALLERY_INVALID_PARAM, "This photo does not exist.");
        return i;
    }

    Image base(Image i) { return st.base(i); }

    Map<String, Object> map(Map<String, Object> o, String key) {
        @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o.get(key);
        if (m == null) { m = new LinkedHashMap<>(); o.put(key, m); }
        return m;
    }

    /** The current user as "me" (and in the "user" map, with the notification settings). */
    Map<String, Object> me(User me) {
        Map<String, Object> o = out();
        o.put("me", userJson(me, me.uid));
        map(o, "user").put(me.uid, o.get("me"));
        o.put("notiSetting", me.noti);
        return o;
    }

    void addUser(Map<String, Object> o, String uid, String viewer) {
        User u = st.users.get(uid);
        if (u != null) map(o, "user").put(uid, userJson(u, viewer));
    }

    void addImage(Map<String, Object> o, Image i, String viewer) {
        if (i.orig != null && st.images.containsKey(i.orig)) map(o, "image").put(i.orig, imageJson(st.images.get(i.orig), viewer));
        map(o, "image").put(i.id, imageJson(i, viewer));
        addUser(o, i.owner, viewer);
    }

    Map<String, Object> userJson(User u, String viewer) {
        Map<String, Object> m = out();
        boolean self = u.uid.equals(viewer);
        m.put("uid", u.uid);
        m.put("status", u.deleted ? 9 : u.status);
        if (u.deleted) return m;
        m.put("accountType", u.accountType);
        m.put("first_name", u.first);
        m.put("last_name", u.last);
        m.put("un", u.un);
        m.put("image", url(u.imageFile));
        m.put("image_t", url(u.imageT));
        m.put("image_t_m", url(u.imageTM));
        m.put("friend", self ? 0 : st.friendState(viewer, u.uid));
        m.put("follow", !self && st.follows(viewer, u.uid) ? 1 : 0);
        m.put("blocked", !self && st.blocked(viewer, u.uid) ? 1 : 0);
        m.put("shared_images", st.imagesOf(u.uid, viewer));
        m.put("peeper_count", st.followers(u.uid).size());
        m.put("peeping_count", st.following(u.uid).size());
        m.put("friends_count", st.friendsOf(u.uid).size());
        m.put("msg", u.msg);
        m.put("city", u.city);
        m.put("timezone", u.tz);
        m.put("gender", u.gender);
        m.put("birth_year", u.birthYear);
        m.put("birth_month", u.birthMonth);
        m.put("birth_day", u.birthDay);
        m.put("totalReceivedFeeds", st.receivedBy(u.uid, null, null, false));
        m.put("storedFeed", st.receivedBy(u.uid, null, null, true));
        m.put("createdAt", u.createdAt);
        long latest = 0;
        for (Image i : st.images.values()) if (i.owner.equals(u.uid) && !i.deleted) latest = Math.max(latest, i.ct);
        if (latest > 0) m.put("latestUploadAt", latest);
        m.put("accViewCount", u.accView);
        m.put("attentionCount", u.attention);
        if (self) {
            m.put("email", u.email);
            m.put("phone", u.phone);
            m.put("phone_orig", u.phoneOrig);
            m.put("phone_status", u.phoneStatus);
            m.put("feed_c", u.feedC);
            m.put("feed_g", u.feedG);
            m.put("usedMemSlotCnt", memoryDays(u).size());
            m.put("maxMemSlotCnt", MEMORY_SLOTS);
            m.put("isMemUnlimit", 0);
        }
        return m;
    }

    Map<String, Object> imageJson(Image i, String viewer) {
        Image b = base(i);
        boolean own = i.owner.equals(viewer), gone = b.deleted || i.deleted;
        boolean hide = gone || (!own && st.expired(i, now()));
        Map<String, Object> m = out();
        m.put("id", i.id);
        m.put("link", hide ? null : url(b.file));
        m.put("link_t", gone ? null : url(b.thumb)); // the app reads a photo without a thumbnail as deleted
        m.put("org_id", i.orig);
        m.put("rel", i.orig != null ? 2 : st.reshareOf(i.id, viewer) != null ? 2 : i.undone.contains(viewer) ? 9 : 1);
        m.put("rc", i.views.size());
        m.put("rsc", st.reshowCount(b));
        m.put("storedFeed", st.receivedByImage(i.id));
        m.put("num_accessible", st.audience(i).size());
        m.put("tags", b.tags);
        m.put("reshow_enabled", b.reshow);
        m.put("width", b.w);
        m.put("height", b.h);
        m.put("owner", i.owner);
        m.put("permission", i.permission);
        m.put("expire_at", b.expireAt);
        m.put("chat_enabled", i.chat);
        m.put("download_enabled", b.download);
        long lastChat = 0; int unread = 0; boolean hasChat = false;
        for (Room room : st.rooms.values()) {
            if (!i.id.equals(room.imageId) || !room.users.contains(viewer)) continue;
            if (room.lastChatId > 0) hasChat = true;
            lastChat = Math.max(lastChat, room.lastChatAt);
            unread += unread(room, viewer);
        }
        m.put("hasChat", hasChat ? 1 : 0);
        m.put("shared_with", own ? st.audience(i) : new ArrayList<String>());
        m.put("ct", i.ct);
        m.put("last_chat_at", lastChat);
        m.put("unread", unread);
        return m;
    }

    /** Pages a newest-first id list by the times in seq: mode 1 newer than cursor, mode 2 older. */
    Map<String, Object> page(List<String> ids, Map<String, Long> seq, Req r) {
        long cursor = r.qLong("cursor", 0);
        int mode = (int) r.qLong("mode", 1), size = (int) Math.max(1, r.qLong("pageSize", 1000));
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            long t = seq.get(id);
            if (cursor > 0 && (mode == 2 ? t >= cursor : t <= cursor)) continue;
            if (list.size() < size) list.add(id);
        }
        Map<String, Object> o = out();
        o.put("list", list);
        o.put("cursorRecent", String.valueOf(list.isEmpty() ? cursor : seq.get(list.get(0))));
        o.put("cursorOlder", list.isEmpty() ? null : String.valueOf(seq.get(list.get(list.size() - 1))));
        return o;
    }

    // ------------------------------------------------------------------ sign

    User findByLogin(String id) {
        if (id == null) return null;
        for (User u : st.users.values())
            if (!u.deleted && (id.equalsIgnoreCase(u.un) || id.equalsIgnoreCase(u.email) || id.equals(u.uid))) return u;
        return null;
    }

    Map<String, Object> session(User u, String token) {
        if (token == null) {
            token = "tk" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            st.tokens.put(token, u.uid);
        }
        Map<String, Object> o = me(u);
        for (String id : st.imagesOf(u.uid, u.uid)) addImage(o, st.images.get(id), u.uid); // my photos, as My page shows them
        o.put("token", token);
        return o;
    }

    Object login(Req r) {
        String un = r.s("un"), pw = r.s("pw");
        if (un == null && pw == null) {
            if (r.me == null) throw err(LOGIN_REQUIRED, "Your session has ended. Please log in again.");
            return session(r.me, r.token);
        }
        User u = findByLogin(un);
        if (u == null || pw == null || !pw.equals(u.pw)) throw err(LOGIN_AUTH_FAILED, "The ID or the password is not correct.");
        return session(u, null);
    }

    static final String UN_RE = "[A-Za-z0-9._]{3,30}", EMAIL_RE = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    void checkUn(String un, User self) {
        if (un == null || !un.matches(UN_RE)) throw err(INVALID_USERNAME, "An ID has 3 to 30 letters, digits, dots or underscores.");
        User o = findByLogin(un);
        if (o != null && o != self && un.equalsIgnoreCase(o.un)) throw err(USERNAME_TAKEN, "This ID is already taken.");
    }

    void checkEmail(String email, User self) {
        if (!email.matches(EMAIL_RE)) throw err(INVALID_EMAIL, "The e-mail address is not valid.");
        for (User u : st.users.values())
            if (u != self && !u.deleted && email.equalsIgnoreCase(u.email)) throw err(EMAIL_TAKEN, "This e-mail address is already in use.");
    }

    Object signUp(Req r) {
        String fn = r.s("first_name"), ln = r.s("last_name"), un = r.s("un"), pw = r.s("pw"), email = r.s("email");
        if (empty(fn)) throw err(INVALID_FIRST_NAME, "Please enter your first name.");
        if (empty(ln)) throw err(INVALID_LAST_NAME, "Please enter your last name.");
        checkUn(un, null);
        if (pw == null || pw.length() < 6) throw err(INVALID_PASSWORD, "A password has at least 6 characters.");
        if (!empty(email)) checkEmail(email, null);
        User u = new User();
        String secret = r.s("secret");
        if (!empty(secret)) {
            PhoneAuth a = st.phoneAuths.get(secret);
            if (a == null || !a.verified) throw err(PHONE_VERIFICATION_RESTART_REQUIRED, "Please verify your phone number again.");
            u.phone = a.phone; u.cc = a.cc; u.phoneStatus = 1;
            st.phoneAuths.remove(secret);
        } else {
            u.phone = empty(r.s("phone")) ? null : digits(r.s("phone"));
            u.cc = r.s("cc");
        }
        u.phoneOrig = r.s("phone");
        u.uid = "u" + st.next();
        u.first = fn.trim(); u.last = ln.trim(); u.un = un; u.pw = pw; u.email = empty(email) ? null : email;
        u.tz = r.s("timezone"); u.city = r.s("city");
        u.createdAt = now();
        u.feedG = SIGNUP_FEEDS;
        st.users.put(u.uid, u);
        return session(u, null);
    }

    Object phoneAuth(Req r) {
        String phone = digits(r.s("phone")), cc = r.s("cc");
        if (phone.length() < 6 || phone.length() > 15 || empty(cc)) throw err(PHONE_INVALID_FORMAT, "The phone number is not valid.");
        for (User u : st.users.values())
            if (!u.deleted && u.phoneStatus == 1 && samePhone(u, cc, phone) && u != r.me)
                throw err(PHONE_ALREADY_AUTHENTICATED, "This phone number is already in use.");
        List<Long> times = st.phoneAuthTimes.computeIfAbsent(cc + phone, k -> new ArrayList<>());
        times.removeIf(t -> t < now() - 60_000);
        if (times.size() >= 5) throw err(PHONE_AUTH_TOO_FREQUENT, "Too many requests. Please try again in a minute.");
        times.add(now());
        // one secret per phone: a resent code keeps the secret the app holds from the first request
        PhoneAuth a = null;
        for (PhoneAuth p : st.phoneAuths.values()) if (p.phone.equals(phone) && p.cc.equalsIgnoreCase(cc) && !p.verified) a = p;
        if (a == null) {
            a = new PhoneAuth();
            a.secret = "ps" + Long.toHexString(random.nextLong());
            st.phoneAuths.put(a.secret, a);
        }
        a.phone = phone; a.cc = cc; a.created = now(); a.failures = 0;
        a.code = String.format("%06d", random.nextInt(1_000_000));
        // The code only goes to this server's standard output, and the test function phoneAuthCode
        // reads it back; no SMS is sent.
        System.out.println("stub server: SMS to +" + cc + " " + phone + ": your code is " + a.code);
        Map<String, Object> o = out("phone", phone);
        o.put("secret", a.secret);
        return o;
    }

    static boolean samePhone(User u, String cc, String phone) {
        String a = digits(u.phone).replaceFirst("^0+", ""), b = phone.replaceFirst("^0+", "");
        return !a.isEmpty() && a.equals(b) && (cc == null || u.cc == null || cc.equalsIgnoreCase(u.cc));
    }

    Object phoneVerify(Req r) {
        String phone = digits(r.s("phone")), cc = r.s("cc"), code = r.s("code"), secret = r.s("secret");
        PhoneAuth a = secret == null ? null : st.phoneAuths.get(secret);
        if (a == null) for (PhoneAuth p : st.phoneAuths.values()) if (p.phone.equals(phone) && p.cc.equalsIgnoreCase(String.valueOf(cc)) && !p.verified) a = p;
        if (a == null || now() - a.created > 10 * 60_000) throw err(PHONE_VERIFICATION_RESTART_REQUIRED, "Please request a new code.");
        if (!a.phone.equals(phone) || code == null || !code.trim().equals(a.code)) {
            if (++a.failures >= 5) { st.phoneAuths.remove(a.secret); throw err(PHONE_VERIFICATION_RESTART_REQUIRED, "Please request a new code."); }
            throw err(PHONE_VERIFICATION_FAILED, "The code is not correct.");
        }
        a.verified = true;
        if (r.me != null) {
            r.me.phone = a.phone; r.me.cc = a.cc; r.me.phoneOrig = r.s("phone"); r.me.phoneStatus = 1;
            st.phoneAuths.remove(a.secret);
            return me(r.me);
        }
        return out();
    }

    Object passwordReset(Req r) {
        User u = findByLogin(r.s("id"));
        if (u == null) throw err(NO_USER_FOUND, "No user was found.");
        // Only a line is printed: no mail goes out and the stored password stays as it is.
        System.out.println("stub server: password reset mail sent to " + (u.email != null ? u.email : u.un));
        return out();
    }

    Object logout(Req r) {
        String t = r.s("token");
        st.tokens.remove(t != null ? t : String.valueOf(r.token));
        return out();
    }

    Object deactivate(Req r) {
        User me = r.me;
        me.deleted = true;
        me.status = 9;
        st.tokens.values().removeIf(me.uid::equals);
        for (User u : st.users.values()) st.dropRelations(me.uid, u.uid);
        for (Image i : st.images.values()) if (i.owner.equals(me.uid)) i.deleted = true;
        for (OpenChat c : st.openChats.values()) if (c.owner.equals(me.uid)) close(c);
        return out("ok", 1);
    }

    // ------------------------------------------------------------------ users

    Object profile(Req r) {
        User me = r.me;
        if (r.has("un") && !r.s("un").equals(me.un)) checkUn(r.s("un"), me);
        if (r.has("email") && !empty(r.s("email"))) checkEmail(r.s("email"), me);
        if (r.has("first_name") && empty(r.s("first_name"))) throw err(INVALID_FIRST_NAME, "Please enter your first name.");
        if (r.has("last_name") && empty(r.s("last_name"))) throw err(INVALID_LAST_NAME, "Please enter your last name.");
        Integer y = r.has("birth_year") ? r.i("birth_year") : me.birthYear, mo = r.has("birth_month") ? r.i("birth_month") : me.birthMonth,
                d = r.has("birth_day") ? r.i("birth_day") : me.birthDay;
        if (r.has("birth_year") || r.has("birth_month") || r.has("birth_day")) {
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            try {
                c.clear();
                c.set(y == null ? 2000 : y, (mo == null ? 1 : mo) - 1, d == null ? 1 : d);
                c.getTime();
                if (c.getTimeInMillis() > now() || (y != null && y < 1900)) throw new IllegalArgumentException();
            } catch (Exception e) {
                throw err(INVALID_BIRTH_DATE, "The birth date is not valid.");
            }
        }
        if (r.has("password") && !empty(r.s("password"))) {
            if (!String.valueOf(r.s("oldPassword")).equals(me.pw))
                throw err(LOGIN_AUTH_FAILED, "The current password is not correct.");
            if (r.s("password").length() < 6) throw err(INVALID_PASSWORD, "A password has at least 6 characters.");
            me.pw = r.s("password");
        }
        if (r.has("un")) me.un = r.s("un");
        if (r.has("email")) me.email = empty(r.s("email")) ? null : r.s("email");
        if (r.has("first_name")) me.first = r.s("first_name").trim();
        if (r.has("last_name")) me.last = r.s("last_name").trim();
        if (r.has("msg")) me.msg = r.s("msg");
        if (r.has("gender")) me.gender = r.i("gender");
        if (r.has("timezone")) me.tz = r.s("timezone");
        if (r.has("city")) me.city = r.s("city");
        me.birthYear = y; me.birthMonth = mo; me.birthDay = d;
        return me(me);
    }

    /** Stores image bytes (and two smaller copies) and returns the ids {full, thumb, medium, w, h}. */
    Object[] storeImage(Part p) {
        if (p == null || p.data == null || p.data.length == 0) throw err(IMAGE_INVALID_FORMAT, "No image was sent.");
        if (p.data.length > MAX_IMAGE_BYTES) throw err(IMAGE_INVALID_SIZE, "The image is too large.");
        String type = imageType(p.data);
        if (type == null) throw err(IMAGE_INVALID_FORMAT, "This is not a JPEG, PNG, GIF or WebP image.");
        BufferedImage img = null;
        try { img = ImageIO.read(new ByteArrayInputStream(p.data)); } catch (Exception ignored) { }
        String full = "f" + st.next();
        st.files.put(full, new Blob(type, p.data));
        String thumb = scaled(img, 240, full), medium = scaled(img, 480, full);
        return new Object[]{full, thumb, medium, img == null ? 0 : img.getWidth(), img == null ? 0 : img.getHeight()};
    }

    String scaled(BufferedImage img, int max, String fallback) {
        if (img == null || Math.max(img.getWidth(), img.getHeight()) <= max) return fallback;
        double s = (double) max / Math.max(img.getWidth(), img.getHeight());
        int w = Math.max(1, (int) (img.getWidth() * s)), h = Math.max(1, (int) (img.getHeight() * s));
        BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(t, "jpg", bo);
            String id = "f" + st.next();
            st.files.put(id, new Blob("image/jpeg", bo.toByteArray()));
            return id;
        } catch (Exception e) {
            return fallback;
        }
    }

    static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return null;
    }

    Object profileImage(Req r) {
        Part p = r.parts.get("image");
        if (p == null || p.data.length == 0) {
            r.me.imageFile = r.me.imageT = r.me.imageTM = null;
        } else {
            Object[] f = storeImage(p);
            r.me.imageFile = (String) f[0]; r.me.imageT = (String) f[1]; r.me.imageTM = (String) f[2];
        }
        return me(r.me);
    }

    static final String[] ADDRESS_KEYS = {"full_name", "address_1", "address_2", "state", "city", "zip_code", "country", "phone", "phone2"};

    Object setAddress(Req r) {
        Map<String, Object> a = out();
        for (String k : ADDRESS_KEYS) a.put(k, r.s(k) == null ? "" : r.s(k));
        if (empty((String) a.get("full_name")) || empty((String) a.get("address_1"))) throw err(INVALID_PARAM, "Please enter your name and address.");
        r.me.address = a;
        return addressOut(r.me);
    }

    Object addressOut(User me) {
        Map<String, Object> o = me(me);
        o.put("address", me.address);
        return o;
    }

    Object sponsor(Req r) {
        User t = findByLogin(r.p("un"));
        if (t == null) throw err(NOT_EXISTING_USER, "This user does not exist.");
        if (t == r.me) throw err(CANNOT_SPON_SELF, "You cannot name yourself.");
        if (r.me.sponsor != null) throw err(ALREADY_SPONSOR, "You have already named the friend who invited you.");
        r.me.sponsor = t.uid;
        r.me.feedG += SPONSOR_FEEDS;
        t.feedG += SPONSOR_FEEDS;
        notice(t.uid, "me", N_SPONSOR, r.me.uid, null, null);
        Map<String, Object> o = me(r.me);
        addUser(o, t.uid, r.me.uid);
        o.put("giftFeedAmount", SPONSOR_FEEDS);
        return o;
    }

    void follow(User me, String uid) {
        User t = user(uid);
        if (t == me) throw err(INVALID_PARAM, "You cannot follow yourself.");
        if (st.blockedEither(me.uid, uid)) throw err(INVALID_PARAM, "You cannot follow this user.");
        if (!st.follows(me.uid, uid)) {
            st.follow.put(Store.k(me.uid, uid), st.next());
            notice(uid, "me", N_SOMEONE_PEEPING, me.uid, null, null);
        }
    }

    Object followMulti(Req r) {
        Map<String, Object> o = me(r.me);
        for (String uid : r.list("uids")) {
            if (uid.equals(r.me.uid) || !st.alive(uid) || st.blockedEither(r.me.uid, uid)) continue;
            follow(r.me, uid);
            addUser(o, uid, r.me.uid);
        }
        o.put("me", userJson(r.me, r.me.uid));
        map(o, "user").put(r.me.uid, o.get("me"));
        return o;
    }

    Object celebs(Req r) {
        Map<String, Object> o = out();
        List<String> list = new ArrayList<>();
        Map<String, Object> info = out();
        for (User u : st.users.values()) {
            if (u.deleted || (u.accountType != 1 && u.accountType != 3) || st.blockedEither(u.uid, r.me.uid)) continue;
            list.add(u.uid);
            Map<String, Object> c = out("uid", u.uid);
            c.put("check_default", st.follows(r.me.uid, u.uid) ? 0 : 1);
            info.put(u.uid, c);
            addUser(o, u.uid, r.me.uid);
        }
        o.put("celebList", list);
        o.put("celebInfo", info);
        return o;
    }

    Object userProfile(Req r) {
        User u = user(r.p("uid"));
        Map<String, Object> o = u == r.me ? me(u) : out();
        addUser(o, u.uid, r.me.uid);
        for (String id : st.imagesOf(u.uid, r.me.uid)) addImage(o, st.images.get(id), r.me.uid);
        return o;
    }

    Object userAction(Req r) {
        User me = r.me, t = user(r.p("uid"));
        String uid = t.uid, a = r.p("action");
        if (t == me) throw err(INVALID_PARAM, "This is yourself.");
        switch (a) {
            case "follow": follow(me, uid); break;
            case "unfollow": st.follow.remove(Store.k(me.uid, uid)); break;
            case "friend":
                if (st.blockedEither(me.uid, uid)) throw err(INVALID_PARAM, "You cannot add this user as a friend.");
                boolean asked = st.friendReq.containsKey(Store.k(uid, me.uid));
                if ("1".equals(r.q("accepting")) && !asked && !st.isFriend(me.uid, uid))
                    throw err(INVALID_PARAM, "There is no friend request from this user.");
                if (asked) {
                    st.friendReq.remove(Store.k(uid, me.uid));
                    st.friendReq.remove(Store.k(me.uid, uid));
                    long t0 = st.next();
                    st.friends.put(Store.k(me.uid, uid), t0);
                    st.friends.put(Store.k(uid, me.uid), t0);
                    notice(uid, "me", N_CONFIRMED_FRIEND, me.uid, null, null);
                } else if (!st.isFriend(me.uid, uid) && !st.friendReq.containsKey(Store.k(me.uid, uid))) {
                    st.friendReq.put(Store.k(me.uid, uid), st.next());
                }
                break;
            case "unfriend":
                st.friends.remove(Store.k(me.uid, uid)); st.friends.remove(Store.k(uid, me.uid));
                st.friendReq.remove(Store.k(me.uid, uid)); st.friendReq.remove(Store.k(uid, me.uid));
                break;
            case "ignoreFriend": st.friendReq.remove(Store.k(uid, me.uid)); break;
            case "block": st.blocks.add(Store.k(me.uid, uid)); st.dropRelations(me.uid, uid); break;
            case "unblock": st.blocks.remove(Store.k(me.uid, uid)); break;
            case "poke":
                if (st.blockedEither(me.uid, uid)) throw err(INVALID_PARAM, "You cannot poke this user.");
                // no notice row: the app gives a poke none in its notice lists (only its push handler acts on one)
                t.attention += Math.max(1, (int) r.qLong("cnt", 1));
                Map<String, Object> poke = out("cnt", r.qLong("cnt", 1));
                poke.put("pokeType", r.i("pokeType", 0));
                t.pokes.add(poke);
                break;
            case "viewCount": t.accView++; break;
            default: throw err(INVALID_PARAM, "Unknown action " + a + ".");
        }
        Map<String, Object> o = me(me);
        addUser(o, uid, me.uid);
        return o;
    }

    /** Users in my social list: followed, friends, or with a friend request either way. */
    List<String> socialIds(User me) {
        Set<String> s = new LinkedHashSet<>();
        s.addAll(st.following(me.uid));
        s.addAll(st.friendsOf(me.uid));
        s.addAll(st.related(st.friendReq, me.uid, true));
        s.addAll(st.requestsTo(me.uid));
        s.removeIf(u -> st.blockedEither(u, me.uid));
        List<String> l = new ArrayList<>(s);
        Map<String, Long> latest = new HashMap<>();
        for (String u : l) latest.put(u, 0L);
        for (Image i : st.images.values()) if (latest.containsKey(i.owner) && st.canSee(i, me.uid)) latest.put(i.owner, Math.max(latest.get(i.owner), i.ct));
        l.sort((x, y) -> Long.compare(latest.get(y), latest.get(x)));
        return l;
    }

    Map<String, Object> openChatsFor(User me) {
        Set<String> social = new HashSet<>(socialIds(me));
        List<String> list = new ArrayList<>();
        Map<String, Object> rooms = out();
        for (OpenChat c : st.openChats.values()) {
            if (c.open && now() - c.lastPing > OPEN_CHAT_IDLE_MS) close(c);
            if (!c.open || !(c.owner.equals(me.uid) || social.contains(c.owner)) || st.blockedEither(c.owner, me.uid)) continue;
            list.add(0, c.id);
            Map<String, Object> j = out("roomId", c.id);
            j.put("title", c.title);
            j.put("owner", c.owner);
            rooms.put(c.id, j);
        }
        Map<String, Object> o = out("list", list);
        o.put("room", rooms);
        return o;
    }

    Object social(Req r) {
        Map<String, Object> o = me(r.me);
        List<String> ids = socialIds(r.me);
        for (String uid : ids) {
            addUser(o, uid, r.me.uid);
            for (String id : st.imagesOf(uid, r.me.uid)) addImage(o, st.images.get(id), r.me.uid);
        }
        o.put("list", ids);
        Map<String, Object> oc = openChatsFor(r.me);
        o.put("openChat", oc);
        for (Object uid : (List<?>) oc.get("list")) addUser(o, st.openChats.get(uid).owner, r.me.uid);
        boolean suggest = false;
        for (User u : st.users.values())
            if (!u.deleted && (u.accountType == 1 || u.accountType == 3) && !st.follows(r.me.uid, u.uid) && u != r.me) suggest = true;
        o.put("suggestedUserList", out("enable", suggest));
        return o;
    }

    Object userList(Req r) {
        String type = String.valueOf(r.q("type"));
        Map<String, Long> rel;
        List<String> ids;
        Map<String, Long> seq = new HashMap<>();
        switch (type) {
            case "friends": ids = st.friendsOf(r.me.uid); rel = st.friends; for (String u : ids) seq.put(u, st.relTime(rel, r.me.uid, u)); break;
            case "friendRequests": ids = st.requestsTo(r.me.uid); rel = st.friendReq; for (String u : ids) seq.put(u, st.relTime(rel, u, r.me.uid)); break;
            case "peepings": ids = st.following(r.me.uid); rel = st.follow; for (String u : ids) seq.put(u, st.relTime(rel, r.me.uid, u)); break;
            default: throw err(INVALID_PARAM, "Unknown list type " + type + ".");
        }
        ids.removeIf(u -> st.blockedEither(u, r.me.uid));
        Map<String, Object> o = page(ids, seq, r);
        for (Object uid : (List<?>) o.get("list")) addUser(o, (String) uid, r.me.uid);
        return o;
    }

    void notice(String to, String kind, int type, String sender, String group, String image) {
        if (group != null) for (Notice n : st.notices)
            if (group.equals(n.group) && n.to.equals(to) && n.type == type) { n.images.add(0, image); return; }
        Notice n = new Notice();
        n.id = st.next(); n.createdAt = now(); n.to = to; n.kind = kind; n.type = type; n.sender = sender; n.group = group;
        if (image != null) n.images.add(image);
        st.notices.add(n);
    }

    Object notifications(Req r) {
        String kind = String.valueOf(r.q("type"));
        List<String> ids = new ArrayList<>();
        Map<String, Long> seq = new HashMap<>();
        Map<String, Notice> byId = new HashMap<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            Notice n = st.notices.get(i);
            if (!n.to.equals(r.me.uid) || !n.kind.equals(kind) || !st.alive(n.sender) || st.blockedEither(n.sender, r.me.uid)) continue;
            String id = String.valueOf(n.id);
            ids.add(id); seq.put(id, n.id); byId.put(id, n);
        }
        Map<String, Object> o = page(ids, seq, r);
        Map<String, Object> noti = out();
        for (Object id : (List<?>) o.get("list")) {
            Notice n = byId.get(id);
            List<String> imgs = new ArrayList<>();
            for (String im : n.images) {
                Image i = st.images.get(im);
                if (i != null && st.canSee(i, r.me.uid)) { imgs.add(im); addImage(o, i, r.me.uid); }
            }
            Map<String, Object> j = out("id", id);
            j.put("sender", n.sender);
            j.put("created_at", n.createdAt);
            j.put("noti_type", n.type);
            j.put("shared_images", imgs);
            j.put("count", Math.max(1, imgs.size()));
            noti.put((String) id, j);
            addUser(o, n.sender, r.me.uid);
        }
        o.put("noti", noti);
        return o;
    }

    Object search(Req r) {
        String q = r.s("query");
        if (empty(q)) throw err(SEARCH_INVALID_QUERY, "Please enter an ID to search.");
        q = q.trim().toLowerCase(Locale.ROOT).replaceFirst("^@", "");
        List<String> list = new ArrayList<>();
        Map<String, Object> o = out();
        for (User u : st.users.values()) {
            if (u.deleted || u == r.me || st.blockedEither(u.uid, r.me.uid) || u.un == null) continue;
            if (u.un.toLowerCase(Locale.ROOT).contains(q)) { list.add(u.uid); addUser(o, u.uid, r.me.uid); }
        }
        list.sort(Comparator.comparing(id -> !st.users.get(id).un.equalsIgnoreCase(r.s("query").trim())));
        o.put("list", list);
        return o;
    }

    Object searchPhone(Req r) {
        String cc = r.s("cc");
        List<String> list = new ArrayList<>(), invitable = new ArrayList<>();
        Map<String, Object> o = out();
        for (String phone : r.list("phones")) {
            String d = digits(phone);
            boolean found = false;
            for (User u : st.users.values()) {
                if (u.deleted || u == r.me || st.blockedEither(u.uid, r.me.uid)) continue;
                String ud = digits(u.phone).replaceFirst("^0+", "");
                if (!ud.isEmpty() && (samePhone(u, cc, d) || (d.length() > ud.length() && d.endsWith(ud)))) {
                    found = true;
                    if (!list.contains(u.uid)) { list.add(u.uid); addUser(o, u.uid, r.me.uid); }
                }
            }
            if (!found) invitable.add(phone);
        }
        o.put("list", list);
        o.put("invitable", invitable);
        return o;
    }

    Object notiSetting(Req r) {
        for (String k : new ArrayList<>(r.me.noti.keySet())) if (r.has(k)) r.me.noti.put(k, r.i(k) == 1 ? 1 : 0);
        return out("notiSetting", r.me.noti);
    }

    /** A generated picture served at the server's own URL (popups, event goods). */
    Map<String, Object> picture(String id, int w, int h, int rgb) {
        if (!st.files.containsKey(id)) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // one solid colour: the PNG stays small (Picasso rewinds at most 64 KB after reading an image's size)
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.fillOval(w / 4, h / 4, w / 2, w / 2);
            g.dispose();
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bo);
                st.files.put(id, new Blob("image/png", bo.toByteArray()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        Map<String, Object> o = out("url", url(id));
        o.put("width", w);
        o.put("height", h);
        return o;
    }

    Object popupImage(Req r) {
        int[] p = POPUPS.get(r.p("kind"));
        if (p == null) throw err(INVALID_PARAM, "Unknown popup " + r.p("kind") + ".");
        return picture("popup_" + r.p("kind"), p[0], p[1], p[2]);
    }

    // ------------------------------------------------------------------ images

    Object prepare(Req r) {
        Plan p = new Plan();
        p.planned = r.i("planned", 0);
        p.permission = r.i("permission", -1);
        if (p.planned < 1 || p.planned > 30 || p.permission < 0 || p.permission > 3) throw err(GALLERY_INVALID_PARAM, "The share settings are not valid.");
        for (String uid : r.list("user_ids")) if (st.alive(uid) && !uid.equals(r.me.uid) && !st.blockedEither(uid, r.me.uid)) p.userIds.add(uid);
        if (p.permission == 0 && p.userIds.isEmpty()) throw err(GALLERY_INVALID_PARAM, "Please choose the friends to show the photo to.");
        p.id = "up" + st.next();
        p.owner = r.me.uid;
        p.expiresAfter = r.i("expiresAfter", 0);
        p.download = r.i("download", 0);
        p.reshow = r.i("reshow", 0);
        p.chat = r.i("chat", 1);
        st.plans.put(p.id, p);
        return out("upload_id", p.id);
    }

    int shareNoticeType(int permission, boolean reshown) {
        if (permission == 0) return reshown ? N_RESHOWN_SELECTIVE : N_SELECTIVE_SHARE;
        if (permission == 3) return reshown ? N_RESHOWN_PUBLIC : N_OPEN_SHARE;
        return reshown ? N_RESHOWN_FRIENDS : N_FRIEND_SHARE;
    }

    Object upload(Req r) {
        Plan p = st.plans.get(r.s("upload_id"));
        if (p == null || !p.owner.equals(r.me.uid)) throw err(GALLERY_INVALID_PARAM, "Unknown upload.");
        if (p.uploaded >= p.planned) throw err(GALLERY_MAX_SHARE_EXCEEDS, "All planned photos are already uploaded.");
        Object[] f = storeImage(r.parts.get("image"));
        Image i = new Image();
        i.id = "i" + st.next();
        i.owner = r.me.uid; i.file = (String) f[0]; i.thumb = (String) f[2]; i.w = (Integer) f[3]; i.h = (Integer) f[4];
        i.permission = p.permission; i.download = p.download; i.reshow = p.reshow; i.chat = p.chat; i.uploadId = p.id;
        i.selected.addAll(p.userIds);
        i.tags = r.s("tags");
        i.ct = now();
        i.expireAt = i.ct + 1000L * (p.expiresAfter > 0 ? p.expiresAfter : DEFAULT_EXPIRY_S);
        st.images.put(i.id, i);
        p.uploaded++;
        p.imageIds.add(i.id);
        if (p.uploaded == 1 && p.permission == 3) { p.feedAdded = PUBLIC_SHARE_FEEDS; r.me.feedG += PUBLIC_SHARE_FEEDS; }
        for (String uid : st.audience(i)) notice(uid, "people", shareNoticeType(i.permission, false), r.me.uid, p.id, i.id);
        Map<String, Object> o = me(r.me);
        map(o, "image").put(i.id, imageJson(i, r.me.uid));
        o.put("feedAdded", p.feedAdded);
        return o;
    }

    Object reshow(Req r) {
        Image b = base(image(r.p("id")));
        if (!st.canSee(b, r.me.uid) || b.owner.equals(r.me.uid) || b.reshow != 1 || st.expired(b, now()))
            throw err(GALLERY_INVALID_PARAM, "This photo cannot be shown again.");
        Image i = st.reshareOf(b.id, r.me.uid);
        if (i == null) {
            i = new Image();
            i.id = "i" + st.next();
            i.owner = r.me.uid; i.orig = b.id; i.ct = now();
            i.permission = r.i("permission", 3); i.chat = r.i("chat", 1);
            i.selected.addAll(r.list("user_ids"));
            st.images.put(i.id, i);
            b.undone.remove(r.me.uid);
            for (String uid : st.audience(i)) if (!uid.equals(b.owner)) notice(uid, "people", shareNoticeType(i.permission, true), r.me.uid, null, i.id);
            notice(b.owner, "me", N_RESHOWED, r.me.uid, null, b.id);
        }
        Map<String, Object> o = me(r.me);
        addImage(o, i, r.me.uid);
        return o;
    }

    Object undoReshow(Req r) {
        Image i = st.images.get(r.p("id"));
        if (i != null && !(i.orig != null && i.owner.equals(r.me.uid))) i = st.reshareOf(i.id, r.me.uid);
        if (i == null || i.deleted) throw err(GALLERY_INVALID_PARAM, "You have not shown this photo again.");
        i.deleted = true;
        Image b = base(i);
        b.undone.add(r.me.uid);
        Map<String, Object> o = me(r.me);
        if (st.canSee(b, r.me.uid)) addImage(o, b, r.me.uid);
        return o;
    }

    Object removeImage(Req r) {
        Image i = image(r.p("id"));
        if (!i.owner.equals(r.me.uid)) throw err(GALLERY_INVALID_PARAM, "This is not your photo.");
        i.deleted = true;
        return me(r.me);
    }

    Object report(Req r) {
        Image i = image(r.p("id"));
        if (i.reportedBy.add(r.me.uid)) i.reportCount++;
        return out();
    }

    Object view(Req r) {
        Image i = image(r.p("id"));
        if (!st.canSee(i, r.me.uid)) throw err(GALLERY_INVALID_PARAM, "You cannot see this photo.");
        if (!i.owner.equals(r.me.uid) && !st.expired(i, now())) i.views.merge(r.me.uid, 1, Integer::sum);
        Map<String, Object> o = out();
        addImage(o, i, r.me.uid);
        return o;
    }

    Object viewCheck(Req r) {
        Image i = image(r.p("id"));
        if (!i.owner.equals(r.me.uid)) throw err(GALLERY_INVALID_PARAM, "This is not your photo.");
        User viewer = user(r.p("viewer"));
        if (!Store.spend(r.me, VIEW_CHECK_COST)) throw err(INVALID_PARAM, "You have no feeds left.");
        Map<String, Object> o = me(r.me);
        o.put("rc", i.views.getOrDefault(viewer.uid, 0));
        addImage(o, i, r.me.uid);
        return o;
    }

    Object gift(Req r, String imageId, String uid) {
        int amount = r.i("amount", 0);
        if (amount <= 0) throw err(INVALID_PARAM, "The amount is not valid.");
        Image i = imageId == null ? null : image(imageId);
        if (i != null && !st.canSee(i, r.me.uid)) throw err(GALLERY_INVALID_PARAM, "You cannot see this photo.");
        User to = user(i != null ? i.owner : uid);
        if (to == r.me) throw err(INVALID_PARAM, "You cannot give feeds to yourself.");
        if (st.blockedEither(to.uid, r.me.uid)) throw err(INVALID_PARAM, "You cannot give feeds to this user.");
        if (!Store.spend(r.me, amount)) throw err(INVALID_PARAM, "You do not have enough feeds.");
        Gift g = new Gift();
        g.from = r.me.uid; g.toUser = to.uid; g.image = i == null ? null : i.id; g.amount = amount; g.ts = now();
        st.gifts.add(g);
        Map<String, Object> o = me(r.me);
        addUser(o, to.uid, r.me.uid);
        if (i != null) addImage(o, i, r.me.uid);
        return o;
    }

    /** Sums of gifts per key (giver, or receiver), largest first, as {list, rankInfo}. */
    Map<String, Object> ranking(Map<String, Integer> sums, Map<String, Object> o, String viewer, boolean award) {
        List<String> list = new ArrayList<>(sums.keySet());
        list.removeIf(u -> !st.alive(u));
        list.sort((a, b) -> sums.get(b) - sums.get(a));
        Map<String, Object> info = out();
        int rank = 0, prev = -1;
        for (int n = 0; n < list.size(); n++) {
            String u = list.get(n);
            if (sums.get(u) != prev) { rank = n + 1; prev = sums.get(u); }
            Map<String, Object> j = out("id", u);
            j.put("uid", u);
            if (award) { j.put("feed", sums.get(u)); j.put("accumulatedCnt", firstPlaces(u)); }
            else { j.put("rank", rank); j.put("amount", sums.get(u)); }
            info.put(u, j);
            addUser(o, u, viewer);
        }
        o.put("list", list);
        o.put("rankInfo", info);
        return o;
    }

    /** The days on which the user received the most feeds of its kind (group or member). */
    int firstPlaces(String uid) {
        Set<Long> days = new TreeSet<>();
        for (Gift g : st.gifts) if (g.toUser.equals(uid)) days.add(dayStart(g.ts));
        int n = 0;
        for (long d : days) {
            Map<String, Integer> day = received(d, d + 86_400_000L, isGroup(uid));
            if (day.get(uid).equals(Collections.max(day.values()))) n++;
        }
        return n;
    }

    Object fanRank(Req r, String uid, String imageId) {
        if (uid != null) user(uid); else image(imageId);
        Map<String, Integer> sums = new HashMap<>();
        for (Gift g : st.gifts)
            if (uid != null ? g.toUser.equals(uid) : imageId.equals(g.image)) sums.merge(g.from, g.amount, Integer::sum);
        return ranking(sums, out(), r.me.uid, false);
    }

    // ------------------------------------------------------------------ chat

    int unread(Room room, String uid) {
        long read = room.lastRead.getOrDefault(uid, 0L);
        int n = 0;
        for (Chat c : st.chats) if (c.room.equals(room.id) && c.id > read && !c.sender.equals(uid)) n++;
        return n;
    }

    Map<String, Object> roomJson(Room room, String viewer) {
        Map<String, Object> j = out("id", room.id);
        j.put("type", room.type);
        j.put("userIds", room.users);
        j.put("lastReadId", String.valueOf(room.lastRead.getOrDefault(viewer, 0L)));
        j.put("imageId", room.imageId);
        return j;
    }

    /** Rooms of me (only those in onlyRooms when given) and their chats newer than lastChatId. */
    Map<String, Object> chatSync(User me, long lastChatId, int pageSize, Collection<Room> onlyRooms) {
        List<Room> mine = new ArrayList<>();
        for (Room room : onlyRooms != null ? onlyRooms : st.rooms.values()) if (room.users.contains(me.uid)) mine.add(room);
        mine.sort((a, b) -> Long.compare(b.lastChatAt, a.lastChatAt));
        if (pageSize > 0 && mine.size() > pageSize) mine = mine.subList(0, pageSize);
        Map<String, Object> o = out(), rooms = out(), chats = out();
        Set<String> ids = new HashSet<>();
        for (Room room : mine) {
            ids.add(room.id);
            rooms.put(room.id, roomJson(room, me.uid));
            for (String u : room.users) addUser(o, u, me.uid);
            Image i = room.imageId == null ? null : st.images.get(room.imageId);
            if (i != null && st.canSee(i, me.uid)) addImage(o, i, me.uid);
        }
        long last = lastChatId;
        for (Chat c : st.chats) {
            if (c.id <= lastChatId || !ids.contains(c.room)) continue;
            Map<String, Object> j = out("id", String.valueOf(c.id));
            j.put("sender", c.sender);
            j.put("ts", c.ts);
            j.put("type", c.type);
            j.put("room", c.room);
            j.put("msg", c.msg);
            chats.put(String.valueOf(c.id), j);
            last = Math.max(last, c.id);
        }
        o.put("chatRoom", rooms);
        o.put("chat", chats);
        o.put("lastChatId", String.valueOf(last));
        return o;
    }

    Room room(String imageId, List<String> users) {
        Set<String> set = new HashSet<>(users);
        for (Room room : st.rooms.values())
            if (Objects.equals(room.imageId, imageId) && new HashSet<>(room.users).equals(set)) return room;
        Room room = new Room();
        room.id = "r" + st.next();
        room.imageId = imageId;
        room.users.addAll(set);
        room.type = set.size() > 2 ? 2 : 1;
        st.rooms.put(room.id, room);
        return room;
    }

    List<String> members(User me, List<String> others) {
        List<String> users = new ArrayList<>();
        users.add(me.uid);
        for (String u : others) {
            user(u);
            if (st.blockedEither(u, me.uid)) throw err(INVALID_PARAM, "You cannot chat with this user.");
            if (!users.contains(u)) users.add(u);
        }
        if (users.size() < 2) throw err(INVALID_PARAM, "Please choose whom to chat with.");
        return users;
    }

    Object createRooms(Req r) {
        List<String> users = members(r.me, r.list("userIds"));
        List<String> imageIds = r.list("imageIds");
        if (imageIds.isEmpty()) imageIds.add(null);
        for (String id : imageIds) {
            if (id != null && !st.canSee(image(id), r.me.uid)) throw err(GALLERY_INVALID_PARAM, "You cannot see this photo.");
            room(id, users);
        }
        long last = 0;
        try { last = Long.parseLong(String.valueOf(r.s("lastChatId"))); } catch (NumberFormatException ignored) { }
        return chatSync(r.me, last, 0, null);
    }

    Object sendChat(Req r) {
        String to = r.s("to"), msg = r.s("msg"), imageId = empty(r.s("imageId")) ? null : r.s("imageId");
        if (empty(msg)) throw err(INVALID_PARAM, "The message is empty.");
        if (imageId != null) {
            Image i = image(imageId);
            if (!st.canSee(i, r.me.uid)) throw err(GALLERY_INVALID_PARAM, "You cannot see this photo.");
            if (i.chat != 1 && !i.owner.equals(r.me.uid) && !i.owner.equals(to)) throw err(GALLERY_INVALID_PARAM, "Chat is turned off for this photo.");
        }
        Room room = room(imageId, members(r.me, Collections.singletonList(to)));
        Chat c = new Chat();
        c.id = st.next(); c.ts = now(); c.room = room.id; c.sender = r.me.uid; c.msg = msg;
        st.chats.add(c);
        room.lastChatId = c.id; room.lastChatAt = c.ts;
        room.lastRead.put(r.me.uid, c.id);
        long last = c.id - 1;
        try { last = Math.min(last, Long.parseLong(String.valueOf(r.s("lastChatId")))); } catch (NumberFormatException ignored) { }
        return chatSync(r.me, last, 0, null);
    }

    Object markRoom(Req r) {
        Room room = st.rooms.get(r.p("room"));
        if (room == null || !room.users.contains(r.me.uid)) throw err(INVALID_PARAM, "No such chat room.");
        long id;
        try { id = Long.parseLong(String.valueOf(r.s("lastChatId"))); } catch (NumberFormatException e) { id = 0; }
        id = id <= 0 || id > room.lastChatId ? room.lastChatId : id;
        room.lastRead.put(r.me.uid, Math.max(id, room.lastRead.getOrDefault(r.me.uid, 0L)));
        return chatSync(r.me, room.lastChatId, 0, Collections.singletonList(room));
    }

    Object meChat(Req r) {
        List<Room> rooms = new ArrayList<>();
        for (Room room : st.rooms.values()) if (room.users.contains(r.me.uid) && room.imageId != null && room.lastChatId > 0) rooms.add(room);
        rooms.sort((a, b) -> Long.compare(b.lastChatAt, a.lastChatAt));
        List<String> list = new ArrayList<>();
        Map<String, Object> o = out();
        for (Room room : rooms) {
            Image i = st.images.get(room.imageId);
            if (i == null || !st.canSee(i, r.me.uid) || list.contains(i.id)) continue;
            list.add(i.id);
            addImage(o, i, r.me.uid);
        }
        o.put("list", list);
        return o;
    }

    // ------------------------------------------------------------------ open chat

    Object openChat(Req r) {
        Object[] f = storeImage(r.parts.get("image"));
        for (OpenChat c : st.openChats.values()) if (c.owner.equals(r.me.uid)) close(c);
        OpenChat c = new OpenChat();
        c.id = "oc" + st.next();
        c.owner = r.me.uid;
        c.title = empty(r.s("title")) ? (r.me.first + " " + r.me.last).trim() : r.s("title");
        c.file = (String) f[0];
        c.createdAt = c.lastPing = now();
        st.openChats.put(c.id, c);
        channelPhoto(c, true);
        Map<String, Object> o = me(r.me);
        o.put("roomId", c.id);
        o.put("openChat", openChatsFor(r.me));
        return o;
    }

    /** The room's channel on the chat service: made with the owner and photo, or given the new photo. */
    void channelPhoto(OpenChat c, boolean create) {
        StubServer.ChatService s = StubServer.chatService;
        if (s == null) return;
        Map<String, String> m = new LinkedHashMap<>();
        if (create) m.put("owner", c.owner);
        m.put("image", url(c.file));
        if (create) s.createChannel(c.id, m);
        else s.updateMetaData(c.id, m);
    }

    /** A room ends: its channel on the chat service is frozen. */
    void close(OpenChat c) {
        if (c.open && StubServer.chatService != null) StubServer.chatService.freeze(c.id);
        c.open = false;
    }

    Object openChatAction(Req r) {
        OpenChat c = st.openChats.get(r.p("id"));
        if (c == null) throw err(INVALID_PARAM, "No such open chat.");
        boolean owner = c.owner.equals(r.me.uid);
        switch (r.p("action")) {
            case "enter":
                if (!c.open || st.blockedEither(c.owner, r.me.uid)) throw err(INVALID_PARAM, "This open chat has ended.");
                c.viewers.add(r.me.uid);
                return out("ok", 1);
            case "close":
                if (!owner) throw err(INVALID_PARAM, "This is not your open chat.");
                close(c);
                return out("ok", 1);
            case "ping":
                if (owner && c.open) { c.lastPing = now(); c.pings++; }
                return out("openChat", openChatsFor(r.me));
            case "image":
                if (!owner) throw err(INVALID_PARAM, "This is not your open chat.");
                c.file = (String) storeImage(r.parts.get("image"))[0];
                channelPhoto(c, false);
                return out("ok", 1);
            default:
                throw err(INVALID_PARAM, "Unknown action.");
        }
    }

    // ------------------------------------------------------------------ discovery and awards

    Map<String, Object> discoveryImages(User me, long before, Map<String, Object> o) {
        List<Image> l = new ArrayList<>();
        for (Image i : st.images.values())
            if (i.orig == null && i.permission == 3 && i.ct < before && st.canSee(i, me.uid) && !st.expired(i, now()) && !i.reportedBy.contains(me.uid)) l.add(i);
        l.sort((a, b) -> Long.compare(b.ct, a.ct));
        List<String> list = new ArrayList<>();
        for (Image i : l.subList(0, Math.min(PAGE, l.size()))) { list.add(i.id); addImage(o, i, me.uid); }
        Map<String, Object> d = out("ct", list.isEmpty() ? 0 : st.images.get(list.get(list.size() - 1)).ct);
        d.put("hasMore", l.size() > PAGE);
        d.put("list", list);
        return d;
    }

    Object discovery(Req r) {
        Map<String, Object> o = out();
        o.put("discoveryImage", discoveryImages(r.me, Long.MAX_VALUE, o));
        List<User> us = new ArrayList<>();
        for (User u : st.users.values()) if (!u.deleted && u != r.me && !st.blockedEither(u.uid, r.me.uid)) us.add(u);
        Map<String, Integer> score = new HashMap<>();
        for (User u : us) score.put(u.uid, st.receivedBy(u.uid, null, null, false) + 10 * st.followers(u.uid).size() + u.accView);
        us.sort((a, b) -> score.get(b.uid) - score.get(a.uid));
        int size = 10, pages = Math.max(1, (us.size() + size - 1) / size);
        int idx = (int) Math.floorMod(r.qLong("idx", 0), (long) pages);
        List<String> list = new ArrayList<>();
        for (User u : us.subList(Math.min(idx * size, us.size()), Math.min(idx * size + size, us.size()))) {
            list.add(u.uid);
            addUser(o, u.uid, r.me.uid);
            for (String id : st.imagesOf(u.uid, r.me.uid)) addImage(o, st.images.get(id), r.me.uid);
        }
        Map<String, Object> du = out("idx", (idx + 1) % pages);
        du.put("key", "popular");
        du.put("list", list);
        o.put("discoveryUser", du);
        Map<String, Object> banner = picture("popup_BILLBOARD_MONTHLY_AWARD", 720, 1080, 0xffc94d);
        Map<String, Object> b = out("resource_l", banner.get("url"));
        b.put("resource_m", banner.get("url"));
        b.put("webLink", base + "/billboard/daily");
        o.put("banners", Collections.singletonList(b));
        o.put("ranking", out("webLink", base + "/ranking"));
        return o;
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long monthStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(t));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static long monthEnd(long start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }

    boolean isGroup(String uid) { int t = st.users.get(uid).accountType; return t == 1 || t == 3; }

    /** Feeds received per user in [from, to), for the group accounts or the members. */
    Map<String, Integer> received(long from, long to, Boolean group) {
        Map<String, Integer> m = new HashMap<>();
        for (Gift g : st.gifts)
            if (g.ts >= from && g.ts < to && st.alive(g.toUser) && (group == null || isGroup(g.toUser) == group)) m.merge(g.toUser, g.amount, Integer::sum);
        return m;
    }

    String closing(long end) { return "Voting closes at " + Store.fmt("yyyy-MM-dd HH:mm", end - 60_000, TimeZone.getDefault()) + "."; }

    Object rankToday(Req r) {
        String kind = r.p("kind");
        if (!kind.equals("group") && !kind.equals("member")) throw err(INVALID_PARAM, "Unknown ranking.");
        long from = dayStart(now());
        Map<String, Object> o = ranking(received(from, from + 86_400_000L, kind.equals("group")), out(), r.me.uid, true);
        o.put("closingOfVotesString", closing(from + 86_400_000L));
        return o;
    }

    /** Per user: the best day of the month {uid, day, month, score}. */
    Map<String, Object> bestDays(long monthFrom, boolean group, Map<String, Object> o, String viewer) {
        Map<String, int[]> best = new HashMap<>();
        Calendar c = Calendar.getInstance();
        for (long d = monthFrom; d < monthEnd(monthFrom); d += 86_400_000L) {
            long ds = dayStart(d + 3_600_000L);
            c.setTimeInMillis(ds);
            for (Map.Entry<String, Integer> e : received(ds, ds + 86_400_000L, group).entrySet()) {
                int[] b = best.get(e.getKey());
                if (b == null || e.getValue() > b[2]) best.put(e.getKey(), new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, e.getValue()});
            }
        }
        List<String> list = new ArrayList<>(best.keySet());
        list.sort((a, b) -> best.get(b)[2] - best.get(a)[2]);
        Map<String, Object> info = out();
        for (String u : list) {
            Map<String, Object> j = out("uid", u);
            j.put("day", best.get(u)[0]);
            j.put("month", best.get(u)[1]);
            j.put("score", best.get(u)[2]);
            info.put(u, j);
            addUser(o, u, viewer);
        }
        Map<String, Object> g = out("list", list);
        g.put("rankInfo", info);
        return g;
    }

    Object rankMonthScore(Req r) {
        long from = monthStart(now());
        Map<String, Object> o = out();
        o.put("member", bestDays(from, false, o, r.me.uid));
        o.put("group", bestDays(from, true, o, r.me.uid));
        o.put("closingOfVotesString", closing(monthEnd(from)));
        return o;
    }

    String top(Map<String, Integer> sums) {
        String best = null;
        for (Map.Entry<String, Integer> e : sums.entrySet()) if (best == null || e.getValue() > sums.get(best)) best = e.getKey();
        return best;
    }

    String name(String uid) { User u = uid == null ? null : st.users.get(uid); return u == null ? "-" : (u.first + " " + u.last).trim(); }

    Object awardNotice(Req r) {
        long thisMonth = monthStart(now()), lastMonth = monthStart(thisMonth - 86_400_000L);
        String month = Store.fmt("yyyy-MM", lastMonth, TimeZone.getDefault());
        Map<String, Integer> donatedG = new HashMap<>(), donatedM = new HashMap<>();
        for (Gift g : st.gifts)
            if (g.ts >= lastMonth && g.ts < thisMonth && st.alive(g.from) && st.alive(g.toUser))
                (isGroup(g.toUser) ? donatedG : donatedM).merge(g.from, g.amount, Integer::sum);
        Map<String, Integer> votedG = received(lastMonth, thisMonth, true), votedM = received(lastMonth, thisMonth, false);
        Map<String, Integer> votingG = received(thisMonth, monthEnd(thisMonth), true), votingM = received(thisMonth, monthEnd(thisMonth), false);
        Map<String, Object> o = ranking(received(thisMonth, monthEnd(thisMonth), null), out(), r.me.uid, true);
        Map<String, Object> uids = out();
        uids.put("DONATION_GROUP_NOTICE_UID", top(donatedG));
        uids.put("DONATION_MEMBER_NOTICE_UID", top(donatedM));
        uids.put("artistOfMonthGroupNoticeUid", top(votedG));
        uids.put("artistOfMonthMemberNoticeUid", top(votedM));
        o.put("uids", uids);
        Map<String, Object> t = out();
        Object[][] rows = {{"Donated_Group", donatedG, "Top donor to groups"}, {"Donated_Personal", donatedM, "Top donor to members"},
                {"Voted_Group", votedG, "Group of the month"}, {"Voted_Personal", votedM, "Member of the month"},
                {"Voting_Group", votingG, "Leading group this month"}, {"Voting_Personal", votingM, "Leading member this month"}};
        for (Object[] row : rows) {
            @SuppressWarnings("unchecked") Map<String, Integer> sums = (Map<String, Integer>) row[1];
            String k = "Award_" + row[0], winner = top(sums);
            boolean voting = ((String) row[0]).startsWith("Voting");
            t.put(k + "_Button_Text", winner == null ? "No winner yet" : "See " + name(winner));
            t.put(k + "_Text1", row[2] + (voting ? "" : " (" + month + ")"));
            t.put(k + "_Text2", name(winner));
            t.put(k + "_Text3", winner == null ? "0 feeds" : sums.get(winner) + " feeds");
            if (!voting) {
                t.put(k + "_Text4", sums.size() + " taking part");
                t.put(k + "_Text5", sums.values().stream().mapToInt(Integer::intValue).sum() + " feeds in all");
            }
            if (winner != null) addUser(o, winner, r.me.uid);
        }
        o.put("rankingAwardNoticeInfo", t);
        o.put("closingOfVotesString", closing(monthEnd(thisMonth)));
        return o;
    }

    Object rankHistory(Req r) {
        User u = user(r.p("uid"));
        long from = Store.parse("yyyyMM", String.valueOf(r.q("when")), TimeZone.getDefault());
        if (from < 0) throw err(INVALID_PARAM, "The month is not valid.");
        boolean group = isGroup(u.uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        int best = 0;
        Calendar c = Calendar.getInstance();
        for (long d = from; d < monthEnd(from); d += 86_400_000L) {
            long ds = dayStart(d + 3_600_000L);
            Map<String, Integer> day = received(ds, ds + 86_400_000L, group);
            Integer score = day.get(u.uid);
            if (score == null) continue;
            int rank = 1;
            for (int v : day.values()) if (v > score) rank++;
            c.setTimeInMillis(ds);
            Map<String, Object> j = out("uid", u.uid);
            j.put("year", c.get(Calendar.YEAR));
            j.put("month", c.get(Calendar.MONTH) + 1);
            j.put("day", c.get(Calendar.DAY_OF_MONTH));
            j.put("score", score);
            j.put("rank", rank);
            rows.add(j);
            best = Math.max(best, score);
        }
        for (Map<String, Object> j : rows) j.put("isBest", (Integer) j.get("score") == best);
        Map<String, Object> o = out("resultList", rows);
        addUser(o, u.uid, r.me.uid);
        return o;
    }

    Raw rankingPage(String title, long from) {
        Map<String, Integer> sums = received(from, Long.MAX_VALUE, null);
        List<String> list = new ArrayList<>(sums.keySet());
        list.sort((a, b) -> sums.get(b) - sums.get(a));
        StringBuilder sb = new StringBuilder("<ol>");
        for (String u : list) sb.append("<li>").append(esc(name(u))).append(" — ").append(sums.get(u)).append(" feeds</li>");
        return Raw.html(title, list.isEmpty() ? "<p>No feeds yet.</p>" : sb.append("</ol>").toString());
    }

    // ------------------------------------------------------------------ memories

    /** My photos kept in memories, by day key (yyyy-MM-dd in my time zone), newest first in each day. */
    Map<String, List<Image>> memoryDays(User me) {
        Map<String, List<Image>> days = new TreeMap<>();
        List<Image> mine = new ArrayList<>();
        for (Image i : st.images.values()) if (i.owner.equals(me.uid) && i.orig == null && !i.deleted && !i.memRemoved) mine.add(i);
        mine.sort((a, b) -> Long.compare(b.ct, a.ct));
        for (Image i : mine) days.computeIfAbsent(Store.fmt("yyyy-MM-dd", i.ct, Store.zone(me)), k -> new ArrayList<>()).add(i);
        return days;
    }

    Map<String, Object> memMeta(String id, String title, List<Image> images) {
        int views = 0, chats = 0;
        long created = Long.MAX_VALUE;
        for (Image i : images) {
            views += i.views.size();
            created = Math.min(created, i.ct);
            for (Chat c : st.chats) { Room room = st.rooms.get(c.room); if (room != null && i.id.equals(room.imageId)) chats++; }
        }
        Map<String, Object> m = out("memId", id);
        m.put("createdAt", images.isEmpty() ? 0 : created);
        m.put("title", title);
        m.put("viewCnt", views);
        m.put("chatCnt", chats);
        m.put("imageCnt", images.size());
        m.put("dayaryCnt", images.size());
        return m;
    }

    Map<String, Object> slot(User me) {
        Map<String, Object> s = out("uid", me.uid);
        s.put("used", memoryDays(me).size());
        s.put("max", MEMORY_SLOTS);
        s.put("isUnlimit", 0);
        return s;
    }

    Object memories(Req r) {
        String from = String.valueOf(r.q("from")), to = String.valueOf(r.q("to"));
        Map<String, Object> o = me(r.me), memory = out();
        Map<String, List<Image>> monthImages = new TreeMap<>();
        for (Map.Entry<String, List<Image>> e : memoryDays(r.me).entrySet()) {
            String month = e.getKey().substring(0, 7);
            if (month.compareTo(from) < 0 || month.compareTo(to) > 0) continue;
            Map<String, Object> m = map(memory, month);
            @SuppressWarnings("unchecked") List<String> days = (List<String>) m.computeIfAbsent("days", k -> new ArrayList<String>());
            days.add(e.getKey());
            List<String> ids = new ArrayList<>();
            for (Image i : e.getValue()) { ids.add(i.id); addImage(o, i, r.me.uid); }
            Map<String, Object> daily = out("meta", memMeta(r.me.uid + "_" + e.getKey(), e.getKey(), e.getValue()));
            daily.put("shared_images", ids);
            map(m, "memory").put(e.getKey(), daily);
            monthImages.computeIfAbsent(month, k -> new ArrayList<>()).addAll(e.getValue());
        }
        for (Map.Entry<String, List<Image>> e : monthImages.entrySet())
            map(memory, e.getKey()).put("meta", memMeta(r.me.uid + "_" + e.getKey(), e.getKey(), e.getValue()));
        o.put("memoryKeys", new ArrayList<>(monthImages.keySet()));
        o.put("memory", memory);
        o.put("slot", slot(r.me));
        return o;
    }

    Object deleteMemoryImages(Req r) {
        String mem = r.p("mem"), prefix = r.me.uid + "_";
        if (!mem.startsWith(prefix)) throw err(INVALID_PARAM, "This is not your memory.");
        List<Image> day = memoryDays(r.me).get(mem.substring(prefix.length()));
        if (day == null) throw err(INVALID_PARAM, "No such memory.");
        boolean all = "all".equals(r.p("image"));
        boolean found = false;
        for (Image i : day) if (all || i.id.equals(r.p("image"))) { i.memRemoved = true; found = true; }
        if (!found) throw err(GALLERY_INVALID_PARAM, "This photo is not in the memory.");
        Map<String, Object> o = me(r.me);
        o.put("slot", slot(r.me));
        return o;
    }

    // ------------------------------------------------------------------ rewards and shop

    Object onceADay(User me, boolean daily) {
        String today = Store.fmt("yyyy-MM-dd", now(), Store.zone(me));
        int amount = daily ? DAILY_FEEDS : AD_FEEDS;
        boolean given = today.equals(daily ? me.lastDaily : me.lastAd);
        if (!given) {
            if (daily) me.lastDaily = today; else me.lastAd = today;
            me.feedG += amount;
        }
        Map<String, Object> o = me(me);
        Map<String, Object> goods = out("id", (daily ? "daily_" : "ad_") + today);
        goods.put("type", 1);
        goods.put("amount", given ? 0 : amount);
        o.put("goods", goods);
        o.put("feedAdded", given ? 0 : amount);
        return o;
    }

    Object shopEvent(Req r) {
        if (!EVENT_CODE.equals(r.p("code"))) throw err(INVALID_PARAM, "There is no such event.");
        Map<String, Object> o = me(r.me), info = out(), purchasable = out();
        for (String pack : new String[]{"A", "B"}) {
            List<Object> imgs = new ArrayList<>();
            for (int n = 1; n <= 4; n++) imgs.add(picture("goods_" + pack + n, 720, 720 + 120 * n, pack.equals("A") ? 0x66cc99 : 0xcc6699));
            info.put("Package" + pack, imgs);
        }
        for (String p : PACKS.keySet()) purchasable.put(p, true);
        o.put("imageInfo", info);
        o.put("isNowOn", true);
        o.put("purchasable", purchasable);
        return o;
    }

    Object iap(Req r) {
        String product = r.s("productId"), order = r.s("orderId");
        String[] sold = empty(order) ? null : st.providerPurchases.get(order);
        if (sold == null || !PACKS.containsKey(product) || !APP_PACKAGE.equals(r.s("packageName"))
                || !product.equals(sold[0]) || !sold[1].equals(r.s("purchaseToken")))
            throw err(IAP_INVALID_RECEIPT, "The store does not know this purchase.");
        if (!st.usedOrders.add(order)) throw err(IAP_ALREADY_IN_USE, "This purchase has already been used.");
        r.me.feedC += PACKS.get(product);
        Map<String, Object> o = me(r.me);
        o.put("feedAdded", PACKS.get(product));
        return o;
    }

    // ------------------------------------------------------------------ test API and files

    Object testFn(Req r) {
        String fn = String.valueOf(r.s("fnName"));
        switch (fn) {
            case "sendEmptyGalleryPush": {
                User u = user(r.s("uid"));
                notice(u.uid, "me", N_GALLERY_EMPTY, u.uid, null, null);
                return out("ok", 1);
            }
            case "openChat": { // what the server knows of a live chat: open, the host's pings, who entered
                OpenChat c = st.openChats.get(r.s("roomId"));
                if (c == null) throw err(INVALID_PARAM, "No such open chat.");
                Map<String, Object> o = out("open", c.open);
                o.put("pings", c.pings);
                o.put("viewers", new ArrayList<>(c.viewers));
                return o;
            }
            case "changeAccountType": {
                User u = user(r.s("uid"));
                u.accountType = r.i("accountType", 0);
                return out("ok", 1);
            }
            case "phoneAuthCode": { // the code last sent to a phone, as the SMS would carry it
                PhoneAuth last = null;
                for (PhoneAuth a : st.phoneAuths.values())
                    if (a.phone.equals(digits(r.s("phone"))) && (r.s("cc") == null || a.cc.equalsIgnoreCase(r.s("cc"))) && (last == null || a.created >= last.created)) last = a;
                if (last == null) throw err(PHONE_VERIFICATION_RESTART_REQUIRED, "No code was sent to this phone.");
                Map<String, Object> o = out("ok", 1);
                o.put("code", last.code);
                o.put("secret", last.secret);
                return o;
            }
            case "providerPurchase": { // the billing provider reports a sale it made
                String product = req(r, "productId");
                if (!PACKS.containsKey(product)) throw err(INVALID_PARAM, "Unknown product.");
                st.providerPurchases.put(req(r, "orderId"), new String[]{product, req(r, "purchaseToken")});
                return out("ok", 1);
            }
            case "backdate": { // a photo (imageId) or an account (uid) made at an earlier time ct (millis)
                long ct = Long.parseLong(req(r, "ct"));
                if (r.s("imageId") != null) image(r.s("imageId")).ct = ct; else user(r.s("uid")).createdAt = ct;
                return out("ok", 1);
            }
            case "moveGifts": { // every gift so far as if given that many months later (-1: last month)
                Calendar c = Calendar.getInstance();
                for (Gift g : st.gifts) { c.setTimeInMillis(g.ts); c.add(Calendar.MONTH, r.i("months", 0)); g.ts = c.getTimeInMillis(); }
                return out("ok", 1);
            }
            case "pokes": { // the pokes a user received (POST /api/peep/user/{uid}/poke), as the push to them would tell
                return out("pokes", new ArrayList<>(user(r.s("uid")).pokes));
            }
            case "devices": { // the push tokens registered for a user (POST /api/peep/device)
                return out("devices", new ArrayList<>(user(r.s("uid")).devices));
            }
            case "addNotice": {
                Map<String, Object> n = out("noticeId", r.s("noticeId") != null ? r.s("noticeId") : "notice" + st.next());
                n.put("type", r.i("type", 2));
                n.put("title", r.s("title"));
                n.put("desc", r.s("desc"));
                n.put("where", r.i("where", 1));
                st.popupNotices.add(n);
                return out("ok", 1);
            }
            default:
                throw err(INVALID_PARAM, "Unknown test function " + fn + ".");
        }
    }

    Object file(Req r) {
        Blob b = st.files.get(r.p("id"));
        if (b == null) return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        return new Raw(200, b.type, b.data);
    }
}
