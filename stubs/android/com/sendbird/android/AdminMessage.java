// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    private final String message;

    AdminMessage(long messageId, String channelUrl, long createdAt, String message) {
        super(messageId, channelUrl, createdAt);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
