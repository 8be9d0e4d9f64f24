// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

/**
 * Every OpenChannel reads the shared ChannelState live, so isFrozen and participant queries see
 * platform changes at once; unlike the SDK, getChannel, enter and exit make no network request and
 * fail only when no user is connected.
 */
public class OpenChannel extends BaseChannel {
    public interface OpenChannelGetHandler {
        void onResult(OpenChannel openChannel, SendBirdException e);
    }

    public interface OpenChannelEnterHandler {
        void onResult(SendBirdException e);
    }

    public interface OpenChannelExitHandler {
        void onResult(SendBirdException e);
    }

    OpenChannel(SendBirdPlatform.ChannelState state) {
        super(state);
    }

    public static void getChannel(String channelUrl, final OpenChannelGetHandler handler) {
        final OpenChannel channel = SendBird.currentUser() == null ? null : SendBird.openChannel(SendBirdPlatform.channel(channelUrl));
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(channel, channel == null ? SendBird.connectionRequired() : null);
            }
        });
    }

    public boolean isFrozen() {
        synchronized (SendBirdPlatform.LOCK) {
            return state.frozen;
        }
    }

    /** Entering tells every client in the channel, this one included. */
    public void enter(final OpenChannelEnterHandler handler) {
        User user = SendBird.currentUser();
        if (user != null) {
            SendBird.entered(state.url, true);
            SendBirdPlatform.enter(state.url, user.getUserId(), null, null);
        }
        final SendBirdException e = user == null ? SendBird.connectionRequired() : null;
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(e);
            }
        });
    }

    public void exit(final OpenChannelExitHandler handler) {
        User user = SendBird.currentUser();
        if (user != null) {
            SendBirdPlatform.exit(state.url, user.getUserId());
            SendBird.entered(state.url, false);
        }
        final SendBirdException e = user == null ? SendBird.connectionRequired() : null;
        if (handler != null) SendBird.post(new Runnable() {
            public void run() {
                handler.onResult(e);
            }
        });
    }

    public UserListQuery createParticipantListQuery() {
        return new UserListQuery(state);
    }
}
