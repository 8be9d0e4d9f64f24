// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

public abstract class BaseMessage {
    private final long messageId;
    private final String channelUrl;
    private final long createdAt;

    BaseMessage(long messageId, String channelUrl, long createdAt) {
        this.messageId = messageId;
        this.channelUrl = channelUrl;
        this.createdAt = createdAt;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
