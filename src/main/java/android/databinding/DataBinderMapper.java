/*
 * Lets the data binding runtime attach a binding object to a view that has already been inflated,
 * using three lookups. getLayoutId turns a root-view tag string such as "layout/finder_0" into an
 * R.layout id. getDataBinder switches on that id and calls the matching binding class's static
 * bind or bindView method with the view and the binding component. convertBrIdToString turns a
 * small integer property id into its name by indexing a fixed array. No instance state is kept, so
 * the methods can be called in any order on one shared instance; an unknown tag gives 0, an
 * unknown id gives null and an out-of-range property id gives null.
 */
package android.databinding;

import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.databinding.ActionbarPhotoBinding;
import co.alnoto.peeper.databinding.ChatFooterBinding;
import co.alnoto.peeper.databinding.ChatMessageMeBinding;
import co.alnoto.peeper.databinding.ChatMessageOtherBinding;
import co.alnoto.peeper.databinding.ChatMessageSystemBinding;
import co.alnoto.peeper.databinding.ChatUserProfileBinding;
import co.alnoto.peeper.databinding.ChatUserProfileFooterBinding;
import co.alnoto.peeper.databinding.DialogGuidePopupBinding;
import co.alnoto.peeper.databinding.DialogViewCheckBinding;
import co.alnoto.peeper.databinding.FinderBinding;
import co.alnoto.peeper.databinding.FragmentAssetPreviewBinding;
import co.alnoto.peeper.databinding.FragmentAwardRankingBinding;
import co.alnoto.peeper.databinding.FragmentAwardTabBinding;
import co.alnoto.peeper.databinding.FragmentCameraBinding;
import co.alnoto.peeper.databinding.FragmentCameraPhotoBinding;
import co.alnoto.peeper.databinding.FragmentChargeFeedsBinding;
import co.alnoto.peeper.databinding.FragmentDiscoveryBinding;
import co.alnoto.peeper.databinding.FragmentDiscoveryBannerBinding;
import co.alnoto.peeper.databinding.FragmentEventPreviewBinding;
import co.alnoto.peeper.databinding.FragmentFeedGuideBinding;
import co.alnoto.peeper.databinding.FragmentFriendRequestBinding;
import co.alnoto.peeper.databinding.FragmentLogInPasswordBinding;
import co.alnoto.peeper.databinding.FragmentMeBinding;
import co.alnoto.peeper.databinding.FragmentMeChatBinding;
import co.alnoto.peeper.databinding.FragmentMemoriesCalendarBinding;
import co.alnoto.peeper.databinding.FragmentMemoriesCalendarPagerBinding;
import co.alnoto.peeper.databinding.FragmentMemoriesInviteBinding;
import co.alnoto.peeper.databinding.FragmentMemoriesInviteBasicBinding;
import co.alnoto.peeper.databinding.FragmentMemoriesInvitePlusBinding;
import co.alnoto.peeper.databinding.FragmentMiniprofileBinding;
import co.alnoto.peeper.databinding.FragmentMiniprofileNewBinding;
import co.alnoto.peeper.databinding.FragmentNoticeBinding;
import co.alnoto.peeper.databinding.FragmentNoticeMeBinding;
import co.alnoto.peeper.databinding.FragmentNoticePeopleBinding;
import co.alnoto.peeper.databinding.FragmentOpenChattingRoomBinding;
import co.alnoto.peeper.databinding.FragmentPhotoPagerBinding;
import co.alnoto.peeper.databinding.FragmentPhotoStatusViewBinding;
import co.alnoto.peeper.databinding.FragmentRankingBinding;
import co.alnoto.peeper.databinding.FragmentRankingHistoryBinding;
import co.alnoto.peeper.databinding.FragmentRankingWebviewBinding;
import co.alnoto.peeper.databinding.FragmentRewardBinding;
import co.alnoto.peeper.databinding.FragmentRewardVideoBinding;
import co.alnoto.peeper.databinding.SettingNotificationBinding;
import co.alnoto.peeper.databinding.SettingStatusMessageBinding;
import co.alnoto.peeper.databinding.ShareListBinding;
import co.alnoto.peeper.databinding.ShareOptionBinding;
import co.alnoto.peeper.databinding.SignMainBinding;
import co.alnoto.peeper.databinding.SignUpAuthBinding;
import co.alnoto.peeper.databinding.SignUpCountryBinding;
import co.alnoto.peeper.databinding.SignUpPhoneBinding;
import co.alnoto.peeper.databinding.FragmentSignUpProfileBinding;
import co.alnoto.peeper.databinding.FullListBinding;
import co.alnoto.peeper.databinding.ClickableListBinding;
import co.alnoto.peeper.databinding.FullListWithActionbarBinding;
import co.alnoto.peeper.databinding.FullListWithActionbarWithDoneBinding;
import co.alnoto.peeper.databinding.FullListWithGalleryBinding;
import co.alnoto.peeper.databinding.FullListWithPeeperTopbarBinding;
import co.alnoto.peeper.databinding.FullListWithTabbarBinding;
import co.alnoto.peeper.databinding.FullRecyclerBinding;
import co.alnoto.peeper.databinding.ChatUserListBinding;
import co.alnoto.peeper.databinding.ItemAwardClassifyBinding;
import co.alnoto.peeper.databinding.ItemAwardDescriptionBinding;
import co.alnoto.peeper.databinding.AwardEmptyBinding;
import co.alnoto.peeper.databinding.ItemAwardRankingBinding;
import co.alnoto.peeper.databinding.ItemAwardVotedBinding;
import co.alnoto.peeper.databinding.ItemAwardVotingBinding;
import co.alnoto.peeper.databinding.ItemCameraModeBinding;
import co.alnoto.peeper.databinding.ItemChargeFeedsBinding;
import co.alnoto.peeper.databinding.ItemChargeFeedsEventBinding;
import co.alnoto.peeper.databinding.ItemChargeFeedsInfoBinding;
import co.alnoto.peeper.databinding.ItemChargeHeaderBinding;
import co.alnoto.peeper.databinding.ItemChatTabEmptyBinding;
import co.alnoto.peeper.databinding.ChatRoomItemBinding;
import co.alnoto.peeper.databinding.ChatRoomHeaderBinding;
import co.alnoto.peeper.databinding.CommonSectionBinding;
import co.alnoto.peeper.databinding.DiscoveryBannerBinding;
import co.alnoto.peeper.databinding.ItemDiscoveryGalleryBinding;
import co.alnoto.peeper.databinding.ItemDiscoveryProgressBinding;
import co.alnoto.peeper.databinding.ItemDiscoveryUserBinding;
import co.alnoto.peeper.databinding.DiscoveryUsersBinding;
import co.alnoto.peeper.databinding.FooterBinding;
import co.alnoto.peeper.databinding.FriendContentBinding;
import co.alnoto.peeper.databinding.FriendHeaderBinding;
import co.alnoto.peeper.databinding.FriendSelectItemBinding;
import co.alnoto.peeper.databinding.FriendsItemBinding;
import co.alnoto.peeper.databinding.FriendsFinderBinding;
import co.alnoto.peeper.databinding.GmtItemBinding;
import co.alnoto.peeper.databinding.GmtFinderItemBinding;
import co.alnoto.peeper.databinding.GuidePopupButtonBinding;
import co.alnoto.peeper.databinding.GuidePopupDescriptionBinding;
import co.alnoto.peeper.databinding.GuidePopupDividerBinding;
import co.alnoto.peeper.databinding.GuidePopupEmptyBinding;
import co.alnoto.peeper.databinding.ItemGuidePopupIconDescriptionBinding;
import co.alnoto.peeper.databinding.ItemGuidePopupInboxBinding;
import co.alnoto.peeper.databinding.ItemGuidePopupSubDescriptionBinding;
import co.alnoto.peeper.databinding.ItemGuidePopupTitleBinding;
import co.alnoto.peeper.databinding.ItemHomeBillboardBannerBinding;
import co.alnoto.peeper.databinding.ItemHomeContentBinding;
import co.alnoto.peeper.databinding.ItemHomeContentEmptyContactBinding;
import co.alnoto.peeper.databinding.ItemHomeContentInviteBinding;
import co.alnoto.peeper.databinding.ItemHomeContentInviteNewBinding;
import co.alnoto.peeper.databinding.HomeContentMeBinding;
import co.alnoto.peeper.databinding.HomeContentNewBinding;
import co.alnoto.peeper.databinding.HomeDiscoveryBinding;
import co.alnoto.peeper.databinding.HomeFreeFeedBannerGuideCellBinding;
import co.alnoto.peeper.databinding.ItemHomeHeaderBinding;
import co.alnoto.peeper.databinding.ItemHomeHeaderNewBinding;
import co.alnoto.peeper.databinding.ItemHomeOpenChatBinding;
import co.alnoto.peeper.databinding.ItemHomeSectionBinding;
import co.alnoto.peeper.databinding.InviteFriendsAddBinding;
import co.alnoto.peeper.databinding.ListPickerItemBinding;
import co.alnoto.peeper.databinding.MeChatContentBinding;
import co.alnoto.peeper.databinding.MeContentBinding;
import co.alnoto.peeper.databinding.MeGalleryDiaryBinding;
import co.alnoto.peeper.databinding.MeGalleryEmptyBinding;
import co.alnoto.peeper.databinding.ItemMeGalleryHeaderBinding;
import co.alnoto.peeper.databinding.ItemMeGalleryTimeBinding;
import co.alnoto.peeper.databinding.ItemMemoriesCalendarCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesCalendarDayCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesCalendarHeaderCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesCalendarTitleBinding;
import co.alnoto.peeper.databinding.ItemMemoriesDaiaryTitleCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesDeleteCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesGalleryEmptyBinding;
import co.alnoto.peeper.databinding.ItemMemoriesInfoCellBinding;
import co.alnoto.peeper.databinding.ItemMemoriesUpgradeBinding;
import co.alnoto.peeper.databinding.ItemNoticeFriendFinderBinding;
import co.alnoto.peeper.databinding.ItemNoticeFriendsContentBinding;
import co.alnoto.peeper.databinding.ItemNoticeMeHeaderBinding;
import co.alnoto.peeper.databinding.ItemNoticePhotoBinding;
import co.alnoto.peeper.databinding.ItemPeepContentInviteBinding;
import co.alnoto.peeper.databinding.ItemPhotoPagerBinding;
import co.alnoto.peeper.databinding.ItemPhotoViewerHorizontalImageBinding;
import co.alnoto.peeper.databinding.ItemPhotoViewerPhotoBinding;
import co.alnoto.peeper.databinding.ItemRankingContentBinding;
import co.alnoto.peeper.databinding.ItemRankingEmptyBinding;
import co.alnoto.peeper.databinding.ItemRankingHistoryBinding;
import co.alnoto.peeper.databinding.ItemRealmChatTestBinding;
import co.alnoto.peeper.databinding.ItemRecommendBinding;
import co.alnoto.peeper.databinding.ItemRecommendHeaderBinding;
import co.alnoto.peeper.databinding.ItemRewardFeedGuideBinding;
import co.alnoto.peeper.databinding.ItemSelectCountryBinding;
import co.alnoto.peeper.databinding.ItemSettingEditProfileBinding;
import co.alnoto.peeper.databinding.ItemSettingFeedbackContentBinding;
import co.alnoto.peeper.databinding.ItemSettingInfoContentBinding;
import co.alnoto.peeper.databinding.SettingMainContentBinding;
import co.alnoto.peeper.databinding.SettingMainHeaderBinding;
import co.alnoto.peeper.databinding.SettingShippingBinding;
import co.alnoto.peeper.databinding.ShareBinding;
import co.alnoto.peeper.databinding.ShareBucketBinding;
import co.alnoto.peeper.databinding.ShareShowContentBinding;
import co.alnoto.peeper.databinding.ItemShareShowFinderBinding;
import co.alnoto.peeper.databinding.ItemShareShowHeaderBinding;
import co.alnoto.peeper.databinding.ItemTabEventLogoBinding;
import co.alnoto.peeper.databinding.ItemUserGalleryEmptyBinding;
import co.alnoto.peeper.databinding.ItemUserGalleryNewPhotoBinding;
import co.alnoto.peeper.databinding.ItemUserGalleryViewsBinding;
import co.alnoto.peeper.databinding.ItemViewerListBinding;
import co.alnoto.peeper.databinding.ItemViewerListHeaderBinding;
import co.alnoto.peeper.databinding.LayoutChatEdittextBinding;
import co.alnoto.peeper.databinding.LayoutEmptyListViewBinding;
import co.alnoto.peeper.databinding.LayoutEmptyViewBinding;
import co.alnoto.peeper.databinding.LayoutFindFriendsBinding;
import co.alnoto.peeper.databinding.LayoutMeHeaderBinding;
import co.alnoto.peeper.databinding.LayoutNoticeThumbnailBinding;
import co.alnoto.peeper.databinding.LayoutSignupInviteTabBinding;
import co.alnoto.peeper.databinding.LayoutTabMeBinding;
import co.alnoto.peeper.databinding.LayoutTabMeChatBinding;
import co.alnoto.peeper.databinding.LayoutTabPeopleBinding;
import co.alnoto.peeper.databinding.MainBottomLayoutBinding;
import co.alnoto.peeper.databinding.NewFragmentPhotoChatRoomBinding;
import co.alnoto.peeper.databinding.NewFragmentPhotoCommentBinding;
import co.alnoto.peeper.databinding.NewFragmentPhotoPagerBinding;
import co.alnoto.peeper.databinding.NewItemChatUserBinding;
import co.alnoto.peeper.databinding.NewPhotoViewerActivityBinding;
import co.alnoto.peeper.databinding.ChatMessageCellBinding;
import co.alnoto.peeper.databinding.SystemMessageCellBinding;
import co.alnoto.peeper.databinding.PeepTabFragmentBinding;
import co.alnoto.peeper.databinding.RatioGalleryImageBinding;
import co.alnoto.peeper.databinding.RatioMemoriesGalleryImageBinding;
import co.alnoto.peeper.databinding.SquareGalleryImageBinding;
import co.alnoto.peeper.databinding.TimeStatusCellViewBinding;
import co.alnoto.peeper.databinding.ViewFeedsPopupWindowBinding;
import co.alnoto.peeper.databinding.FriendshipButtonsBinding;
import co.alnoto.peeper.databinding.GuideDescBinding;
import co.alnoto.peeper.databinding.GuideIntroBinding;
import co.alnoto.peeper.databinding.ListPickerBinding;
import co.alnoto.peeper.databinding.MemoriesTitleBinding;
import co.alnoto.peeper.databinding.MemoriesUpgradeBinding;
import co.alnoto.peeper.databinding.NoticePopupBillboardMonthlyBinding;
import co.alnoto.peeper.databinding.ViewNoticePopupRankBinding;
import co.alnoto.peeper.databinding.ViewNotificationThumbnailBinding;
import co.alnoto.peeper.databinding.ViewPhotoCoverBinding;
import co.alnoto.peeper.databinding.ViewPopupMemoriesReserveBinding;
import co.alnoto.peeper.databinding.ViewPopupShippingBinding;
import co.alnoto.peeper.databinding.ViewPopupWithdrawBinding;
import co.alnoto.peeper.databinding.RxGalleryEmptyBinding;
import co.alnoto.peeper.databinding.RxListEmptyBinding;
import co.alnoto.peeper.databinding.ToastOpenChattingBinding;
import co.alnoto.peeper.databinding.WrapListBinding;
import co.alnoto.peeper.databinding.WrappedRecyclerBinding;
import co.alnoto.peeper.databinding.ActionbarPhotoNewBinding;
import co.alnoto.peeper.databinding.ActivityCameraBinding;
import co.alnoto.peeper.databinding.ActivityChatBinding;
import co.alnoto.peeper.databinding.ActivityDiscoveryBinding;
import co.alnoto.peeper.databinding.ActivityFeedGuideBinding;
import co.alnoto.peeper.databinding.ActivityFeedsEventPopupBinding;
import co.alnoto.peeper.databinding.ImagePopupBinding;
import co.alnoto.peeper.databinding.ActivityMainBinding;
import co.alnoto.peeper.databinding.ActivityMeBinding;
import co.alnoto.peeper.databinding.ActivityMemoriesBinding;
import co.alnoto.peeper.databinding.ActivityMemoriesInviteBinding;
import co.alnoto.peeper.databinding.ActivityOnboardingBinding;
import co.alnoto.peeper.databinding.ActivityOpenChattingBinding;
import co.alnoto.peeper.databinding.ActivityPaymentTestBinding;
import co.alnoto.peeper.databinding.ActivityRankingBinding;
import co.alnoto.peeper.databinding.ActivityRecommendBinding;
import co.alnoto.peeper.databinding.ActivityRewardBinding;
import co.alnoto.peeper.databinding.ActivityRxPhotoViewerByUserBinding;
import co.alnoto.peeper.databinding.ActivitySettingBinding;
import co.alnoto.peeper.databinding.ActivityShareBinding;
import co.alnoto.peeper.databinding.ActivitySponsorBinding;
import co.alnoto.peeper.databinding.CameraModeListBinding;
import co.alnoto.peeper.databinding.CellEmptyBinding;
import co.alnoto.peeper.databinding.ChatEmoticonMeBinding;
import co.alnoto.peeper.databinding.ChatEmoticonOtherBinding;

