// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class UserListQuery {
    private final SendBirdPlatform.ChannelState state;
    private boolean loaded;

    public interface UserListQueryResultHandler {
        void onResult(List<User> list, SendBirdException e);
    }

    UserListQuery(SendBirdPlatform.ChannelState state) {
        this.state = state;
    }

    /** Every participant comes in one page, so there is no next page once one was loaded. */
    public boolean hasNext() {
        return !loaded;
    }

    /** The channel's participants as they are now. */
    public void next(final UserListQueryResultHandler handler) {
        loaded = true;
        final List<User> list;
        synchronized (SendBirdPlatform.LOCK) {
            list = new ArrayList<>(state.participants.values());
        }
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(list, null);
            }
        });
    }
}
