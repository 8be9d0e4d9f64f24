// Stands for co.alnoto.peeper.BR, which the Android data binding compiler generates for the app:
// one id per bindable name, numbered as in DataBinderMapper.convertBrIdToString's table.
package co.alnoto.peeper;

public class BR {
    public static final int _all = 0;
    public static final int accountType = 1;
    public static final int badgeType = 2;
    public static final int bucket = 3;
    public static final int chat = 4;
    public static final int chatRoom = 5;
    public static final int confirmed = 6;
    public static final int contact = 7;
    public static final int data = 8;
    public static final int headerData = 9;
    public static final int image = 10;
    public static final int imageUrl = 11;
    public static final int limited = 12;
    public static final int mainTabBarModel = 13;
    public static final int me = 14;
    public static final int notice = 15;
    public static final int owner = 16;
    public static final int peep = 17;
    public static final int peepingCount = 18;
    public static final int photo = 19;
    public static final int position = 20;
    public static final int rankUser = 21;
    public static final int room = 22;
    public static final int selected = 23;
    public static final int selector = 24;
    public static final int sender = 25;
    public static final int style = 26;
    public static final int targetUser = 27;
    public static final int theme = 28;
    public static final int type = 29;
    public static final int uiModel = 30;
    public static final int unreadCount = 31;
    public static final int user = 32;
    public static final int user1 = 33;
    public static final int user2 = 34;
    public static final int user3 = 35;
    public static final int user4 = 36;
    public static final int user5 = 37;
}
