// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
// The app's own client: one connected user, its handlers by id, the channels it entered. Callbacks and channel
// events reach the app on the main thread, as the SDK delivers them.
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one client in static fields: connect never fails and needs no app id or init, unlike the
 * SDK, and dispatch forwards platform events only for channels the current user entered through
 * OpenChannel.enter.
 */
public class SendBird {
    static final int ERR_CONNECTION_REQUIRED = 800101;

    private static User currentUser;
    private static boolean autoBackgroundDetection = true;
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();
    private static final Set<String> enteredChannels = new HashSet<>();
    private static final Map<String, OpenChannel> channels = new HashMap<>();

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface ConnectionHandler {
        void onReconnectStarted();

        void onReconnectSucceeded();

        void onReconnectFailed();
    }

    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onUserEntered(OpenChannel channel, User user) {
        }

        public void onUserExited(OpenChannel channel, User user) {
        }

        public void onChannelFrozen(OpenChannel channel) {
        }

        public void onChannelUnfrozen(OpenChannel channel) {
        }

        public void onMetaDataUpdated(BaseChannel channel, Map<String, String> metaDataMap) {
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized User currentUser() {
        return currentUser;
    }

    static SendBirdException connectionRequired() {
        return new SendBirdException("Connection must be made before you send message.", ERR_CONNECTION_REQUIRED);
    }

    public static void connect(final String userId, final ConnectHandler handler) {
        final User user = SendBirdPlatform.user(userId, null, null);
        synchronized (SendBird.class) {
            currentUser = user;
        }
        if (handler != null) post(new Runnable() {
            public void run() {
                handler.onConnected(user, null);
            }
        });
    }

    /** Disconnecting leaves the open channels the user was in, as the service does when a connection closes. */
    public static void disconnect(final DisconnectHandler handler) {
        User user;
        List<String> left;
        synchronized (SendBird.class) {
            user = currentUser;
            currentUser = null;
            left = new ArrayList<>(enteredChannels);
            enteredChannels.clear();
        }
        if (user != null) {
            for (String url : left) SendBirdPlatform.exit(url, user.getUserId());
        }
        if (handler != null) post(new Runnable() {
            public void run() {
                handler.onDisconnected();
            }
        });
    }

    public static void updateCurrentUserInfo(String nickname, String profileUrl, final UserInfoUpdateHandler handler) {
        final User user = currentUser();
        if (user != null) SendBirdPlatform.user(user.getUserId(), nickname, profileUrl);
        if (handler != null) post(new Runnable() {
            public void run() {
                handler.onUpdated(user == null ? connectionRequired() : null);
            }
        });
    }

    /**
     * The flag is only stored; nothing here reads it, so sending the app to the background changes
     * nothing.
     */
    public static void setAutoBackgroundDetection(boolean autoBackgroundDetection) {
        SendBird.autoBackgroundDetection = autoBackgroundDetection;
    }

    /**
     * Connection handlers are kept but never called, since this stub has no connection that can
     * drop and reconnect.
     */
    public static synchronized void addConnectionHandler(String identifier, ConnectionHandler handler) {
        connectionHandlers.put(identifier, handler);
    }

    public static synchronized void addChannelHandler(String identifier, ChannelHandler handler) {
        channelHandlers.put(identifier, handler);
    }

    // ---- the client's channel state

    static synchronized OpenChannel openChannel(SendBirdPlatform.ChannelState state) {
        OpenChannel c = channels.get(state.url);
        if (c == null) {
            c = new OpenChannel(state);
            channels.put(state.url, c);
        }
        return c;
    }

    static synchronized void entered(String url, boolean in) {
        if (in) enteredChannels.add(url);
        else enteredChannels.remove(url);
    }

    /** Hands a channel event to every channel handler, if this client is in the channel and did not cause it. */
    static void dispatch(String url, String excludeUserId, final SendBirdPlatform.Event event) {
        final List<ChannelHandler> handlers;
        final OpenChannel channel;
        synchronized (SendBird.class) {
            if (currentUser == null || !enteredChannels.contains(url)) return;
            if (excludeUserId != null && excludeUserId.equals(currentUser.getUserId())) return;
            handlers = new ArrayList<>(channelHandlers.values());
            channel = openChannel(SendBirdPlatform.channel(url));
        }
        post(new Runnable() {
            public void run() {
                for (ChannelHandler h : handlers) event.deliver(h, channel);
            }
        });
    }

    static synchronized void resetClient() {
        currentUser = null;
        enteredChannels.clear();
        channels.clear();
        channelHandlers.clear();
        connectionHandlers.clear();
    }
}
