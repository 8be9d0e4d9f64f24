/*
 * Builds a new PeepFragment for each FragmentType value, with an optional string argument whose
 * meaning depends on the type. Callers either pass a PeepFragmentBundle, whose type and arg are
 * unpacked and forwarded, or call the two-argument form directly, so both paths reach the same
 * when expression. Most branches call a factory directly, often ListFragment.newInstance with a
 * style and a ListType. The Notice and InviteFriend branches build tab containers instead, and
 * their FragmentInfo entries name other FragmentType values as their pages. The when is a returned
 * expression over an enum, so it must stay exhaustive, and adding a FragmentType value won't
 * compile until a branch is added for it.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.App
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.common.view.ListFragment.FragmentStyle
import co.alnoto.peeper.common.view.ListFragment.ListType
import co.alnoto.peeper.controller.fragment.connectcontact.ConnectContactFragment
import co.alnoto.peeper.controller.fragment.connectcontact.ConnectContactFragment2
import co.alnoto.peeper.controller.fragment.connectcontact.FeedGuideFragment
import co.alnoto.peeper.controller.fragment.connectcontact.FriendsListFragment
import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment
import co.alnoto.peeper.controller.fragment.connectcontact.InviteFriendsFragment
import co.alnoto.peeper.controller.fragment.chat.ChatFragment
import co.alnoto.peeper.controller.fragment.chat.PhotoPageFragment
import co.alnoto.peeper.controller.fragment.discovery.RankingWebViewFragment
import co.alnoto.peeper.controller.fragment.gallery.GalleryFragment
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment2
import co.alnoto.peeper.controller.fragment.memories.invite.MemoriesInviteFragment
import co.alnoto.peeper.controller.fragment.memories.invite.MemoriesInvitePlusFragment
import co.alnoto.peeper.controller.fragment.memories.invite.MemoriesPagerFragment
import co.alnoto.peeper.controller.fragment.setting.RxSettingEditProfileListFragment
import co.alnoto.peeper.controller.new2.PhotoPagerFragment
import co.alnoto.peeper.controller.new2.ViewerListFragment
import co.alnoto.peeper.controller.notice.NoticeTabFragment
import co.alnoto.peeper.controller.permission.PermissionTabFragment

class FragmentRouter {
    companion object {

        /**
         * Forwards the bundle's type and arg unchanged, so routing a bundle gives the same
         * fragment as a direct call with those two values.
         */
        fun createFragment(bundle: PeepFragmentBundle): PeepFragment {
            return createFragment(bundle.type, bundle.arg)
        }

        /**
         * Only UserGallery, ChatRoom, InviteFriend, PhotoPage, PhotoPageNew, ViewerList,
         * MemoriesCalendarPagerCell and RankingWebview read arg, and every other branch ignores
         * it.
         */
        fun createFragment(type: FragmentType, arg: String? = null): PeepFragment {

            return when (type) {
                FragmentType.HomeList -> {
                    HomeFragment.create()
                }
                FragmentType.SocialList -> {
                    ListFragment.newInstance(ListFragment.FragmentStyle.FullList, ListType.SocialList)
                }
                FragmentType.UserGallery -> {
                    // A null arg falls back to an empty string, so createFragment(UserGallery)
                    // gives the same fragment as GalleryFragment.newInstance("").
                    arg?.let {
                        GalleryFragment.newInstance(arg)
                    } ?: GalleryFragment.newInstance("")
                }
                FragmentType.PeepingList -> {
                    InviteFriendsFragment.newInstance()
                }
                FragmentType.FriendsList -> {
                    FriendsListFragment.create()
                }
                FragmentType.FriendRequestList -> {
                    ListFragment.newInstance(ListFragment.FragmentStyle.FullListWithTopBar, ListType.FriendRequestsList)
                }
                FragmentType.Notice -> {
                    // This branch only describes the tabs. NoticeMe and NoticePeople have their
                    // own branches, which build FullList pages while this style sets hasTopBar =
                    // true.
                    NoticeTabFragment.newInstance(
                            PeepTabFragment.FragmentStyle(hasTopBar = true, title = App.instance.getString(R.string.Notification_Title)),
                            arrayListOf(
                                    PeepTabFragment.FragmentInfo(FragmentType.NoticeMe, "", App.instance.getString(R.string.Notification_Me_Title), 0, R.layout.layout_tab_me),
                                    PeepTabFragment.FragmentInfo(FragmentType.NoticePeople, "", App.instance.getString(R.string.Notification_People_Title), 0, R.layout.layout_tab_people)
                            ))
                }
                FragmentType.NoticeMe -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.NoticeMeList)
                }
                FragmentType.NoticePeople -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.NoticePeopleList)
                }
                FragmentType.ChatRoom -> {
                    // The non-null assertion throws NullPointerException when ChatRoom is
                    // requested without an arg, so callers must always pass one.
                    ChatFragment.newInstance(arg!!)
                }
                FragmentType.InviteFriend -> {
                    // arg controls both the top bar and the action label. "SignUp" gives a top bar
                    // and the InviteFriend_Skip string, any other non-null value gives a top bar
                    // and "Invite", and null gives no top bar and "Invite".
                    PermissionTabFragment.newInstance(
                            PeepTabFragment.FragmentStyle(
                                    arg != null,
                                    App.instance.getString(R.string.InviteFriend_Title),
                                    arg?.let {
                                        // Only the exact string "SignUp" selects the skip label,
                                        // and the check is case-sensitive.
                                        when(it) {
                                            "SignUp" -> App.instance.getString(R.string.InviteFriend_Skip)
                                            else -> {
                                                "Invite"
                                            }
                                        }
                                    } ?: "Invite"),
                            arrayListOf<PeepTabFragment.FragmentInfo>(
                                    PeepTabFragment.FragmentInfo(FragmentType.InviteFriendAdd, "", App.instance.baseContext.getString(R.string.InviteFriend_Tab_Title_Add), 0, R.layout.layout_signup_invite_tab),
                                    PeepTabFragment.FragmentInfo(FragmentType.InviteFriendInvite, "", App.instance.baseContext.getString(R.string.InviteFriend_Tab_Title_Invite), 0, R.layout.layout_signup_invite_tab)
                            ))
                }
                FragmentType.InviteFriendAdd -> {
                    ConnectContactFragment.newInstance()
                }
                FragmentType.InviteFriendInvite -> {
                    ConnectContactFragment2.newInstance()
                }
                FragmentType.SettingList -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.SettingList)
                }
                FragmentType.SettingEditProfileList -> {
                    RxSettingEditProfileListFragment.newInstance()
                }
                FragmentType.SettingInfoList -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.SettingInformationList)
                }
                FragmentType.SettingFeedbackList -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.SettingFeedbackList)
                }
                FragmentType.Me -> {
                    // This is written fully qualified because the imported HomeFragment, used by
                    // HomeList, comes from the connectcontact package, while Me uses the one in
                    // the home package.
                    co.alnoto.peeper.controller.fragment.home.HomeFragment.create()
                }
                FragmentType.BucketList -> {
                    ListFragment.newInstance(FragmentStyle.FullList, ListType.BucketList)
                }
                FragmentType.ShareFriendList -> {
                    ListFragment.newInstance(FragmentStyle.FullListWithTopBar, ListType.ShareSelectedFriendList)
                }
                FragmentType.TestChatRealmList -> {
                    // This is the only branch that builds a PeepListFragment, whose setupLists
                    // shows the stored Realm chats instead of the usual ListFragment lists.
                    PeepListFragment.newInstance(FragmentStyle.FullListWithTopBar, ListType.TestRealmChatList)
                }
                FragmentType.PhotoPage -> {
                    // arg is passed through as it is, null included, and so it is for
                    // PhotoPageNew, ViewerList and RankingWebview below.
                    PhotoPagerFragment.newInstance(arg)
                }
                FragmentType.PhotoPageNew -> {
                    PhotoPageFragment.newInstance(arg)
                }
                FragmentType.ViewerList -> {
                    ViewerListFragment.newInstance(arg)
                }
                FragmentType.MemoriesCalendarPagerCell -> {
                    // A null arg stays null. A numeric string such as "42" becomes 42L, and a
                    // non-numeric string throws NumberFormatException here.
                    MemoriesFragment2.newInstance(arg?.toLong())
                }
                FragmentType.Memories -> {
                    MemoriesFragment.newInstance()
                }
                FragmentType.MemoriesInvite -> {
                    MemoriesPagerFragment.newInstance()
                }
                FragmentType.MemoriesInviteBasic -> {
                    MemoriesInviteFragment.newInstance()
                }
                FragmentType.MemoriesInvitePlus -> {
                    MemoriesInvitePlusFragment.newInstance()
                }
                FragmentType.FeedGuide -> {
                    FeedGuideFragment.newInstance()
                }
                FragmentType.RankingWebview -> {
                    RankingWebViewFragment.newInstance(arg)
                }
            }
        }
    }

    /**
     * Each value has exactly one branch in createFragment, and the tab containers also use these
     * values in their FragmentInfo entries to name their pages.
     */
    enum class FragmentType {
        HomeList,
        SocialList,
        UserGallery,
        PeepingList,
        FriendsList,
        FriendRequestList,
        Notice,
        NoticeMe,
        NoticePeople,
        ChatRoom,
        InviteFriend,
        InviteFriendAdd,
        InviteFriendInvite,
        SettingList,
        SettingEditProfileList,
        SettingInfoList,
        SettingFeedbackList,
        Me,
        BucketList,
        ShareFriendList,
        TestChatRealmList,
        PhotoPage,
        PhotoPageNew,
        ViewerList,
        Memories,
        MemoriesCalendarPagerCell,
        MemoriesInvite,
        MemoriesInviteBasic,
        MemoriesInvitePlus,
        FeedGuide,
        RankingWebview
    }
}
