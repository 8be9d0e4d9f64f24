// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseChannel {
    final SendBirdPlatform.ChannelState state;

    public interface MetaDataHandler {
        void onResult(Map<String, String> metaDataMap, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage userMessage, SendBirdException e);
    }

    BaseChannel(SendBirdPlatform.ChannelState state) {
        this.state = state;
    }

    public String getUrl() {
        return state.url;
    }

    public void getAllMetaData(final MetaDataHandler handler) {
        final Map<String, String> copy;
        synchronized (SendBirdPlatform.LOCK) {
            copy = new LinkedHashMap<>(state.metaData);
        }
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(copy, null);
            }
        });
    }

    public void updateMetaData(final Map<String, String> metaDataMap, final MetaDataHandler handler) {
        if (SendBird.currentUser() == null) {
            fail(handler);
            return;
        }
        SendBirdPlatform.updateMetaData(state.url, metaDataMap);
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(new LinkedHashMap<>(metaDataMap), null);
            }
        });
    }

    private static void fail(final MetaDataHandler handler) {
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(null, SendBird.connectionRequired());
            }
        });
    }

    /** The message reaches every other client in the channel; the sender gets it back through onSent. */
    public UserMessage sendUserMessage(String message, final SendUserMessageHandler handler) {
        User user = SendBird.currentUser();
        if (user == null) {
            if (handler != null) SendBird.post(new Runnable() {
                public void run() {
                    handler.onSent(null, SendBird.connectionRequired());
                }
            });
            return null;
        }
        // The stub returns the same message it passes to onSent, whereas the SendBird SDK returns
        // a pending copy at once and gives the server's message only through onSent.
        final UserMessage m = SendBirdPlatform.addUserMessage(state, user, message);
        SendBird.dispatch(state.url, user.getUserId(), new SendBirdPlatform.Event() {
            public void deliver(SendBird.ChannelHandler h, OpenChannel channel) {
                h.onMessageReceived(channel, m);
            }
        });
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onSent(m, null);
            }
        });
        return m;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(state);
    }
}
