// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {
    private final SendBirdPlatform.ChannelState state;
    private long beforeMessageId = Long.MAX_VALUE;
    private boolean hasMore = true;

    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    PreviousMessageListQuery(SendBirdPlatform.ChannelState state) {
        this.state = state;
    }

    public synchronized boolean hasMore() {
        return hasMore;
    }

    /** The next page of older messages, oldest first (newest first when reverse). */
    public void load(int limit, boolean reverse, final MessageListQueryResult handler) {
        final List<BaseMessage> page = new ArrayList<>();
        synchronized (SendBirdPlatform.LOCK) {
            for (int i = state.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
                BaseMessage m = state.messages.get(i);
                if (m.getMessageId() < beforeMessageId) page.add(m);
            }
        }
        synchronized (this) {
            if (!page.isEmpty()) beforeMessageId = page.get(page.size() - 1).getMessageId();
            if (page.size() < limit) hasMore = false;
        }
        if (!reverse) Collections.reverse(page);
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(page, null);
            }
        });
    }
}
