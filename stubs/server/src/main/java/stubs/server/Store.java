/*
 * stubs/server — STAND-IN for the app's backend (not the real service): the in-memory state of the
 * stub HTTP API server. One Store lives for one run; POST /api/test/beforeEach replaces it with a
 * fresh one. Entities are plain fields; relations are kept as "a|b" keys; every list the API pages
 * through is computed from these maps.
 */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    long seq = 1000;
    long next() { return ++seq; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();        // token -> uid
    final Map<String, Long> follow = new HashMap<>();          // "a|b": a follows b (value: when)
    final Map<String, Long> friendReq = new HashMap<>();       // "a|b": a asked b to be friends
    final Map<String, Long> friends = new HashMap<>();         // "a|b" and "b|a": friends since
    final Set<String> blocks = new HashSet<>();                // "a|b": a blocked b
    final Map<String, Image> images = new LinkedHashMap<>();
    final Map<String, Plan> plans = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final List<Chat> chats = new ArrayList<>();
    final Map<String, OpenChat> openChats = new LinkedHashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<String, PhoneAuth> phoneAuths = new HashMap<>(); // secret -> auth
    final Map<String, List<Long>> phoneAuthTimes = new HashMap<>();
    final Set<String> usedOrders = new HashSet<>();
    final Set<String> memReserved = new HashSet<>();
    final Map<String, String[]> providerPurchases = new HashMap<>(); // orderId -> {productId, purchaseToken} the billing provider sold
    /** Notice popups shown on the home screen (GET /api/peep/notice); the test API may add more. */
    final List<Map<String, Object>> popupNotices = new ArrayList<>();

    Store() {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("noticeId", "notice" + next());
        n.put("type", 1);
        n.put("title", "Welcome");
        n.put("desc", "Share a photo with your friends and it disappears when its time is over.");
        n.put("where", 1);
        popupNotices.add(n);
    }

    static final class User {
        String uid, un, pw, first, last, email, phone, phoneOrig, cc, msg, city, tz, imageFile, imageT, imageTM, sponsor;
        Integer birthYear, birthMonth, birthDay, gender;
        int phoneStatus, accountType, status = 1, feedC, feedG, attention, accView;
        long createdAt;
        boolean deleted;
        String lastDaily, lastAd;
        final Map<String, Integer> noti = new LinkedHashMap<>();
        final Set<String> devices = new LinkedHashSet<>();
        final List<Map<String, Object>> pokes = new ArrayList<>(); // the pokes received: cnt and pokeType as sent
        Map<String, Object> address;
        User() {
            for (String k : new String[]{"a", "sound", "vib", "peep", "chat", "friend", "post", "chat_preview"}) noti.put(k, 1);
        }
    }

    static final class Image {
        String id, owner, file, thumb, tags, orig, uploadId;
        int w, h, permission, download, reshow, chat, reportCount;
        long ct, expireAt;
        boolean deleted, memRemoved;
        final Set<String> selected = new LinkedHashSet<>();
        final Map<String, Integer> views = new LinkedHashMap<>();  // viewer -> read count
        final Set<String> reportedBy = new HashSet<>();
        final Set<String> undone = new HashSet<>();                // users who undid their reshow
    }

    static final class Plan {
        String id, owner;
        int planned, permission, expiresAfter, download, reshow, chat, uploaded, feedAdded;
        final List<String> userIds = new ArrayList<>();
        final List<String> imageIds = new ArrayList<>();
    }

    static final class Blob {
        final String type; final byte[] data;
        Blob(String type, byte[] data) { this.type = type; this.data = data; }
    }

    static final class Notice {
        long id, createdAt;
        String to, kind, sender, group;   // kind: "me" | "people"; group: upload id that merges images
        int type;
        final List<String> images = new ArrayList<>();
    }

    static final class Room {
        String id, imageId;
        int type = 1;
        final List<String> users = new ArrayList<>();
        final Map<String, Long> lastRead = new HashMap<>();
        long lastChatId, lastChatAt;
    }

    static final class Chat {
        long id, ts;
        String room, sender, msg;
        int type = 1;
    }

    static final class OpenChat {
        String id, owner, title, file;
        long createdAt, lastPing;
        int pings;
        boolean open = true;
        final Set<String> viewers = new LinkedHashSet<>();
    }

    static final class Gift {
        String from, toUser, image;
        int amount;
        long ts;
    }

    static final class PhoneAuth {
        String phone, cc, code, secret;
        long created;
        boolean verified;
        int failures;
    }

    // ---- relations ----
    static String k(String a, String b) { return a + "|" + b; }
    boolean follows(String a, String b) { return follow.containsKey(k(a, b)); }
    boolean isFriend(String a, String b) { return friends.containsKey(k(a, b)); }
    boolean blocked(String a, String b) { return blocks.contains(k(a, b)); }
    boolean blockedEither(String a, String b) { return blocked(a, b) || blocked(b, a); }

    /** FriendState of u as seen by viewer: 0 none, 1 viewer asked, 2 u asked viewer, 3 friends. */
    int friendState(String viewer, String u) {
        if (isFriend(viewer, u)) return 3;
        if (friendReq.containsKey(k(viewer, u))) return 1;
        if (friendReq.containsKey(k(u, viewer))) return 2;
        return 0;
    }

    /** Ids b with "a|b" in the map (side 0) or ids a with "a|b" (side 1), newest relation first. */
    List<String> related(Map<String, Long> rel, String id, boolean outgoing) {
        List<Map.Entry<String, Long>> es = new ArrayList<>();
        for (Map.Entry<String, Long> e : rel.entrySet()) {
            String[] p = e.getKey().split("\\|");
            if (p[outgoing ? 0 : 1].equals(id)) es.add(new AbstractMap.SimpleEntry<>(p[outgoing ? 1 : 0], e.getValue()));
        }
        es.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : es) if (alive(e.getKey())) out.add(e.getKey());
        return out;
    }
    long relTime(Map<String, Long> rel, String a, String b) { Long t = rel.get(k(a, b)); return t == null ? 0 : t; }

    List<String> following(String u) { return related(follow, u, true); }
    List<String> followers(String u) { return related(follow, u, false); }
    List<String> friendsOf(String u) { return related(friends, u, true); }
    List<String> requestsTo(String u) { return related(friendReq, u, false); }

    boolean alive(String uid) { User u = users.get(uid); return u != null && !u.deleted; }

    void dropRelations(String a, String b) {
        for (Map<String, Long> m : Arrays.asList(follow, friendReq, friends)) { m.remove(k(a, b)); m.remove(k(b, a)); }
    }

    // ---- images ----
    Image base(Image i) { return i.orig != null && images.containsKey(i.orig) ? images.get(i.orig) : i; }

    boolean expired(Image i, long now) {
        Image b = base(i);
        return b.deleted || (b.expireAt > 0 && now >= b.expireAt);
    }

    boolean canSee(Image i, String viewer) {
        if (i.deleted || !alive(i.owner)) return false;
        if (i.owner.equals(viewer)) return true;
        if (blockedEither(i.owner, viewer)) return false;
        switch (i.permission) {
            case 3: return true;
            case 0: return i.selected.contains(viewer);
            default: return isFriend(i.owner, viewer);
        }
    }

    /** Who an image is shown to (besides its owner). */
    List<String> audience(Image i) {
        Set<String> s = new LinkedHashSet<>();
        if (i.permission == 0) s.addAll(i.selected);
        else {
            s.addAll(friendsOf(i.owner));
            if (i.permission == 3) s.addAll(followers(i.owner));
        }
        s.removeIf(u -> !alive(u) || blockedEither(u, i.owner));
        return new ArrayList<>(s);
    }

    /** The images of u that viewer may see, newest first. */
    /** A user's photos as the viewer sees them: another user's expired photos are left out. */
    List<String> imagesOf(String u, String viewer) {
        List<Image> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Image i : images.values()) if (i.owner.equals(u) && canSee(i, viewer) && (u.equals(viewer) || !expired(i, now))) l.add(i);
        l.sort((x, y) -> Long.compare(y.ct, x.ct));
        List<String> out = new ArrayList<>();
        for (Image i : l) out.add(i.id);
        return out;
    }

    Image reshareOf(String orig, String uid) {
        for (Image i : images.values()) if (!i.deleted && orig.equals(i.orig) && i.owner.equals(uid)) return i;
        return null;
    }

    int reshowCount(Image orig) {
        int n = 0;
        for (Image i : images.values()) if (!i.deleted && orig.id.equals(i.orig)) n++;
        return n;
    }

    // ---- feeds ----
    int receivedBy(String uid, Long from, Long to, boolean direct) {
        int n = 0;
        for (Gift g : gifts)
            if (g.toUser.equals(uid) && (!direct || g.image == null) && (from == null || g.ts >= from) && (to == null || g.ts < to)) n += g.amount;
        return n;
    }
    int receivedByImage(String imageId) {
        int n = 0;
        for (Gift g : gifts) if (imageId.equals(g.image)) n += g.amount;
        return n;
    }

    /** Takes amount from the free feeds first, then from the paid ones; false when too few. */
    static boolean spend(User u, int amount) {
        if (amount <= 0 || u.feedG + u.feedC < amount) return false;
        int free = Math.min(u.feedG, amount);
        u.feedG -= free;
        u.feedC -= amount - free;
        return true;
    }

    // ---- time ----
    static TimeZone zone(User u) {
        return u != null && u.tz != null && !u.tz.isEmpty() ? TimeZone.getTimeZone(u.tz) : TimeZone.getDefault();
    }
    static String fmt(String pattern, long t, TimeZone z) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(z);
        return f.format(new Date(t));
    }
    static long parse(String pattern, String s, TimeZone z) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(z);
            return f.parse(s).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
