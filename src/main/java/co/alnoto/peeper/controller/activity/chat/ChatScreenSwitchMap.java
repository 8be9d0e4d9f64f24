/*
 * Holds one table that maps a ChatPresenter.ChatMode ordinal to a case number: FullPhoto reads 1,
 * Chat reads 2, and any other mode keeps the default 0.
 */
package co.alnoto.peeper.controller.activity.chat;

// Maps enum ordinals to switch case indices.
public final class ChatScreenSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$ChatScreen$ViewMode = new int[ChatPresenter.ChatMode.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$ChatScreen$ViewMode[ChatPresenter.ChatMode.FullPhoto.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$ChatScreen$ViewMode[ChatPresenter.ChatMode.Chat.ordinal()] = 2;
    }
}