/**
 * The class is package-private, so code outside android.databinding cannot name the type even
 * though the constructor and the single-view getDataBinder are public. The two-argument-array
 * getDataBinder, getLayoutId and convertBrIdToString are package-private as well, which limits all
 * callers to this package.
 */
class DataBinderMapper  {
  final static int TARGET_MIN_SDK = 16;

  /**
   * There is nothing to set up here: every lookup below is either a switch on constants or a read
   * of the static table in InnerBrLookup. Any two instances therefore give identical answers, and
   * creating more than one costs nothing beyond the object itself.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class for a layout by its resource id and returns whatever that class's
   * static factory returns for the given view and component. The mapper itself never touches the
   * view or the component; it only routes them, so any null handling or validation of the view
   * happens inside the called factory. For example, an id equal to R.layout.finder leads to
   * FinderBinding.bind(view, bindingComponent). An id that no case lists, including the 0 that
   * getLayoutId uses for an unknown tag, falls through to the null at the end.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires case labels to be compile-time constants, so every R.layout field named below
    // must be a constant in this module for the switch to compile. Java also rejects duplicate
    // labels, so two listed layouts can never share one id here, and each id selects exactly one
    // binding class. The cases run in alphabetical order of layout name, but a switch does not
    // depend on case order; the order only makes entries easy to find.
    switch(layoutId) {
      // The bindingComponent argument is forwarded unchanged to every factory call. Adding a case
      // means importing the binding class, adding a label with the layout's R.layout constant, and
      // calling that class's factory with the same two arguments in the same order.
      case R.layout.actionbar_photo:
        return ActionbarPhotoBinding.bind(view, bindingComponent);
      case R.layout.actionbar_photo_new:
        return ActionbarPhotoNewBinding.bind(view, bindingComponent);
      // The activity_* layouts mostly map to a class named by turning the layout name into camel
      // case and adding Binding; activity_camera becomes ActivityCameraBinding. The next few
      // entries keep that pattern, but it is not a rule the code enforces, as the image popup
      // entry below shows.
      case R.layout.activity_camera:
        return ActivityCameraBinding.bind(view, bindingComponent);
      case R.layout.activity_chat:
        return ActivityChatBinding.bind(view, bindingComponent);
      case R.layout.activity_discovery:
        return ActivityDiscoveryBinding.bind(view, bindingComponent);
      case R.layout.activity_feed_guide:
        return ActivityFeedGuideBinding.bind(view, bindingComponent);
      case R.layout.activity_feeds_event_popup:
        return ActivityFeedsEventPopupBinding.bind(view, bindingComponent);
      // This entry breaks the naming pattern: the layout activity_image_popup is bound by
      // ImagePopupBinding, not by a class named after the full layout name. When editing a case,
      // read the import and the call rather than deriving the class from the layout name, or the
      // wrong class may be wired to a layout.
      case R.layout.activity_image_popup:
        return ImagePopupBinding.bind(view, bindingComponent);
      case R.layout.activity_main:
        return ActivityMainBinding.bind(view, bindingComponent);
      case R.layout.activity_me:
        return ActivityMeBinding.bind(view, bindingComponent);
      case R.layout.activity_memories:
        return ActivityMemoriesBinding.bind(view, bindingComponent);
      case R.layout.activity_memories_invite:
        return ActivityMemoriesInviteBinding.bind(view, bindingComponent);
      case R.layout.activity_onboarding:
        return ActivityOnboardingBinding.bind(view, bindingComponent);
      case R.layout.activity_open_chatting:
        return ActivityOpenChattingBinding.bind(view, bindingComponent);
      case R.layout.activity_payment_test:
        return ActivityPaymentTestBinding.bind(view, bindingComponent);
      case R.layout.activity_ranking:
        return ActivityRankingBinding.bind(view, bindingComponent);
      case R.layout.activity_recommend:
        return ActivityRecommendBinding.bind(view, bindingComponent);
      case R.layout.activity_reward:
        return ActivityRewardBinding.bind(view, bindingComponent);
      case R.layout.activity_rx_photo_viewer_by_user:
        return ActivityRxPhotoViewerByUserBinding.bind(view, bindingComponent);
      case R.layout.activity_setting:
        return ActivitySettingBinding.bind(view, bindingComponent);
      case R.layout.activity_share:
        return ActivityShareBinding.bind(view, bindingComponent);
      case R.layout.activity_sponsor:
        return ActivitySponsorBinding.bind(view, bindingComponent);
      // Entries after the activity group are still in alphabetical order of layout name.
      // camera_mode_list and cell_empty follow the plain camel-case pattern, so a layout inflated
      // from cell_empty and passed with R.layout.cell_empty ends up in CellEmptyBinding.bind.
      case R.layout.camera_mode_list:
        return CameraModeListBinding.bind(view, bindingComponent);
      case R.layout.cell_empty:
        return CellEmptyBinding.bind(view, bindingComponent);
      // The two emoticon layouts have separate binding classes. The id passed in decides which
      // class's bind runs on the view, so passing chat_emoticon_other's id with a view inflated
      // from chat_emoticon_me would hand that view to a different class than the one named after
      // its layout.
      case R.layout.chat_emoticon_me:
        return ChatEmoticonMeBinding.bind(view, bindingComponent);
      case R.layout.chat_emoticon_other:
        return ChatEmoticonOtherBinding.bind(view, bindingComponent);
      // The chat_* layouts split messages into me, other and system variants, each with its own
      // layout and binding class. As with the emoticon pair, the choice among them rests only on
      // the layout id the caller supplies; the mapper never inspects the view to check which
      // layout it actually came from.
      case R.layout.chat_footer:
        return ChatFooterBinding.bind(view, bindingComponent);
      case R.layout.chat_message_me:
        return ChatMessageMeBinding.bind(view, bindingComponent);
      case R.layout.chat_message_other:
        return ChatMessageOtherBinding.bind(view, bindingComponent);
      case R.layout.chat_message_system:
        return ChatMessageSystemBinding.bind(view, bindingComponent);
      // chat_user_profile and chat_user_profile_footer are separate layouts with separate classes.
      // Matching is on the exact id value, so the footer id never falls into the profile case or
      // the other way round.
      case R.layout.chat_user_profile:
        return ChatUserProfileBinding.bind(view, bindingComponent);
      case R.layout.chat_user_profile_footer:
        return ChatUserProfileFooterBinding.bind(view, bindingComponent);
      case R.layout.dialog_guide_popup:
        return DialogGuidePopupBinding.bind(view, bindingComponent);
      case R.layout.dialog_view_check:
        return DialogViewCheckBinding.bind(view, bindingComponent);
      // finder is a one-word layout name, so its class is just FinderBinding. Other layouts with
      // finder in their names, such as item_friends_finder or item_gmt_finder, have their own ids
      // and classes further down and are not routed here.
      case R.layout.finder:
        return FinderBinding.bind(view, bindingComponent);
      // The fragment_* entries mostly keep the Fragment prefix in the class name, so
      // fragment_asset_preview maps to FragmentAssetPreviewBinding. Exceptions start at the
      // settings and sign-up layouts below.
      case R.layout.fragment_asset_preview:
        return FragmentAssetPreviewBinding.bind(view, bindingComponent);
      case R.layout.fragment_award_ranking:
        return FragmentAwardRankingBinding.bind(view, bindingComponent);
      case R.layout.fragment_award_tab:
        return FragmentAwardTabBinding.bind(view, bindingComponent);
      case R.layout.fragment_camera:
        return FragmentCameraBinding.bind(view, bindingComponent);
      case R.layout.fragment_camera_photo:
        return FragmentCameraPhotoBinding.bind(view, bindingComponent);
      case R.layout.fragment_charge_feeds:
        return FragmentChargeFeedsBinding.bind(view, bindingComponent);
      case R.layout.fragment_discovery:
        return FragmentDiscoveryBinding.bind(view, bindingComponent);
      case R.layout.fragment_discovery_banner:
        return FragmentDiscoveryBannerBinding.bind(view, bindingComponent);
      case R.layout.fragment_event_preview:
        return FragmentEventPreviewBinding.bind(view, bindingComponent);
      case R.layout.fragment_feed_guide:
        return FragmentFeedGuideBinding.bind(view, bindingComponent);
      case R.layout.fragment_friend_request:
        return FragmentFriendRequestBinding.bind(view, bindingComponent);
      case R.layout.fragment_log_in_password:
        return FragmentLogInPasswordBinding.bind(view, bindingComponent);
      case R.layout.fragment_me:
        return FragmentMeBinding.bind(view, bindingComponent);
      case R.layout.fragment_me_chat:
        return FragmentMeChatBinding.bind(view, bindingComponent);
      // The memories group has five fragment layouts: calendar, calendar_pager, invite,
      // invite_basic and invite_plus. Each has its own id and class, so adding a sixth variant
      // needs its own case, because no shared handling for the prefix exists.
      case R.layout.fragment_memories_calendar:
        return FragmentMemoriesCalendarBinding.bind(view, bindingComponent);
      case R.layout.fragment_memories_calendar_pager:
        return FragmentMemoriesCalendarPagerBinding.bind(view, bindingComponent);
      case R.layout.fragment_memories_invite:
        return FragmentMemoriesInviteBinding.bind(view, bindingComponent);
      case R.layout.fragment_memories_invite_basic:
        return FragmentMemoriesInviteBasicBinding.bind(view, bindingComponent);
      case R.layout.fragment_memories_invite_plus:
        return FragmentMemoriesInvitePlusBinding.bind(view, bindingComponent);
      case R.layout.fragment_miniprofile:
        return FragmentMiniprofileBinding.bind(view, bindingComponent);
      case R.layout.fragment_miniprofile_new:
        return FragmentMiniprofileNewBinding.bind(view, bindingComponent);
      case R.layout.fragment_notice:
        return FragmentNoticeBinding.bind(view, bindingComponent);
      case R.layout.fragment_notice_me:
        return FragmentNoticeMeBinding.bind(view, bindingComponent);
      case R.layout.fragment_notice_people:
        return FragmentNoticePeopleBinding.bind(view, bindingComponent);
      case R.layout.fragment_open_chatting_room:
        return FragmentOpenChattingRoomBinding.bind(view, bindingComponent);
      case R.layout.fragment_photo_pager:
        return FragmentPhotoPagerBinding.bind(view, bindingComponent);
      case R.layout.fragment_photo_status_view:
        return FragmentPhotoStatusViewBinding.bind(view, bindingComponent);
      // fragment_ranking, fragment_ranking_history and fragment_ranking_webview are three distinct
      // ids. Each selects only its own class; the names sharing a prefix has no effect on
      // matching.
      case R.layout.fragment_ranking:
        return FragmentRankingBinding.bind(view, bindingComponent);
      case R.layout.fragment_ranking_history:
        return FragmentRankingHistoryBinding.bind(view, bindingComponent);
      case R.layout.fragment_ranking_webview:
        return FragmentRankingWebviewBinding.bind(view, bindingComponent);
      case R.layout.fragment_reward:
        return FragmentRewardBinding.bind(view, bindingComponent);
      case R.layout.fragment_reward_video:
        return FragmentRewardVideoBinding.bind(view, bindingComponent);
      // Here the Fragment prefix is dropped from the class name: fragment_setting_notification is
      // bound by SettingNotificationBinding and fragment_setting_status_message by
      // SettingStatusMessageBinding. The share and sign layouts that follow drop the prefix too.
      case R.layout.fragment_setting_notification:
        return SettingNotificationBinding.bind(view, bindingComponent);
      case R.layout.fragment_setting_status_message:
        return SettingStatusMessageBinding.bind(view, bindingComponent);
      case R.layout.fragment_share_list:
        return ShareListBinding.bind(view, bindingComponent);
      case R.layout.fragment_share_option:
        return ShareOptionBinding.bind(view, bindingComponent);
      // fragment_sign_main, fragment_sign_up_auth, fragment_sign_up_country and
      // fragment_sign_up_phone map to SignMainBinding, SignUpAuthBinding, SignUpCountryBinding and
      // SignUpPhoneBinding, all without the Fragment prefix.
      case R.layout.fragment_sign_main:
        return SignMainBinding.bind(view, bindingComponent);
      case R.layout.fragment_sign_up_auth:
        return SignUpAuthBinding.bind(view, bindingComponent);
      case R.layout.fragment_sign_up_country:
        return SignUpCountryBinding.bind(view, bindingComponent);
      case R.layout.fragment_sign_up_phone:
        return SignUpPhoneBinding.bind(view, bindingComponent);
      // Unlike its sign-up siblings just above, fragment_sign_up_profile keeps the prefix and maps
      // to FragmentSignUpProfileBinding. This case shows why class names cannot be inferred even
      // within one group of layouts.
      case R.layout.fragment_sign_up_profile:
        return FragmentSignUpProfileBinding.bind(view, bindingComponent);
      // The full_list* layouts are separate ids. Matching is exact, so R.layout.full_list never
      // selects a full_list_with_* binding, and each variant needs its own entry.
      case R.layout.full_list:
        return FullListBinding.bind(view, bindingComponent);
      // full_list_me_gallery is bound by ClickableListBinding, a name that shares nothing with the
      // layout name. A search for a class named after the layout will not find it, so follow this
      // case instead.
      case R.layout.full_list_me_gallery:
        return ClickableListBinding.bind(view, bindingComponent);
      case R.layout.full_list_with_actionbar:
        return FullListWithActionbarBinding.bind(view, bindingComponent);
      case R.layout.full_list_with_actionbar_with_done:
        return FullListWithActionbarWithDoneBinding.bind(view, bindingComponent);
      case R.layout.full_list_with_gallery:
        return FullListWithGalleryBinding.bind(view, bindingComponent);
      case R.layout.full_list_with_peeper_topbar:
        return FullListWithPeeperTopbarBinding.bind(view, bindingComponent);
      case R.layout.full_list_with_tabbar:
        return FullListWithTabbarBinding.bind(view, bindingComponent);
      // full_recycler_with_topbar maps to FullRecyclerBinding, whose name leaves out the
      // with_topbar part of the layout name.
      case R.layout.full_recycler_with_topbar:
        return FullRecyclerBinding.bind(view, bindingComponent);
      // horizontal_user_list_fragment is bound by ChatUserListBinding. The layout name ends in
      // fragment while the class name starts with Chat, so neither name can be found from the
      // other.
      case R.layout.horizontal_user_list_fragment:
        return ChatUserListBinding.bind(view, bindingComponent);
      // The item_award_* group mostly follows the ItemAward... pattern, such as
      // item_award_classify to ItemAwardClassifyBinding, with the one exception in the next case.
      case R.layout.item_award_classify:
        return ItemAwardClassifyBinding.bind(view, bindingComponent);
      case R.layout.item_award_description:
        return ItemAwardDescriptionBinding.bind(view, bindingComponent);
      // item_award_history_empty maps to AwardEmptyBinding, which drops both the Item prefix and
      // the history part of the layout name.
      case R.layout.item_award_history_empty:
        return AwardEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_award_ranking:
        return ItemAwardRankingBinding.bind(view, bindingComponent);
      case R.layout.item_award_voted:
        return ItemAwardVotedBinding.bind(view, bindingComponent);
      case R.layout.item_award_voting:
        return ItemAwardVotingBinding.bind(view, bindingComponent);
      case R.layout.item_camera_mode:
        return ItemCameraModeBinding.bind(view, bindingComponent);
      // The item_charge_* layouts (feeds, feeds_event, feeds_info, header) each have their own
      // class with the full ItemCharge... name. Exact matching keeps item_charge_feeds from
      // absorbing its longer relatives.
      case R.layout.item_charge_feeds:
        return ItemChargeFeedsBinding.bind(view, bindingComponent);
      case R.layout.item_charge_feeds_event:
        return ItemChargeFeedsEventBinding.bind(view, bindingComponent);
      case R.layout.item_charge_feeds_info:
        return ItemChargeFeedsInfoBinding.bind(view, bindingComponent);
      case R.layout.item_charge_header:
        return ItemChargeHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_chat_tab_empty:
        return ItemChatTabEmptyBinding.bind(view, bindingComponent);
      // item_chatroom maps to ChatRoomItemBinding and item_chatroom_header to
      // ChatRoomHeaderBinding. Both move or drop the Item part and split chatroom into ChatRoom in
      // the class name.
      case R.layout.item_chatroom:
        return ChatRoomItemBinding.bind(view, bindingComponent);
      case R.layout.item_chatroom_header:
        return ChatRoomHeaderBinding.bind(view, bindingComponent);
      // item_common_section is bound by CommonSectionBinding, without the Item prefix. The home
      // screen's section layout further down, item_home_section, is a different id and a different
      // class.
      case R.layout.item_common_section:
        return CommonSectionBinding.bind(view, bindingComponent);
      // The discovery item layouts mix naming styles: item_discovery_banner becomes
      // DiscoveryBannerBinding and item_discovery_users becomes DiscoveryUsersBinding, while
      // item_discovery_gallery, item_discovery_progress and item_discovery_user keep the Item
      // prefix. Note that item_discovery_user and item_discovery_users are distinct ids with
      // distinct classes.
      case R.layout.item_discovery_banner:
        return DiscoveryBannerBinding.bind(view, bindingComponent);
      case R.layout.item_discovery_gallery:
        return ItemDiscoveryGalleryBinding.bind(view, bindingComponent);
      case R.layout.item_discovery_progress:
        return ItemDiscoveryProgressBinding.bind(view, bindingComponent);
      case R.layout.item_discovery_user:
        return ItemDiscoveryUserBinding.bind(view, bindingComponent);
      case R.layout.item_discovery_users:
        return DiscoveryUsersBinding.bind(view, bindingComponent);
      // item_footer maps to FooterBinding. This is a different layout and class from chat_footer,
      // which is bound by ChatFooterBinding above.
      case R.layout.item_footer:
        return FooterBinding.bind(view, bindingComponent);
      // The friend item layouts drop the Item prefix and sometimes reorder words:
      // item_friend_select becomes FriendSelectItemBinding and item_friends becomes
      // FriendsItemBinding, with Item moved to the end.
      case R.layout.item_friend_content:
        return FriendContentBinding.bind(view, bindingComponent);
      case R.layout.item_friend_header:
        return FriendHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_friend_select:
        return FriendSelectItemBinding.bind(view, bindingComponent);
      case R.layout.item_friends:
        return FriendsItemBinding.bind(view, bindingComponent);
      case R.layout.item_friends_finder:
        return FriendsFinderBinding.bind(view, bindingComponent);
      // item_gmt maps to GmtItemBinding and item_gmt_finder to GmtFinderItemBinding, again with
      // Item moved to the end of the class name.
      case R.layout.item_gmt:
        return GmtItemBinding.bind(view, bindingComponent);
      case R.layout.item_gmt_finder:
        return GmtFinderItemBinding.bind(view, bindingComponent);
      // The item_guide_popup_* group is split: button, description, divider and empty map to
      // GuidePopup...Binding classes without Item, while icon_description, inbox, sub_description
      // and title keep the ItemGuidePopup... prefix.
      case R.layout.item_guide_popup_button:
        return GuidePopupButtonBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_description:
        return GuidePopupDescriptionBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_divider:
        return GuidePopupDividerBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_empty:
        return GuidePopupEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_icon_description:
        return ItemGuidePopupIconDescriptionBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_inbox:
        return ItemGuidePopupInboxBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_sub_description:
        return ItemGuidePopupSubDescriptionBinding.bind(view, bindingComponent);
      case R.layout.item_guide_popup_title:
        return ItemGuidePopupTitleBinding.bind(view, bindingComponent);
      // The home item layouts mostly keep ItemHome..., but content_me, content_new, discovery and
      // free_feed_banner_guide_cell map to HomeContentMeBinding, HomeContentNewBinding,
      // HomeDiscoveryBinding and HomeFreeFeedBannerGuideCellBinding without Item.
      case R.layout.item_home_billboard_banner:
        return ItemHomeBillboardBannerBinding.bind(view, bindingComponent);
      case R.layout.item_home_content:
        return ItemHomeContentBinding.bind(view, bindingComponent);
      case R.layout.item_home_content_empty_contact:
        return ItemHomeContentEmptyContactBinding.bind(view, bindingComponent);
      case R.layout.item_home_content_invite:
        return ItemHomeContentInviteBinding.bind(view, bindingComponent);
      // item_home_content_invite and item_home_content_invite_new are two ids bound by two
      // classes. The same split appears for the header and header_new pair below, so each new
      // variant needs its own case.
      case R.layout.item_home_content_invite_new:
        return ItemHomeContentInviteNewBinding.bind(view, bindingComponent);
      case R.layout.item_home_content_me:
        return HomeContentMeBinding.bind(view, bindingComponent);
      case R.layout.item_home_content_new:
        return HomeContentNewBinding.bind(view, bindingComponent);
      case R.layout.item_home_discovery:
        return HomeDiscoveryBinding.bind(view, bindingComponent);
      case R.layout.item_home_free_feed_banner_guide_cell:
        return HomeFreeFeedBannerGuideCellBinding.bind(view, bindingComponent);
      case R.layout.item_home_header:
        return ItemHomeHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_home_header_new:
        return ItemHomeHeaderNewBinding.bind(view, bindingComponent);
      case R.layout.item_home_open_chat:
        return ItemHomeOpenChatBinding.bind(view, bindingComponent);
      case R.layout.item_home_section:
        return ItemHomeSectionBinding.bind(view, bindingComponent);
      // item_invite_friends_add maps to InviteFriendsAddBinding and item_list_picker to
      // ListPickerItemBinding. The latter is distinct from view_list_picker, which is bound by
      // ListPickerBinding much further down.
      case R.layout.item_invite_friends_add:
        return InviteFriendsAddBinding.bind(view, bindingComponent);
      case R.layout.item_list_picker:
        return ListPickerItemBinding.bind(view, bindingComponent);
      // The me item layouts split again: item_me_chat_content, item_me_content,
      // item_me_gallery_diary and item_me_gallery_empty drop the Item prefix, while
      // item_me_gallery_header and item_me_gallery_time keep it.
      case R.layout.item_me_chat_content:
        return MeChatContentBinding.bind(view, bindingComponent);
      case R.layout.item_me_content:
        return MeContentBinding.bind(view, bindingComponent);
      case R.layout.item_me_gallery_diary:
        return MeGalleryDiaryBinding.bind(view, bindingComponent);
      case R.layout.item_me_gallery_empty:
        return MeGalleryEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_me_gallery_header:
        return ItemMeGalleryHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_me_gallery_time:
        return ItemMeGalleryTimeBinding.bind(view, bindingComponent);
      // Every memories item layout from item_memories_calendar_cell to item_memories_upgrade keeps
      // the full ItemMemories... class name. item_memories_upgrade and view_memories_upgrade are
      // separate ids with separate classes.
      case R.layout.item_memories_calendar_cell:
        return ItemMemoriesCalendarCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_calendar_day_cell:
        return ItemMemoriesCalendarDayCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_calendar_header_cell:
        return ItemMemoriesCalendarHeaderCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_calendar_title:
        return ItemMemoriesCalendarTitleBinding.bind(view, bindingComponent);
      // The spelling item_memories_daiary_title_cell appears unchanged in the layout constant, in
      // the class name ItemMemoriesDaiaryTitleCellBinding and in the tag literal in getLayoutId.
      // All three must stay identical for the tag to resolve and the case to compile.
      case R.layout.item_memories_daiary_title_cell:
        return ItemMemoriesDaiaryTitleCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_delete_cell:
        return ItemMemoriesDeleteCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_gallery_empty:
        return ItemMemoriesGalleryEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_memories_info_cell:
        return ItemMemoriesInfoCellBinding.bind(view, bindingComponent);
      case R.layout.item_memories_upgrade:
        return ItemMemoriesUpgradeBinding.bind(view, bindingComponent);
      // The notice item layouts (friend_finder, friends_content, me_header, photo) all keep the
      // ItemNotice... prefix. layout_notice_thumbnail and view_notification_thumbnail, further
      // down, are different layouts.
      case R.layout.item_notice_friend_finder:
        return ItemNoticeFriendFinderBinding.bind(view, bindingComponent);
      case R.layout.item_notice_friends_content:
        return ItemNoticeFriendsContentBinding.bind(view, bindingComponent);
      case R.layout.item_notice_me_header:
        return ItemNoticeMeHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_notice_photo:
        return ItemNoticePhotoBinding.bind(view, bindingComponent);
      case R.layout.item_peep_content_invite:
        return ItemPeepContentInviteBinding.bind(view, bindingComponent);
      // item_photo_pager, item_photo_viewer_horizontal_image and item_photo_viewer_photo each have
      // their own id. item_photo_pager is also separate from fragment_photo_pager and
      // new_fragment_photo_pager, which map to their own classes.
      case R.layout.item_photo_pager:
        return ItemPhotoPagerBinding.bind(view, bindingComponent);
      case R.layout.item_photo_viewer_horizontal_image:
        return ItemPhotoViewerHorizontalImageBinding.bind(view, bindingComponent);
      case R.layout.item_photo_viewer_photo:
        return ItemPhotoViewerPhotoBinding.bind(view, bindingComponent);
      // The ranking item layouts (content, empty, history) keep ItemRanking... names and are
      // separate from item_award_ranking above, which is bound by ItemAwardRankingBinding.
      case R.layout.item_ranking_content:
        return ItemRankingContentBinding.bind(view, bindingComponent);
      case R.layout.item_ranking_empty:
        return ItemRankingEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_ranking_history:
        return ItemRankingHistoryBinding.bind(view, bindingComponent);
      case R.layout.item_realm_chat_test:
        return ItemRealmChatTestBinding.bind(view, bindingComponent);
      case R.layout.item_recommend:
        return ItemRecommendBinding.bind(view, bindingComponent);
      case R.layout.item_recommend_header:
        return ItemRecommendHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_reward_feed_guide:
        return ItemRewardFeedGuideBinding.bind(view, bindingComponent);
      // From item_select_country through item_setting_info_content the calls use bind. The setting
      // group changes both class naming and factory name starting with the next case.
      case R.layout.item_select_country:
        return ItemSelectCountryBinding.bind(view, bindingComponent);
      case R.layout.item_setting_edit_profile:
        return ItemSettingEditProfileBinding.bind(view, bindingComponent);
      case R.layout.item_setting_feedback_content:
        return ItemSettingFeedbackContentBinding.bind(view, bindingComponent);
      case R.layout.item_setting_info_content:
        return ItemSettingInfoContentBinding.bind(view, bindingComponent);
      // These six consecutive cases, from item_setting_main_content through
      // item_share_show_content, call bindView instead of bind, and their classes drop the Item
      // prefix. The method name in each call must match what that class declares, so the factory
      // name cannot be taken from a neighbouring case when adding or editing one.
      case R.layout.item_setting_main_content:
        return SettingMainContentBinding.bindView(view, bindingComponent);
      case R.layout.item_setting_main_header:
        return SettingMainHeaderBinding.bindView(view, bindingComponent);
      case R.layout.item_setting_shipping:
        return SettingShippingBinding.bindView(view, bindingComponent);
      // item_share maps to ShareBinding and item_share_bucket to ShareBucketBinding, both through
      // bindView. item_share is matched exactly, so it never catches item_share_bucket or the
      // item_share_show_* layouts.
      case R.layout.item_share:
        return ShareBinding.bindView(view, bindingComponent);
      case R.layout.item_share_bucket:
        return ShareBucketBinding.bindView(view, bindingComponent);
      case R.layout.item_share_show_content:
        return ShareShowContentBinding.bindView(view, bindingComponent);
      // item_share_show_finder and item_share_show_header go back to bind and keep the
      // ItemShareShow... prefix, although their sibling item_share_show_content just above uses
      // bindView and ShareShowContentBinding.
      case R.layout.item_share_show_finder:
        return ItemShareShowFinderBinding.bind(view, bindingComponent);
      case R.layout.item_share_show_header:
        return ItemShareShowHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_tab_event_logo:
        return ItemTabEventLogoBinding.bind(view, bindingComponent);
      // The item_user_gallery_* and item_viewer_list* layouts keep their Item prefixes and use
      // bind, following the plain camel-case pattern.
      case R.layout.item_user_gallery_empty:
        return ItemUserGalleryEmptyBinding.bind(view, bindingComponent);
      case R.layout.item_user_gallery_new_photo:
        return ItemUserGalleryNewPhotoBinding.bind(view, bindingComponent);
      case R.layout.item_user_gallery_views:
        return ItemUserGalleryViewsBinding.bind(view, bindingComponent);
      case R.layout.item_viewer_list:
        return ItemViewerListBinding.bind(view, bindingComponent);
      case R.layout.item_viewer_list_header:
        return ItemViewerListHeaderBinding.bind(view, bindingComponent);
      // The layout_* entries map to Layout...Binding classes one to one, for example
      // layout_empty_list_view to LayoutEmptyListViewBinding. layout_empty_list_view and
      // layout_empty_view are different ids.
      case R.layout.layout_chat_edittext:
        return LayoutChatEdittextBinding.bind(view, bindingComponent);
      case R.layout.layout_empty_list_view:
        return LayoutEmptyListViewBinding.bind(view, bindingComponent);
      case R.layout.layout_empty_view:
        return LayoutEmptyViewBinding.bind(view, bindingComponent);
      case R.layout.layout_find_friends:
        return LayoutFindFriendsBinding.bind(view, bindingComponent);
      case R.layout.layout_me_header:
        return LayoutMeHeaderBinding.bind(view, bindingComponent);
      case R.layout.layout_notice_thumbnail:
        return LayoutNoticeThumbnailBinding.bind(view, bindingComponent);
      case R.layout.layout_signup_invite_tab:
        return LayoutSignupInviteTabBinding.bind(view, bindingComponent);
      // layout_tab_me, layout_tab_me_chat and layout_tab_people each get their own class; exact
      // matching keeps layout_tab_me from covering layout_tab_me_chat.
      case R.layout.layout_tab_me:
        return LayoutTabMeBinding.bind(view, bindingComponent);
      case R.layout.layout_tab_me_chat:
        return LayoutTabMeChatBinding.bind(view, bindingComponent);
      case R.layout.layout_tab_people:
        return LayoutTabPeopleBinding.bind(view, bindingComponent);
      // main_bottom_layout and the new_* layouts below keep their full names in the class, for
      // example new_fragment_photo_pager to NewFragmentPhotoPagerBinding.
      case R.layout.main_bottom_layout:
        return MainBottomLayoutBinding.bind(view, bindingComponent);
      case R.layout.new_fragment_photo_chat_room:
        return NewFragmentPhotoChatRoomBinding.bind(view, bindingComponent);
      case R.layout.new_fragment_photo_comment:
        return NewFragmentPhotoCommentBinding.bind(view, bindingComponent);
      case R.layout.new_fragment_photo_pager:
        return NewFragmentPhotoPagerBinding.bind(view, bindingComponent);
      case R.layout.new_item_chat_user:
        return NewItemChatUserBinding.bind(view, bindingComponent);
      case R.layout.new_photo_viewer_activity:
        return NewPhotoViewerActivityBinding.bind(view, bindingComponent);
      // open_chatting_message_cell maps to ChatMessageCellBinding and
      // open_chatting_system_message_cell to SystemMessageCellBinding. These are different classes
      // from the chat_message_* bindings above, even though the names look alike.
      case R.layout.open_chatting_message_cell:
        return ChatMessageCellBinding.bind(view, bindingComponent);
      case R.layout.open_chatting_system_message_cell:
        return SystemMessageCellBinding.bind(view, bindingComponent);
      case R.layout.peep_tab_fragment:
        return PeepTabFragmentBinding.bind(view, bindingComponent);
      // ratio_gallery_image, ratio_memories_gallery_image and square_gallery_image are three
      // separate image cell layouts, each with its own class named after it.
      case R.layout.ratio_gallery_image:
        return RatioGalleryImageBinding.bind(view, bindingComponent);
      case R.layout.ratio_memories_gallery_image:
        return RatioMemoriesGalleryImageBinding.bind(view, bindingComponent);
      case R.layout.square_gallery_image:
        return SquareGalleryImageBinding.bind(view, bindingComponent);
      case R.layout.time_status_cell_view:
        return TimeStatusCellViewBinding.bind(view, bindingComponent);
      // The view_* layouts are mixed: view_feeds_popup_window, view_notice_popup_rank,
      // view_notification_thumbnail, view_photo_cover and the view_popup_* entries keep View,
      // while view_friendship_buttons, view_guide_desc, view_guide_intro, view_list_picker and the
      // memories pair drop it.
      case R.layout.view_feeds_popup_window:
        return ViewFeedsPopupWindowBinding.bind(view, bindingComponent);
      case R.layout.view_friendship_buttons:
        return FriendshipButtonsBinding.bind(view, bindingComponent);
      case R.layout.view_guide_desc:
        return GuideDescBinding.bind(view, bindingComponent);
      case R.layout.view_guide_intro:
        return GuideIntroBinding.bind(view, bindingComponent);
      case R.layout.view_list_picker:
        return ListPickerBinding.bind(view, bindingComponent);
      case R.layout.view_memories_title:
        return MemoriesTitleBinding.bind(view, bindingComponent);
      case R.layout.view_memories_upgrade:
        return MemoriesUpgradeBinding.bind(view, bindingComponent);
      // view_notice_popup_billboard_monthly maps to NoticePopupBillboardMonthlyBinding without
      // View, while the next entry, view_notice_popup_rank, keeps it as
      // ViewNoticePopupRankBinding.
      case R.layout.view_notice_popup_billboard_monthly:
        return NoticePopupBillboardMonthlyBinding.bind(view, bindingComponent);
      case R.layout.view_notice_popup_rank:
        return ViewNoticePopupRankBinding.bind(view, bindingComponent);
      case R.layout.view_notification_thumbnail:
        return ViewNotificationThumbnailBinding.bind(view, bindingComponent);
      case R.layout.view_photo_cover:
        return ViewPhotoCoverBinding.bind(view, bindingComponent);
      case R.layout.view_popup_memories_reserve:
        return ViewPopupMemoriesReserveBinding.bind(view, bindingComponent);
      case R.layout.view_popup_shipping:
        return ViewPopupShippingBinding.bind(view, bindingComponent);
      case R.layout.view_popup_withdraw:
        return ViewPopupWithdrawBinding.bind(view, bindingComponent);
      // view_rx_gallery_empty, view_rx_list_empty and view_toast_open_chatting drop the View
      // prefix, mapping to RxGalleryEmptyBinding, RxListEmptyBinding and ToastOpenChattingBinding.
      case R.layout.view_rx_gallery_empty:
        return RxGalleryEmptyBinding.bind(view, bindingComponent);
      case R.layout.view_rx_list_empty:
        return RxListEmptyBinding.bind(view, bindingComponent);
      case R.layout.view_toast_open_chatting:
        return ToastOpenChattingBinding.bind(view, bindingComponent);
      // wrap_list and wrapped_recycler are the last cases in alphabetical order and follow the
      // plain pattern. A new layout would fit here or at its alphabetical place; position does not
      // change behaviour.
      case R.layout.wrap_list:
        return WrapListBinding.bind(view, bindingComponent);
      case R.layout.wrapped_recycler:
        return WrappedRecyclerBinding.bind(view, bindingComponent);
    }
    // Reached for any id not listed above, including 0 and ids of layouts that have no binding
    // class here. Callers must handle null, because no exception is raised for an unknown id.
    return null;
  }

  /**
   * Returns null for every combination of arguments, whatever the array holds and whatever the id.
   * A caller that asks for one binding over several root views always gets null from this mapper,
   * even for ids that the single-view switch recognises.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Turns a root-view tag into a layout resource id. The ids it returns are the same R.layout
   * constants that the single-view getDataBinder switches on, so its result can be passed straight
   * there; 0 means no match.
   */
  int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException in Java, so this guard is needed for
    // views whose tag is absent. It gives the same 0 as an unknown tag, so the caller cannot tell
    // null input from an unrecognised string.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so matching is exact and
    // case-sensitive. For example, "layout/finder_0" returns R.layout.finder, while
    // "layout/Finder_0", "layout/finder_1" and "layout/finder" all fall through to 0. The cases
    // are not in alphabetical order, which is harmless because order has no effect on which case
    // matches.
    switch(tag) {
      // Each tag has the form "layout/" followed by the layout name and then "_0". The suffix is
      // part of the literal, so only that exact suffix is recognised, and a tag ending in any
      // other number resolves to 0.
      case "layout/view_notification_thumbnail_0":
        return R.layout.view_notification_thumbnail;
      case "layout/item_me_gallery_time_0":
        return R.layout.item_me_gallery_time;
      // Tags match whole strings, never prefixes: "layout/full_list_0" selects only full_list, and
      // "layout/full_list_with_gallery_0" has its own case further down.
      case "layout/full_list_0":
        return R.layout.full_list;
      case "layout/chat_user_profile_0":
        return R.layout.chat_user_profile;
      case "layout/full_recycler_with_topbar_0":
        return R.layout.full_recycler_with_topbar;
      case "layout/fragment_camera_photo_0":
        return R.layout.fragment_camera_photo;
      case "layout/wrapped_recycler_0":
        return R.layout.wrapped_recycler;
      case "layout/item_memories_gallery_empty_0":
        return R.layout.item_memories_gallery_empty;
      case "layout/new_photo_viewer_activity_0":
        return R.layout.new_photo_viewer_activity;
      case "layout/time_status_cell_view_0":
        return R.layout.time_status_cell_view;
      case "layout/item_me_gallery_empty_0":
        return R.layout.item_me_gallery_empty;
      case "layout/main_bottom_layout_0":
        return R.layout.main_bottom_layout;
      case "layout/item_setting_main_header_0":
        return R.layout.item_setting_main_header;
      // "layout/fragment_ranking_0" and "layout/fragment_ranking_history_0" are separate literals,
      // so each resolves to its own id even though one layout name begins with the other.
      case "layout/fragment_ranking_0":
        return R.layout.fragment_ranking;
      case "layout/dialog_view_check_0":
        return R.layout.dialog_view_check;
      // "layout/item_share_0" resolves to item_share, whose binding in getDataBinder is created
      // through ShareBinding.bindView. The tag table only yields the id; which factory runs is
      // decided entirely by the other switch.
      case "layout/item_share_0":
        return R.layout.item_share;
      case "layout/item_friend_content_0":
        return R.layout.item_friend_content;
      case "layout/item_friend_select_0":
        return R.layout.item_friend_select;
      case "layout/item_notice_friends_content_0":
        return R.layout.item_notice_friends_content;
      case "layout/fragment_memories_invite_basic_0":
        return R.layout.fragment_memories_invite_basic;
      case "layout/item_guide_popup_button_0":
        return R.layout.item_guide_popup_button;
      case "layout/activity_onboarding_0":
        return R.layout.activity_onboarding;
      case "layout/activity_me_0":
        return R.layout.activity_me;
      case "layout/item_list_picker_0":
        return R.layout.item_list_picker;
      case "layout/item_home_header_new_0":
        return R.layout.item_home_header_new;
      case "layout/item_ranking_content_0":
        return R.layout.item_ranking_content;
      case "layout/activity_feed_guide_0":
        return R.layout.activity_feed_guide;
      case "layout/item_friends_finder_0":
        return R.layout.item_friends_finder;
      case "layout/view_list_picker_0":
        return R.layout.view_list_picker;
      case "layout/camera_mode_list_0":
        return R.layout.camera_mode_list;
      case "layout/layout_find_friends_0":
        return R.layout.layout_find_friends;
      case "layout/fragment_me_0":
        return R.layout.fragment_me;
      case "layout/item_common_section_0":
        return R.layout.item_common_section;
      case "layout/layout_signup_invite_tab_0":
        return R.layout.layout_signup_invite_tab;
      case "layout/item_me_content_0":
        return R.layout.item_me_content;
      case "layout/item_friends_0":
        return R.layout.item_friends;
      case "layout/item_recommend_0":
        return R.layout.item_recommend;
      // "layout/item_chatroom_0" resolves to the layout bound by ChatRoomItemBinding. Tags follow
      // layout names, not class names, so renaming a class leaves this table unchanged.
      case "layout/item_chatroom_0":
        return R.layout.item_chatroom;
      case "layout/item_setting_main_content_0":
        return R.layout.item_setting_main_content;
      case "layout/activity_memories_invite_0":
        return R.layout.activity_memories_invite;
      case "layout/full_list_with_actionbar_with_done_0":
        return R.layout.full_list_with_actionbar_with_done;
      case "layout/activity_setting_0":
        return R.layout.activity_setting;
      case "layout/chat_message_system_0":
        return R.layout.chat_message_system;
      case "layout/item_chatroom_header_0":
        return R.layout.item_chatroom_header;
      case "layout/item_user_gallery_new_photo_0":
        return R.layout.item_user_gallery_new_photo;
      case "layout/item_memories_upgrade_0":
        return R.layout.item_memories_upgrade;
      case "layout/item_guide_popup_icon_description_0":
        return R.layout.item_guide_popup_icon_description;
      case "layout/item_setting_info_content_0":
        return R.layout.item_setting_info_content;
      case "layout/fragment_feed_guide_0":
        return R.layout.fragment_feed_guide;
      case "layout/view_notice_popup_billboard_monthly_0":
        return R.layout.view_notice_popup_billboard_monthly;
      case "layout/item_viewer_list_header_0":
        return R.layout.item_viewer_list_header;
      case "layout/activity_rx_photo_viewer_by_user_0":
        return R.layout.activity_rx_photo_viewer_by_user;
      case "layout/item_setting_feedback_content_0":
        return R.layout.item_setting_feedback_content;
      case "layout/item_guide_popup_description_0":
        return R.layout.item_guide_popup_description;
      case "layout/item_realm_chat_test_0":
        return R.layout.item_realm_chat_test;
      case "layout/item_setting_edit_profile_0":
        return R.layout.item_setting_edit_profile;
      case "layout/fragment_log_in_password_0":
        return R.layout.fragment_log_in_password;
      case "layout/view_memories_upgrade_0":
        return R.layout.view_memories_upgrade;
      case "layout/fragment_ranking_history_0":
        return R.layout.fragment_ranking_history;
      case "layout/item_photo_pager_0":
        return R.layout.item_photo_pager;
      case "layout/fragment_sign_up_phone_0":
        return R.layout.fragment_sign_up_phone;
      case "layout/activity_reward_0":
        return R.layout.activity_reward;
      case "layout/fragment_memories_calendar_0":
        return R.layout.fragment_memories_calendar;
      case "layout/item_ranking_empty_0":
        return R.layout.item_ranking_empty;
      case "layout/item_invite_friends_add_0":
        return R.layout.item_invite_friends_add;
      case "layout/fragment_notice_0":
        return R.layout.fragment_notice;
      case "layout/activity_camera_0":
        return R.layout.activity_camera;
      case "layout/wrap_list_0":
        return R.layout.wrap_list;
      case "layout/item_home_content_invite_0":
        return R.layout.item_home_content_invite;
      case "layout/fragment_sign_up_profile_0":
        return R.layout.fragment_sign_up_profile;
      case "layout/fragment_memories_invite_0":
        return R.layout.fragment_memories_invite;
      case "layout/fragment_award_ranking_0":
        return R.layout.fragment_award_ranking;
      case "layout/chat_emoticon_other_0":
        return R.layout.chat_emoticon_other;
      case "layout/item_discovery_gallery_0":
        return R.layout.item_discovery_gallery;
      case "layout/fragment_award_tab_0":
        return R.layout.fragment_award_tab;
      case "layout/view_guide_desc_0":
        return R.layout.view_guide_desc;
      case "layout/view_popup_shipping_0":
        return R.layout.view_popup_shipping;
      case "layout/open_chatting_message_cell_0":
        return R.layout.open_chatting_message_cell;
      case "layout/fragment_sign_main_0":
        return R.layout.fragment_sign_main;
      case "layout/square_gallery_image_0":
        return R.layout.square_gallery_image;
      case "layout/fragment_discovery_banner_0":
        return R.layout.fragment_discovery_banner;
      case "layout/dialog_guide_popup_0":
        return R.layout.dialog_guide_popup;
      case "layout/item_home_billboard_banner_0":
        return R.layout.item_home_billboard_banner;
      case "layout/view_guide_intro_0":
        return R.layout.view_guide_intro;
      case "layout/fragment_share_list_0":
        return R.layout.fragment_share_list;
      case "layout/fragment_photo_pager_0":
        return R.layout.fragment_photo_pager;
      // Adding a layout means adding a literal here as well as a case in getDataBinder; with only
      // one of the two, either the tag resolves to an id that binds to null or the binding is
      // never reached through a tag.
      case "layout/cell_empty_0":
        return R.layout.cell_empty;
      case "layout/layout_me_header_0":
        return R.layout.layout_me_header;
      case "layout/item_viewer_list_0":
        return R.layout.item_viewer_list;
      case "layout/activity_image_popup_0":
        return R.layout.activity_image_popup;
      case "layout/item_notice_photo_0":
        return R.layout.item_notice_photo;
      case "layout/activity_discovery_0":
        return R.layout.activity_discovery;
      case "layout/item_user_gallery_views_0":
        return R.layout.item_user_gallery_views;
      case "layout/fragment_memories_calendar_pager_0":
        return R.layout.fragment_memories_calendar_pager;
      case "layout/fragment_asset_preview_0":
        return R.layout.fragment_asset_preview;
      case "layout/activity_open_chatting_0":
        return R.layout.activity_open_chatting;
      case "layout/peep_tab_fragment_0":
        return R.layout.peep_tab_fragment;
      case "layout/fragment_sign_up_auth_0":
        return R.layout.fragment_sign_up_auth;
      case "layout/item_home_free_feed_banner_guide_cell_0":
        return R.layout.item_home_free_feed_banner_guide_cell;
      case "layout/item_memories_daiary_title_cell_0":
        return R.layout.item_memories_daiary_title_cell;
      case "layout/item_memories_info_cell_0":
        return R.layout.item_memories_info_cell;
      case "layout/fragment_notice_me_0":
        return R.layout.fragment_notice_me;
      case "layout/item_setting_shipping_0":
        return R.layout.item_setting_shipping;
      case "layout/fragment_setting_notification_0":
        return R.layout.fragment_setting_notification;
      case "layout/item_charge_header_0":
        return R.layout.item_charge_header;
      case "layout/fragment_charge_feeds_0":
        return R.layout.fragment_charge_feeds;
      case "layout/view_popup_withdraw_0":
        return R.layout.view_popup_withdraw;
      case "layout/full_list_with_actionbar_0":
        return R.layout.full_list_with_actionbar;
      case "layout/fragment_open_chatting_room_0":
        return R.layout.fragment_open_chatting_room;
      case "layout/item_memories_calendar_header_cell_0":
        return R.layout.item_memories_calendar_header_cell;
      case "layout/fragment_discovery_0":
        return R.layout.fragment_discovery;
      case "layout/item_footer_0":
        return R.layout.item_footer;
      case "layout/layout_empty_view_0":
        return R.layout.layout_empty_view;
      case "layout/item_charge_feeds_info_0":
        return R.layout.item_charge_feeds_info;
      case "layout/full_list_with_peeper_topbar_0":
        return R.layout.full_list_with_peeper_topbar;
      case "layout/item_friend_header_0":
        return R.layout.item_friend_header;
      case "layout/item_me_gallery_header_0":
        return R.layout.item_me_gallery_header;
      case "layout/activity_chat_0":
        return R.layout.activity_chat;
      case "layout/layout_tab_me_chat_0":
        return R.layout.layout_tab_me_chat;
      case "layout/layout_empty_list_view_0":
        return R.layout.layout_empty_list_view;
      case "layout/open_chatting_system_message_cell_0":
        return R.layout.open_chatting_system_message_cell;
      case "layout/new_item_chat_user_0":
        return R.layout.new_item_chat_user;
      case "layout/chat_message_me_0":
        return R.layout.chat_message_me;
      case "layout/view_memories_title_0":
        return R.layout.view_memories_title;
      case "layout/item_award_description_0":
        return R.layout.item_award_description;
      case "layout/item_camera_mode_0":
        return R.layout.item_camera_mode;
      case "layout/activity_sponsor_0":
        return R.layout.activity_sponsor;
      case "layout/activity_feeds_event_popup_0":
        return R.layout.activity_feeds_event_popup;
      case "layout/item_charge_feeds_0":
        return R.layout.item_charge_feeds;
      case "layout/item_home_content_new_0":
        return R.layout.item_home_content_new;
      case "layout/ratio_gallery_image_0":
        return R.layout.ratio_gallery_image;
      case "layout/item_ranking_history_0":
        return R.layout.item_ranking_history;
      case "layout/item_gmt_finder_0":
        return R.layout.item_gmt_finder;
      case "layout/item_guide_popup_inbox_0":
        return R.layout.item_guide_popup_inbox;
      case "layout/new_fragment_photo_pager_0":
        return R.layout.new_fragment_photo_pager;
      case "layout/layout_tab_me_0":
        return R.layout.layout_tab_me;
      case "layout/item_chat_tab_empty_0":
        return R.layout.item_chat_tab_empty;
      // The tag follows the layout name full_list_me_gallery, even though the binding class chosen
      // for this id is ClickableListBinding. Search by layout name when tracing from a tag to its
      // binding.
      case "layout/full_list_me_gallery_0":
        return R.layout.full_list_me_gallery;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/item_share_bucket_0":
        return R.layout.item_share_bucket;
      case "layout/fragment_me_chat_0":
        return R.layout.fragment_me_chat;
      case "layout/item_notice_friend_finder_0":
        return R.layout.item_notice_friend_finder;
      case "layout/item_award_ranking_0":
        return R.layout.item_award_ranking;
      case "layout/item_award_classify_0":
        return R.layout.item_award_classify;
      case "layout/item_guide_popup_divider_0":
        return R.layout.item_guide_popup_divider;
      case "layout/item_memories_calendar_day_cell_0":
        return R.layout.item_memories_calendar_day_cell;
      case "layout/chat_message_other_0":
        return R.layout.chat_message_other;
      case "layout/fragment_notice_people_0":
        return R.layout.fragment_notice_people;
      case "layout/item_award_voted_0":
        return R.layout.item_award_voted;
      case "layout/item_home_header_0":
        return R.layout.item_home_header;
      case "layout/item_discovery_banner_0":
        return R.layout.item_discovery_banner;
      case "layout/fragment_miniprofile_0":
        return R.layout.fragment_miniprofile;
      case "layout/fragment_friend_request_0":
        return R.layout.fragment_friend_request;
      case "layout/item_peep_content_invite_0":
        return R.layout.item_peep_content_invite;
      case "layout/new_fragment_photo_chat_room_0":
        return R.layout.new_fragment_photo_chat_room;
      case "layout/activity_ranking_0":
        return R.layout.activity_ranking;
      case "layout/layout_notice_thumbnail_0":
        return R.layout.layout_notice_thumbnail;
      case "layout/view_photo_cover_0":
        return R.layout.view_photo_cover;
      case "layout/fragment_event_preview_0":
        return R.layout.fragment_event_preview;
      case "layout/item_home_section_0":
        return R.layout.item_home_section;
      case "layout/fragment_miniprofile_new_0":
        return R.layout.fragment_miniprofile_new;
      case "layout/view_toast_open_chatting_0":
        return R.layout.view_toast_open_chatting;
      case "layout/item_memories_calendar_title_0":
        return R.layout.item_memories_calendar_title;
      case "layout/item_memories_delete_cell_0":
        return R.layout.item_memories_delete_cell;
      case "layout/view_feeds_popup_window_0":
        return R.layout.view_feeds_popup_window;
      case "layout/fragment_memories_invite_plus_0":
        return R.layout.fragment_memories_invite_plus;
      case "layout/activity_payment_test_0":
        return R.layout.activity_payment_test;
      case "layout/chat_emoticon_me_0":
        return R.layout.chat_emoticon_me;
      // "layout/horizontal_user_list_fragment_0" resolves to the layout bound by
      // ChatUserListBinding; here too the tag and the class share no words.
      case "layout/horizontal_user_list_fragment_0":
        return R.layout.horizontal_user_list_fragment;
      case "layout/item_home_content_me_0":
        return R.layout.item_home_content_me;
      case "layout/item_charge_feeds_event_0":
        return R.layout.item_charge_feeds_event;
      case "layout/item_award_voting_0":
        return R.layout.item_award_voting;
      case "layout/item_home_content_0":
        return R.layout.item_home_content;
      case "layout/item_guide_popup_empty_0":
        return R.layout.item_guide_popup_empty;
      case "layout/view_notice_popup_rank_0":
        return R.layout.view_notice_popup_rank;
      case "layout/item_notice_me_header_0":
        return R.layout.item_notice_me_header;
      case "layout/item_gmt_0":
        return R.layout.item_gmt;
      case "layout/item_memories_calendar_cell_0":
        return R.layout.item_memories_calendar_cell;
      case "layout/item_home_content_invite_new_0":
        return R.layout.item_home_content_invite_new;
      case "layout/item_reward_feed_guide_0":
        return R.layout.item_reward_feed_guide;
      case "layout/item_me_gallery_diary_0":
        return R.layout.item_me_gallery_diary;
      case "layout/fragment_ranking_webview_0":
        return R.layout.fragment_ranking_webview;
      case "layout/view_popup_memories_reserve_0":
        return R.layout.view_popup_memories_reserve;
      case "layout/item_tab_event_logo_0":
        return R.layout.item_tab_event_logo;
      case "layout/fragment_photo_status_view_0":
        return R.layout.fragment_photo_status_view;
      case "layout/item_guide_popup_title_0":
        return R.layout.item_guide_popup_title;
      case "layout/fragment_sign_up_country_0":
        return R.layout.fragment_sign_up_country;
      case "layout/activity_share_0":
        return R.layout.activity_share;
      case "layout/new_fragment_photo_comment_0":
        return R.layout.new_fragment_photo_comment;
      case "layout/fragment_reward_0":
        return R.layout.fragment_reward;
      case "layout/fragment_share_option_0":
        return R.layout.fragment_share_option;
      case "layout/activity_recommend_0":
        return R.layout.activity_recommend;
      case "layout/activity_memories_0":
        return R.layout.activity_memories;
      case "layout/layout_chat_edittext_0":
        return R.layout.layout_chat_edittext;
      // "layout/finder_0" is the shortest tag in the table; it equals the worked example above and
      // resolves to R.layout.finder.
      case "layout/finder_0":
        return R.layout.finder;
      case "layout/full_list_with_gallery_0":
        return R.layout.full_list_with_gallery;
      case "layout/item_home_content_empty_contact_0":
        return R.layout.item_home_content_empty_contact;
      case "layout/item_share_show_header_0":
        return R.layout.item_share_show_header;
      case "layout/fragment_camera_0":
        return R.layout.fragment_camera;
      case "layout/chat_user_profile_footer_0":
        return R.layout.chat_user_profile_footer;
      case "layout/item_discovery_progress_0":
        return R.layout.item_discovery_progress;
      case "layout/chat_footer_0":
        return R.layout.chat_footer;
      case "layout/view_rx_gallery_empty_0":
        return R.layout.view_rx_gallery_empty;
      case "layout/item_recommend_header_0":
        return R.layout.item_recommend_header;
      case "layout/item_guide_popup_sub_description_0":
        return R.layout.item_guide_popup_sub_description;
      case "layout/item_discovery_users_0":
        return R.layout.item_discovery_users;
      case "layout/view_friendship_buttons_0":
        return R.layout.view_friendship_buttons;
      case "layout/item_share_show_content_0":
        return R.layout.item_share_show_content;
      case "layout/item_user_gallery_empty_0":
        return R.layout.item_user_gallery_empty;
      case "layout/fragment_reward_video_0":
        return R.layout.fragment_reward_video;
      case "layout/item_photo_viewer_photo_0":
        return R.layout.item_photo_viewer_photo;
      case "layout/actionbar_photo_new_0":
        return R.layout.actionbar_photo_new;
      case "layout/full_list_with_tabbar_0":
        return R.layout.full_list_with_tabbar;
      case "layout/item_me_chat_content_0":
        return R.layout.item_me_chat_content;
      case "layout/item_photo_viewer_horizontal_image_0":
        return R.layout.item_photo_viewer_horizontal_image;
      case "layout/fragment_setting_status_message_0":
        return R.layout.fragment_setting_status_message;
      case "layout/item_discovery_user_0":
        return R.layout.item_discovery_user;
      case "layout/ratio_memories_gallery_image_0":
        return R.layout.ratio_memories_gallery_image;
      case "layout/item_select_country_0":
        return R.layout.item_select_country;
      case "layout/item_share_show_finder_0":
        return R.layout.item_share_show_finder;
      // The tag for item_award_history_empty resolves to the layout that getDataBinder binds with
      // AwardEmptyBinding.
      case "layout/item_award_history_empty_0":
        return R.layout.item_award_history_empty;
      case "layout/actionbar_photo_0":
        return R.layout.actionbar_photo;
      case "layout/layout_tab_people_0":
        return R.layout.layout_tab_people;
      case "layout/view_rx_list_empty_0":
        return R.layout.view_rx_list_empty;
      case "layout/item_home_discovery_0":
        return R.layout.item_home_discovery;
      // The last literal in the table; a new tag can go anywhere in this switch, but Java rejects
      // a duplicate literal, so each tag can map to only one id.
      case "layout/item_home_open_chat_0":
        return R.layout.item_home_open_chat;
    }
    // Returned for any string that matches no literal. Android resource ids are never 0, so this
    // value cannot collide with a real layout id, and passing it to getDataBinder gives null.
    return 0;
  }

  /**
   * Returns the property name stored at the given index of InnerBrLookup.sKeys, or null when the
   * index is outside the array, so valid ids run from 0 to the array length minus one.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked, so negative ids never reach the array read and cannot throw
    // ArrayIndexOutOfBoundsException. With the 38 names listed below, id 3 gives "bucket", id 37
    // gives "user5", and both -1 and 38 give null. The length is read on every call, so the check
    // always follows the array's current size.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The id is used directly as an array index, so the position of each name in the table is its
    // id. Inserting or removing a name shifts every later one and changes which string an existing
    // id returns.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the name table in a nested class. Under Java's class initialisation rules the array is
   * built the first time sKeys is read, which here is the length check in convertBrIdToString, and
   * not when DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * 38 property names, indexed from 0. Index 0 is "_all"; the remaining names run in
     * alphabetical order from "accountType" at 1 to "user" at 32, followed by "user1" through
     * "user5" at 33 to 37. An id keeps its meaning only while the entry at its position is
     * unchanged, so new names must be placed without disturbing the positions that callers already
     * use.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"accountType"
      ,"badgeType"
      ,"bucket"
      ,"chat"
      ,"chatRoom"
      ,"confirmed"
      ,"contact"
      ,"data"
      ,"headerData"
      ,"image"
      ,"imageUrl"
      ,"limited"
      ,"mainTabBarModel"
      ,"me"
      ,"notice"
      ,"owner"
      ,"peep"
      ,"peepingCount"
      ,"photo"
      ,"position"
      ,"rankUser"
      ,"room"
      ,"selected"
      ,"selector"
      ,"sender"
      ,"style"
      ,"targetUser"
      ,"theme"
      ,"type"
      ,"uiModel"
      ,"unreadCount"
      ,"user"
      ,"user1"
      ,"user2"
      ,"user3"
      ,"user4"
      ,"user5"};
  }
}
