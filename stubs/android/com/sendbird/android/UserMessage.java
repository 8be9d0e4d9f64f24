// Stand-in for the SendBird Android SDK 3.x (com.sendbird.android), which is not served: written from the calls
// OpenChatManager makes. Everything runs in-process; SendBirdPlatform holds the channels and delivers events.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    private final String message;
    private final User sender;

    UserMessage(long messageId, String channelUrl, long createdAt, String message, User sender) {
        super(messageId, channelUrl, createdAt);
        this.message = message;
        this.sender = new User(sender.getUserId(), sender.getNickname(), sender.getProfileUrl());
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }
}
