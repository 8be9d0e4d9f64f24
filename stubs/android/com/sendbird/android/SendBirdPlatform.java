// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
// This class stands for the SendBird service and its Platform API (what the app's server does: create a channel,
// set its metadata, freeze it, send admin messages) and for other users' clients in a channel; tests call it.
// A channel the app asks for by URL that nobody created yet is created then, as the app's server would have done.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All service state sits in static maps guarded by LOCK, which the client classes also take when
 * they read a ChannelState; each Platform API or other-client call changes state under the lock
 * and releases it before SendBird.dispatch posts the event, so handlers run later on the main
 * thread and never under the lock.
 */
public final class SendBirdPlatform {
    static final Object LOCK = new Object();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, ChannelState> channels = new LinkedHashMap<>();
    /**
     * One counter numbers messages across every channel, so ids rise in send order and
     * PreviousMessageListQuery can page by id; reset starts it again at 1.
     */
    private static long nextMessageId = 1;

    private SendBirdPlatform() {
    }

    static final class ChannelState {
        final String url;
        boolean frozen;
        final Map<String, String> metaData = new LinkedHashMap<>();
        final Map<String, User> participants = new LinkedHashMap<>();
        final List<BaseMessage> messages = new ArrayList<>();

        ChannelState(String url) {
            this.url = url;
        }
    }

    interface Event {
        void deliver(SendBird.ChannelHandler handler, OpenChannel channel);
    }

    // ---- service state

    static User user(String userId, String nickname, String profileUrl) {
        synchronized (LOCK) {
            User u = users.get(userId);
            if (u == null) {
                u = new User(userId, nickname == null ? "" : nickname, profileUrl == null ? "" : profileUrl);
                users.put(userId, u);
            } else {
                if (nickname != null) u.nickname = nickname;
                if (profileUrl != null) u.profileUrl = profileUrl;
            }
            return u;
        }
    }

    static ChannelState channel(String url) {
        synchronized (LOCK) {
            ChannelState c = channels.get(url);
            if (c == null) {
                c = new ChannelState(url);
                channels.put(url, c);
            }
            return c;
        }
    }

    static UserMessage addUserMessage(ChannelState c, User sender, String message) {
        synchronized (LOCK) {
            UserMessage m = new UserMessage(nextMessageId++, c.url, System.currentTimeMillis(), message, sender);
            c.messages.add(m);
            return m;
        }
    }

    // ---- Platform API

    public static void createOpenChannel(String url, Map<String, String> metaData) {
        ChannelState c = channel(url);
        synchronized (LOCK) {
            if (metaData != null) c.metaData.putAll(metaData);
        }
    }

    public static void updateMetaData(String url, Map<String, String> metaData) {
        ChannelState c = channel(url);
        final Map<String, String> copy;
        synchronized (LOCK) {
            c.metaData.putAll(metaData);
            copy = new LinkedHashMap<>(metaData);
        }
        SendBird.dispatch(url, null, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                handler.onMetaDataUpdated(channel, copy);
            }
        });
    }

    public static void setFrozen(String url, final boolean frozen) {
        ChannelState c = channel(url);
        synchronized (LOCK) {
            c.frozen = frozen;
        }
        SendBird.dispatch(url, null, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                if (frozen) handler.onChannelFrozen(channel);
                else handler.onChannelUnfrozen(channel);
            }
        });
    }

    public static long sendAdminMessage(String url, String message) {
        ChannelState c = channel(url);
        final AdminMessage m;
        synchronized (LOCK) {
            m = new AdminMessage(nextMessageId++, url, System.currentTimeMillis(), message);
            c.messages.add(m);
        }
        SendBird.dispatch(url, null, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                handler.onMessageReceived(channel, m);
            }
        });
        return m.getMessageId();
    }

    // ---- other users' clients

    public static void enter(String url, String userId, String nickname, String profileUrl) {
        final User u = user(userId, nickname, profileUrl);
        ChannelState c = channel(url);
        synchronized (LOCK) {
            c.participants.put(userId, u);
        }
        SendBird.dispatch(url, null, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                handler.onUserEntered(channel, u);
            }
        });
    }

    public static void exit(String url, String userId) {
        ChannelState c = channel(url);
        final User u;
        synchronized (LOCK) {
            u = c.participants.remove(userId);
        }
        if (u == null) return;
        SendBird.dispatch(url, null, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                handler.onUserExited(channel, u);
            }
        });
    }

    public static long sendUserMessage(String url, String userId, String message) {
        ChannelState c = channel(url);
        User u;
        synchronized (LOCK) {
            u = c.participants.get(userId);
        }
        // Another user must have entered first; otherwise the call throws before anything is
        // stored or dispatched.
        if (u == null) throw new IllegalStateException(userId + " has not entered " + url);
        final UserMessage m = addUserMessage(c, u, message);
        SendBird.dispatch(url, userId, new Event() {
            public void deliver(SendBird.ChannelHandler handler, OpenChannel channel) {
                handler.onMessageReceived(channel, m);
            }
        });
        return m.getMessageId();
    }

    /** What a client sees of the channel: its messages in order, its metadata, whether it is frozen. */
    public static List<BaseMessage> messages(String url) {
        synchronized (LOCK) {
            return new ArrayList<>(channel(url).messages);
        }
    }

    public static Map<String, String> metaData(String url) {
        synchronized (LOCK) {
            return new LinkedHashMap<>(channel(url).metaData);
        }
    }

    public static boolean isFrozen(String url) {
        synchronized (LOCK) {
            return channel(url).frozen;
        }
    }

    /** Forgets every user, channel and message, and disconnects the app's client. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            channels.clear();
            nextMessageId = 1;
        }
        SendBird.resetClient();
    }
}
