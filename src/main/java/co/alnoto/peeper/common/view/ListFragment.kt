/*
 * Shows one reusable RecyclerView screen whose content is picked by two arguments, a layout style
 * and a list type, given through newInstance. The ListType enum maps each row role to a data type
 * and layout, builds a stream of (row role, id or label) pairs from the local database, app
 * resources or the photo manager, and sends the server requests that feed that list. When the view
 * is created the fragment inflates the layout for its style, sets up the optional top bar, then
 * registers the layouts and one binding callback with RxRecyclerBinder and subscribes it to the
 * stream. The callback picks its handling by the row's binding class, and every subscription is
 * added to disposeBag. Server refreshes run in onFragmentAppear, separately from building the
 * list.
 */
package co.alnoto.peeper.common.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter.FragmentType
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.bus.EventHolder
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.share.model.ShareItem
import co.alnoto.peeper.databinding.FriendsFinderBinding
import co.alnoto.peeper.databinding.FriendsItemBinding
import co.alnoto.peeper.databinding.FullListBinding
import co.alnoto.peeper.databinding.FullListWithTabbarBinding
import co.alnoto.peeper.databinding.ItemHomeContentBinding
import co.alnoto.peeper.databinding.ItemHomeHeaderBinding
import co.alnoto.peeper.databinding.ItemNoticeFriendFinderBinding
import co.alnoto.peeper.databinding.ItemNoticeFriendsContentBinding
import co.alnoto.peeper.databinding.ItemNoticeMeHeaderBinding
import co.alnoto.peeper.databinding.ItemNoticePhotoBinding
import co.alnoto.peeper.databinding.ItemSettingFeedbackContentBinding
import co.alnoto.peeper.databinding.ItemSettingInfoContentBinding
import co.alnoto.peeper.databinding.LayoutEmptyListViewBinding
import co.alnoto.peeper.databinding.SettingMainContentBinding
import co.alnoto.peeper.databinding.SettingMainHeaderBinding
import co.alnoto.peeper.databinding.ShareBucketBinding
import co.alnoto.peeper.http.model.ProfileBindings
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.SearchUserRequest
import co.alnoto.peeper.model.server.SocialListRequest
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.ProfileImagePicker
import co.alnoto.peeper.calendar.ToastHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Open so subclasses can replace setupLists; listType is protected for the same reason.
 */
open class ListFragment : PeepFragment() {
    companion object {
        /**
         * Argument keys. Style and list type are stored by enum name and read back with valueOf in
         * onCreateView, so renaming a constant makes a fragment restored from older arguments
         * throw IllegalArgumentException.
         */
        val kListTypeBundleKey: String = "galleryType"
        val kUserIdBundleKey: String = "userId"
        val kFragmentStyle: String = "fragmentStyle"

        /**
         * Builds a fragment whose only state is its arguments bundle, so Android can recreate it.
         * userId goes into the bundle only when non-null, and nothing is written for it otherwise.
         */
        fun newInstance(fragmentStyle: FragmentStyle, listType: ListType, userId: String? = null): ListFragment {
            val fragment = ListFragment()
            val bundle = Bundle()
            bundle.putString(kFragmentStyle, fragmentStyle.name)
            bundle.putString(kListTypeBundleKey, listType.name)
            if (userId != null) {
                bundle.putString(kUserIdBundleKey, userId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * FullList inflates FullListBinding with no bar; FullListWithTopBar inflates
     * FullListWithTabbarBinding, whose actionbar view bindTopBar sets up.
     */
    enum class FragmentStyle {
        FullList, FullListWithTopBar
    }

    /**
     * Chooses what the list holds. Every constant except TestRealmChatList has an item layout and
     * a data stream; for TestRealmChatList, getItemLayout and loadItems throw RuntimeException, so
     * setupLists can't build it.
     */
    enum class ListType {
        SocialList, FriendRequestsList, NoticeMeList, NoticePeopleList, SettingList, SettingInformationList, SettingFeedbackList, BucketList, ShareSelectedFriendList, TestRealmChatList;

        /**
         * Header row layout and its data type, or null when the list has no header. setupLists
         * registers it under ItemViewType.Header, and the lists that have one (SocialList,
         * NoticeMeList, SettingList, ShareSelectedFriendList) are also the ones whose loadItems
         * emits Header rows.
         */
        fun getHeaderLayout(): Pair<Peep.DataType, Int>? = when (this) {
            SocialList -> Pair(Peep.DataType.User, R.layout.item_home_header)
            NoticeMeList -> Pair(Peep.DataType.User, R.layout.item_notice_me_header)
            SettingList -> Pair(Peep.DataType.User, R.layout.item_setting_main_header)
            ShareSelectedFriendList -> Pair(Peep.DataType.None, R.layout.item_share_show_finder)
            else -> null
        }

        /**
         * Registered under ItemViewType.Section. Only ShareSelectedFriendList defines one.
         */
        fun getSectionLayout(): Pair<Peep.DataType, Int>? = when (this) {
            ShareSelectedFriendList -> Pair(Peep.DataType.None, R.layout.item_share_show_header)
            else -> null
        }

        /**
         * Registered under ItemViewType.Content1. Only ShareSelectedFriendList defines one, and it
         * uses the same layout as its main item.
         */
        fun getSecondaryItemLayout(): Pair<Peep.DataType, Int>? = when (this) {
            ShareSelectedFriendList -> Pair(Peep.DataType.User, R.layout.item_share_show_content)
            else -> null
        }

        /**
         * Layout for ItemViewType.Content, which every buildable list needs. NoticeMeList and
         * NoticePeopleList share item_notice_photo, so both bind through the
         * ItemNoticePhotoBinding branch.
         */
        fun getItemLayout(): Pair<Peep.DataType, Int> = when (this) {
            SocialList -> Pair(Peep.DataType.User, R.layout.item_home_content)
            NoticeMeList -> Pair(Peep.DataType.Notice, R.layout.item_notice_photo)
            NoticePeopleList -> Pair(Peep.DataType.Notice, R.layout.item_notice_photo)
            FriendRequestsList -> Pair(Peep.DataType.User, R.layout.item_notice_friends_content)
            SettingList -> Pair(Peep.DataType.None, R.layout.item_setting_main_content)
            SettingInformationList -> Pair(Peep.DataType.None, R.layout.item_setting_info_content)
            SettingFeedbackList -> Pair(Peep.DataType.None, R.layout.item_setting_feedback_content)
            BucketList -> Pair(Peep.DataType.None, R.layout.item_share_bucket)
            ShareSelectedFriendList -> Pair(Peep.DataType.User, R.layout.item_share_show_content)
            else -> throw RuntimeException("Must override.")
        }


        /**
         * Placeholder row for lists that can be empty; it is registered under
         * ItemViewType.EmptyList and bound through the LayoutEmptyListViewBinding branch.
         */
        fun getEmptyListLayout(): Pair<Peep.DataType, Int>? {
            return when (this) {
                SocialList -> Pair(Peep.DataType.None, R.layout.layout_empty_list_view)
                NoticeMeList -> Pair(Peep.DataType.None, R.layout.layout_empty_list_view)
                NoticePeopleList -> Pair(Peep.DataType.None, R.layout.layout_empty_list_view)
                else -> null
            }
        }

        /**
         * Each emission is the whole ordered row list, and the row's string becomes item.label in
         * the binding callback: a database id, a menu text, or an empty string for a header that
         * carries no data. App.instance.peeper must be set, and several branches also need the
         * current user, because both are read with !! and throw when missing.
         */
        fun loadItems(): Observable<List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
            val db = App.instance.peeper!!.db
            return when (this) {
                SocialList -> {
                    // Own user id as the header, then one content row per social id. Example: ids
                    // [a, b] give [(Header, me), (Content, a), (Content, b)].
                    ObservableUtils.toObservable(db.socialList.observeIds()).map { users ->
                        listOf(Pair(RxRecyclerBinder.ItemViewType.Header, db.me.get()!!.value!!.id)) +
                                users.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) }
                    }
                }
                NoticePeopleList -> {
                    // The map receives a nullable list. A null list and an empty list both produce
                    // a single EmptyList row carrying the current user's id.
                    ObservableUtils
                            .map(db.noticePeopleList.observeIds(), { list: ArrayList<String>? ->
                                list?.let {
                                    // Example: ids [] give [(EmptyList, me)], so the placeholder
                                    // layout is bound instead of notice rows.
                                    if (it.size == 0) {
                                        mutableListOf(
                                                Pair(RxRecyclerBinder.ItemViewType.EmptyList, db.me.get()!!.value!!.id)
                                        )
                                    } else if (db.config.setting == PeepConfig.Setting.Live) {
                                        // With the Live setting, only notices whose
                                        // isVisibilityItem is true become rows; with any other
                                        // setting every id is shown.
                                        it.filter { id ->
                                            db.getNotice(id).isVisibilityItem
                                        }.map { id ->
                                            Pair(RxRecyclerBinder.ItemViewType.Content, id)
                                        }
                                    } else {
                                        it.map { id ->
                                            Pair(RxRecyclerBinder.ItemViewType.Content, id)
                                        }
                                    }
                                } ?: mutableListOf(
                                        Pair(RxRecyclerBinder.ItemViewType.EmptyList, db.me.get()!!.value!!.id)
                                )
                            })
                }
                NoticeMeList -> {
                    // combineLatest emits only after both sources have emitted once, and then
                    // again on each change of either. When there are no friend requests, the first
                    // request is mapped to an empty id, and an empty id suppresses the header.
                    // Example: requests [r1, r2] and notices [] give [(Header, r1), (EmptyList,
                    // me)].
                    Observables.combineLatest(
                            ObservableUtils.toObservable(db.friendRequestList.observeIds()).map { requests -> requests.firstOrNull() ?: "" },
                            ObservableUtils.toObservable(db.noticeMeList.observeIds()),
                            { firstRequest, notices ->
                                val header = if (firstRequest.isEmpty()) emptyList() else listOf(Pair(RxRecyclerBinder.ItemViewType.Header, firstRequest))
                                header + if (notices.isEmpty()) {
                                    listOf(Pair(RxRecyclerBinder.ItemViewType.EmptyList, db.me.get()!!.value!!.id))
                                } else {
                                    notices.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) }
                                }
                            }
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                }
                FriendRequestsList -> {
                    // One content row per friend request id, with no header or empty row.
                    ObservableUtils.toObservable(db.friendRequestList.observeIds()).map { requests -> requests.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) } }
                }
                SettingList -> {
                    // Observable.just emits the menu array once. The header gets an empty label
                    // because the settings header binds the current user directly, and each
                    // content label is the menu text itself, which the callback matches against
                    // getString values.
                    Observable.just(App.instance.resources.getStringArray(R.array.Setting_Menu)).map { menus ->
                        listOf(Pair(RxRecyclerBinder.ItemViewType.Header, "")) +
                                menus.map { Pair(RxRecyclerBinder.ItemViewType.Content, it.toString()) }
                    }
                }
                SettingInformationList -> {
                    // Static menu with no header; each label is a menu text matched in the
                    // ItemSettingInfoContentBinding branch.
                    Observable.just(App.instance.resources.getStringArray(R.array.Setting_Info_Menu)).map { menus -> menus.map { Pair(RxRecyclerBinder.ItemViewType.Content, it.toString()) } }
                }
                SettingFeedbackList -> {
                    // Static menu with no header; each label is matched in the
                    // ItemSettingFeedbackContentBinding branch.
                    Observable.just(App.instance.resources.getStringArray(R.array.Setting_Feedback_Menu)).map { menus -> menus.map { Pair(RxRecyclerBinder.ItemViewType.Content, it.toString()) } }
                }
                BucketList -> {
                    // Rows carry bucket ids, which the ShareBucketBinding branch looks up again in
                    // photoManager.buckets.
                    App.instance.peeper!!.photoManager.buckets.asObservable().map { buckets -> buckets.map { Pair(RxRecyclerBinder.ItemViewType.Content, it.id) } }
                }
                ShareSelectedFriendList -> {
                    // Friend ids become content rows, and a header with an empty label is put in
                    // front after the mapping.
                    ObservableUtils.toObservable(db.friendList.observeIds())
                            .map { friends -> friends.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) } }
                            .map { listOf(Pair(RxRecyclerBinder.ItemViewType.Header, "")) + it }
                }
                else -> throw RuntimeException("Must override.")
            }
        }

        /**
         * Sends the server requests behind this list without waiting for any result; the settings,
         * bucket and test lists request nothing. SocialList also refreshes the notice and friend
         * request cursors that the header buttons lead to.
         */
        fun requestData() {
            App.instance.peeper!!.let {
                when (this) {
                    ListType.SocialList -> {
                        it.request(SocialListRequest())
                        it.request(CursorRequest(it, CursorType.noticeMe))
                        it.request(CursorRequest(it, CursorType.noticePeople))
                        it.request(CursorRequest(it, CursorType.friendRequests))
                    }
                    ListType.NoticePeopleList -> {
                        it.request(CursorRequest(it, CursorType.noticePeople))
                    }
                    ListType.NoticeMeList -> {
                        it.request(CursorRequest(it, CursorType.noticeMe))
                    }
                    ListType.FriendRequestsList -> {
                        it.request(CursorRequest(it, CursorType.friendRequests))
                    }
                    ListType.ShareSelectedFriendList -> {
                        it.request(CursorRequest(it, CursorType.friends))
                    }
                    ListType.SettingList -> {}
                    ListType.SettingInformationList -> {}
                    ListType.SettingFeedbackList -> {}
                    ListType.BucketList -> {}
                    ListType.TestRealmChatList -> {}
                }
            }
        }
    }

    /**
     * Set from the arguments in onCreateView; bindTopBar reads it.
     */
    private var fragmentStyle: ListFragment.FragmentStyle? = null
    /**
     * Set in onCreateView; setupLists reads it with !!, so it must be set before onViewCreated.
     */
    protected var listType: ListType? = null
    /**
     * Root binding for the chosen style. Its concrete class follows fragmentStyle, which is what
     * allows the cast in bindTopBar.
     */
    private var binding: ViewDataBinding? = null

    /**
     * Only the FullListWithTopBar style shows a bar, and only ShareSelectedFriendList (title plus
     * add icon) and FriendRequestsList (title only) set it up; every other combination leaves the
     * bar as inflated.
     */
    fun bindTopBar() {
        when (this.fragmentStyle) {
            ListFragment.FragmentStyle.FullList -> {

            }
            ListFragment.FragmentStyle.FullListWithTopBar -> {
                // This cast holds because onCreateView inflates FullListWithTabbarBinding for
                // exactly this style.
                val tabBinding = this.binding as FullListWithTabbarBinding
                when (this.listType) {
                    ListType.ShareSelectedFriendList -> {
                        setupActionBar(tabBinding, getString(R.string.ImageShare_Option_Item_Show_To_Menu_Selected), null, R.drawable.add_f)
                    }
                    ListType.FriendRequestsList -> {
                        setupActionBar(tabBinding, getString(R.string.Notification_FriendRequests), null, null)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Sets the bar title and shows each right-side control only when its value is given. Example:
     * ShareSelectedFriendList passes null text and the add_f icon, so the text button becomes
     * GONE, the image button becomes visible, and the right container's padding is cleared.
     */
    private fun setupActionBar(binding: FullListWithTabbarBinding, title: String, rightText: String?, rightIcon: Int?) {
        // take(1) ends the subscription after the first tap, so a quick double tap pops only one
        // fragment.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.actionbar.findViewById<RelativeLayout>(R.id.actionbar_left))
                .take(1)
                .subscribe {
                    popFragment()
                }.addTo(disposeBag)

        binding.actionbar.findViewById<TextView>(R.id.textview_title).text = title
        binding.actionbar.findViewById<Button>(R.id.btn_actionbar_right).setVisibility(if(rightText==null) View.GONE else View.VISIBLE)
        if(rightText!=null) {
            binding.actionbar.findViewById<Button>(R.id.btn_actionbar_right).text = rightText
        }
        binding.actionbar.findViewById<ImageButton>(R.id.ibtn_actionbar_right).setVisibility(if(rightIcon==null) View.GONE else View.VISIBLE)
        if(rightIcon!=null) {
            binding.actionbar.findViewById<ImageButton>(R.id.ibtn_actionbar_right).setImageResource(rightIcon)
            binding.actionbar.findViewById<RelativeLayout>(R.id.actionbar_right).setPadding(0, 0, 0, 0)
        }
        // A click listener for the right side is attached only when a text or an icon is shown.
        if(rightText!=null || rightIcon!=null) {
            com.jakewharton.rxbinding2.view.RxView.clicks(binding.actionbar.findViewById<RelativeLayout>(R.id.actionbar_right))
                    .subscribe {
                        listType
                    }
                    .addTo(disposeBag)
        }
    }

    /**
     * Must run after onCreateView, since it reads view and the !! listType. It registers a layout
     * for each row role the list type defines, then one callback that picks its handling by the
     * generated binding class of the inflated row, and finally subscribes the binder to loadItems.
     */
    open fun setupLists() {
        val rxBinder = RxRecyclerBinder.createLinear(view.findViewById<RecyclerView>(R.id.full_list_recycler_view), disposeBag)
        val listType = this.listType!!
        // Optional roles are registered only when the list type returns a layout for them.
        listType.getHeaderLayout()?.let { header -> rxBinder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Header, header.first), header.second) }
        listType.getEmptyListLayout()?.let { emptyList -> rxBinder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.EmptyList, emptyList.first), emptyList.second) }
        listType.getSectionLayout()?.let { header -> rxBinder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Section, header.first), header.second) }
        listType.getSecondaryItemLayout()?.let { header -> rxBinder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Content1, header.first), header.second) }

        val itemLayout = listType.getItemLayout()
        rxBinder
                .mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Content, itemLayout.first), itemLayout.second)
                .setCallback { item ->
                    val binding = item.binding
                    val label = item.label
                    when (binding) {
                        is ItemHomeHeaderBinding -> {
                            // The label here is the current user's id, taken from the SocialList
                            // header row.
                            binding.homeInfo.visibility = View.GONE
                            binding.setPeep(peep)
                            binding.setUserModel(peep.getUser(label))

                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.friendsButton).subscribe {
                                // Each header button opens a different screen with the same
                                // horizontal transition; the add friend button also passes "Home"
                                // to InviteFriend.
                                pushFragment(FragmentType.FriendsList, TransitionAnimations.horizontalTransitions)
                            }.addTo(disposeBag)
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.peepingButton).subscribe {
                                pushFragment(FragmentType.PeepingList, TransitionAnimations.horizontalTransitions)
                            }.addTo(disposeBag)
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.noticeButton).subscribe {
                                pushFragment(FragmentType.Notice, TransitionAnimations.horizontalTransitions)
                            }.addTo(disposeBag)
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.addFriendButton).subscribe {
                                pushFragment(FragmentType.InviteFriend, TransitionAnimations.horizontalTransitions, "Home")
                            }.addTo(disposeBag)
                        }
                        is ItemHomeContentBinding -> {
                            // The label is a social list user id; a tap opens that user's gallery.
                            binding.setModel(peeper.getUser(label))
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).subscribe {
                                pushFragment(FragmentType.UserGallery, TransitionAnimations.horizontalTransitions, label)
                            }.addTo(disposeBag)
                        }
                        is FriendsFinderBinding -> {
                            // Acts only on the keyboard's search action. findUser is updated first
                            // in both cases; empty text clears the earlier results instead of
                            // sending a search request.
                            com.jakewharton.rxbinding2.widget.RxTextView.editorActions(binding.findFriendInput).filter { it == EditorInfo.IME_ACTION_SEARCH }.subscribe {
                                val searchText = binding.findFriendInput.text.toString()
                                peep.findUser.set(searchText)
                                if (searchText.isEmpty()) {
                                    peep.searchedUserList.clear()
                                } else {
                                    peeper.request(SearchUserRequest(searchText))
                                }
                            }.addTo(disposeBag)
                        }
                        is FriendsItemBinding -> {
                            // A row tap opens the user's gallery. An avatar tap opens the mini
                            // profile, and a long press opens the camera for this user.
                            val user = peep.getUser(label)
                            binding.setPeep(peep)
                            binding.user = user

                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).subscribe {
                                goToFragment(FragmentRouter.createFragment(FragmentType.UserGallery, label), TransitionAnimations.horizontalTransitions)
                            }.addTo(disposeBag)

                            // The status is read once, at bind time, so a later status change
                            // neither adds nor removes the avatar tap handler for this row.
                            if (binding.user.status.get() == ShareStatus.Normal) {
                                com.jakewharton.rxbinding2.view.RxView.clicks(binding.avatarView).subscribe {
                                    goToFragment(MiniProfileFragment.newInstance(binding.user.id, isFriend = true), R.id.root)
                                }.addTo(disposeBag)
                            }
                            com.jakewharton.rxbinding2.view.RxView.longClicks(binding.avatarView).subscribe {
                                CameraActivity.startWithUser(activity, binding.user)
                            }.addTo(disposeBag)

                        }
                        is ItemNoticeFriendsContentBinding -> {
                            binding.setUser(peep.getUser(label))
                            UserActionRequest(label, UserActionRequest.RequestType.acceptFriend)
                            // Accept and delete map to their request types. With merge and
                            // take(1), only the first tap of either button sends a request.
                            // Example: tapping accept and then delete sends only acceptFriend.
                            val acceptClicks = com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutAccept).map { UserActionRequest.RequestType.acceptFriend }
                            val deleteClicks = com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutDelete).map { UserActionRequest.RequestType.ignoreFriend }
                            Observable.merge(acceptClicks, deleteClicks)
                                    .take(1)
                                    .subscribe { request ->
                                        peeper.request(UserActionRequest(label, request))
                                    }.addTo(disposeBag)
                        }
                        is ItemNoticeFriendFinderBinding -> {
                            // throttleWithTimeout emits only after one second passes without
                            // another change, and the latest text is then logged.
                            com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(binding.editText).throttleWithTimeout(1, TimeUnit.SECONDS).subscribe {
                                logError(">>> " + it.text())
                            }.addTo(disposeBag)
                        }
                        is ItemNoticeMeHeaderBinding -> {
                            // The label is the first friend request id from the NoticeMeList
                            // header, so the user shown is that requester. A tap posts an
                            // EventHolder on the bus.
                            binding.setPeep(peep)
                            binding.setUser(peep.getUser(label))
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).subscribe {
                                bus.post(EventHolder())
                            }.addTo(disposeBag)
                        }
                        is ItemNoticePhotoBinding -> {
                            // The label is a notice id; the thumbnail model is the notice's
                            // sender.
                            val notice = peep.getNotice(label)
                            val sender = peep.getUser(notice.sender)
                            binding.setNotice(notice)
                            binding.setThumbnailModel(sender)
                            // SomeonePeeping notices show the anonymous picture whatever the
                            // sender is; for other notices, a missing sender or thumbnail URL
                            // falls back to the default profile drawable.
                            if (notice.noticeType == NoticeType.SomeonePeeping) {
                                binding.imageView.setImageResource(R.drawable.profile_anonymous)
                            } else {
                                val profileImageUrl = sender?.imageThumbnail?.get()
                                if (profileImageUrl == null) {
                                    binding.imageView.setImageResource(R.drawable.profile)
                                } else {
                                    ProfileBindings.loadProfileImage(binding.imageView, profileImageUrl)
                                }
                            }
                            // Each thumbnail emits its index; a tap on the row emits -1
                            Observable.merge(listOf(
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail1).map { 0 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail2).map { 1 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail3).map { 2 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail4).map { 3 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail5).map { 4 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail6).map { 5 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail7).map { 6 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail8).map { 7 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail9).map { 8 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail10).map { 9 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail11).map { 10 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.thumbnailLayout.thumbnail12).map { 11 },
                                    com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).filter { !notice.sharedImages.getIds().isNullOrEmpty() }.map { -1 }
                            )).subscribe { position ->
                                val images = notice.sharedImages.getIds()
                                // Keeps only ids whose image is known and in the normal state; the
                                // photo viewer is given only this list.
                                val viewableImages = images?.filter { id -> peep.getImageOrNull(id)?.state?.get() == SharedImageViewModel.ImageStatus.normal }

                                var index: Int? = null
                                val imageStatus: SharedImageViewModel.ImageStatus?
                                if (position == -1) {
                                    if (viewableImages != null && !viewableImages.isEmpty()) {
                                        imageStatus = SharedImageViewModel.ImageStatus.normal
                                        index = 0
                                    } else {
                                        imageStatus = peep.getImage(images!![0]).state.get()
                                    }
                                } else {
                                    // A thumbnail tap uses that image's own status for the dialog
                                    // choice. Its viewer index is looked up in the viewable list,
                                    // and is null when that list is null or lacks the image.
                                    imageStatus = peep.getImage(images!![position]).state.get()
                                    index = viewableImages?.indexOf(images[position])?.takeIf { it >= 0 }
                                }

                                // Reported, expired and deleted each show a one-button dialog with
                                // their own message. Example: a thumbnail tap on y in [x expired,
                                // y normal] gives status normal and index 0 in [y], so the viewer
                                // opens on y.
                                when (imageStatus) {
                                    SharedImageViewModel.ImageStatus.reported -> {
                                        android.support.v7.app.AlertDialog.Builder(context)
                                                .setMessage(R.string.Notification_ImageIsReported)
                                                .setPositiveButton(R.string.Message_OK, null)
                                                .create()
                                                .show()
                                    }
                                    SharedImageViewModel.ImageStatus.expired -> {
                                        android.support.v7.app.AlertDialog.Builder(context)
                                                .setMessage(R.string.Notification_ImageIsTimeUp)
                                                .setPositiveButton(R.string.Message_OK, null)
                                                .create()
                                                .show()
                                    }
                                    SharedImageViewModel.ImageStatus.deleted -> {
                                        android.support.v7.app.AlertDialog.Builder(context)
                                                .setMessage(R.string.Notification_ImageIsDeleted)
                                                .setPositiveButton(R.string.Message_OK, null)
                                                .create()
                                                .show()
                                    }

                                    SharedImageViewModel.ImageStatus.normal, SharedImageViewModel.ImageStatus.originalDeleted -> {
                                        // index counts positions within viewableImages, not within
                                        // all shared images, which is why the viewer receives that
                                        // filtered list.
                                        if (index != null) {
                                            val intent = NewPhotoViewerActivity.newIntent(
                                                    activity as PeepBaseActivity,
                                                    sender?.id!!,
                                                    ArrayList(viewableImages!!),
                                                    index
                                            )
                                            activity.startActivity(intent)
                                        }

                                    }
                                    else -> {

                                    }
                                }
                            }.addTo(disposeBag)
                        }
                        is SettingMainHeaderBinding -> {
                            // Binds the current user. After an avatar tap, it asks for storage
                            // permission and waits for the first permission state map that
                            // contains that permission, then opens the picker. The filter checks
                            // only that the key exists, so the picker opens whether the permission
                            // was granted or denied. switchMap drops an earlier wait when the
                            // avatar is tapped again.
                            binding.data = peep.me.get().value
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.avatar).switchMap {
                                peepActivity.requestPermissions(arrayOf(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE))
                                peep.permissionStates.asObservable().filter { it.containsKey(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE) }.take(1)}.subscribe {
                                ProfileImagePicker.chooseProfileImage(peepActivity, binding.avatar, binding.data.imageThumbnail.get())
                            }.addTo(disposeBag)
                        }
                        is SettingMainContentBinding -> {
                            // The label is the menu text. Two entries hide the arrow, and the
                            // Settings_Menu08 entry is also drawn in red.
                            binding.menuText.text = label

                            when (label) {
                                getString(R.string.Settings_Menu08) -> {
                                    binding.settingArrow.visibility = View.GONE
                                    binding.menuText.setTextColor(Color.RED)
                                }
                                getString(R.string.Withdraw_Menu) -> {
                                    binding.settingArrow.visibility = View.GONE
                                }
                            }
                            // The tapped menu text is posted on the bus, so any receiver has to
                            // match on the same localized string.
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.settingRoot).subscribe{
                                bus.post(label)
                            }.addTo(disposeBag)
                        }
                        is ItemSettingInfoContentBinding -> {
                            // The Settings_Info_Menu06 row shows the version text, hides its arrow
                            // and is disabled, so taps on it don't reach the click handler. All
                            // other rows hide the subtitle.
                            binding.title.text = label
                            when (label) {
                                getString(R.string.Settings_Info_Menu06) -> {
                                    binding.subTitle.visibility = View.VISIBLE
                                    binding.subTitle.text = peeper.versionText
                                    binding.arrow.visibility = View.GONE
                                    binding.root.setEnabled(false)
                                }
                                else -> {
                                    binding.subTitle.visibility = View.GONE
                                }
                            }
                            // Menu entries 01 to 04 open a web address from resources or from
                            // peeper in a viewer app, with a slide animation; any other label does
                            // nothing on tap.
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).subscribe {
                                when (label) {
                                    getString(R.string.Settings_Info_Menu01) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Peeper_WebSite))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                    }
                                    getString(R.string.Settings_Info_Menu02) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Facebook_WebSite_Alnoto))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                    }
                                    getString(R.string.Settings_Info_Menu03) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, peeper.urlTermsOfUse).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                    }
                                    getString(R.string.Settings_Info_Menu04) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, peeper.urlPrivacyPolicy).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                    }
                                }

                            }.addTo(disposeBag)
                        }
                        is ItemSettingFeedbackContentBinding -> {

                            binding.title.text = label

                            // Only taps on the arrow act here, not taps on the whole row. Menu01
                            // sends through ACTION_SENDTO with a slide animation, and Menu02 uses
                            // ACTION_VIEW with no animation; both pass through a chooser.
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.arrow).subscribe {
                                try {
                                    when (label) {
                                        getString(R.string.Settings_Feedback_Menu01) -> {
                                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.Mail_Feedback))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(Intent.createChooser(intent, getString(R.string.Settings_Feedback_Choose_MailApp)))
                                            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                        }
                                        getString(R.string.Settings_Feedback_Menu02) -> {
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + getString(R.string.Mail_Feedback))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(Intent.createChooser(intent, getString(R.string.Settings_Feedback_Choose_MailApp)))
                                        }
                                    }
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    ToastHelper.showToast("You do not have email app. Please confirm your app.")
                                }
                            }.addTo(disposeBag)
                        }

                        is ShareBucketBinding -> {
                            // The label is a bucket id, looked up in the current bucket snapshot;
                            // the result is null when no bucket has that id.
                            val bucket = peeper.photoManager.buckets.get().firstOrNull {
                                it.id == label
                            }
                            binding.setBucket(bucket)
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.rootLayout).subscribe {
                                // The tap posts the bucket's id, its name (an empty string when
                                // the name is null) and its image count for the share screen to
                                // use.
                                bus.post(ShareItem(bucket!!.id, bucket.name.get() ?: "", bucket.imageCount))
                            }.addTo(disposeBag)
                        }

                        is LayoutEmptyListViewBinding -> {
                            // Maps this fragment's ListType to the separate common.view.ListType
                            // the layout expects: both notice lists share NoticeList, and every
                            // other type gets null.
                            binding.setCellType(when (listType) {
                                ListFragment.ListType.NoticePeopleList, ListFragment.ListType.NoticeMeList -> co.alnoto.peeper.common.view.ListType.NoticeList
                                ListFragment.ListType.SocialList -> co.alnoto.peeper.common.view.ListType.SocialList
                                else -> null
                            })
                            // Only the SocialList empty view reacts to a tap, opening
                            // InviteFriend.
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding.root).subscribe {
                                when (listType) {
                                    ListFragment.ListType.SocialList -> pushFragment(FragmentType.InviteFriend, TransitionAnimations.horizontalTransitions, "Home")
                                    else -> {}
                                }

                            }.addTo(disposeBag)


                        }
                    }
                }
        // distinctUntilChanged drops an emission equal to the previous one, compared element by
        // element through List and Pair equality. Example: [(Content, a)] emitted twice binds
        // once. observeOn puts binding on the main thread, even for streams that emit on other
        // threads.
        listType.loadItems().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(rxBinder.bind()).addTo(disposeBag)
    }

    /**
     * Subscribes to the shared bus, with the subscription tied to disposeBag.
     */
    fun subscribeBus() {
        bus.asObservable().subscribe {
        }.addTo(disposeBag)
    }

    /**
     * Restores the list type and style from the arguments; valueOf throws if a key is missing or
     * the name matches no constant.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.listType = ListFragment.ListType.valueOf(arguments.getString(kListTypeBundleKey))
        this.fragmentStyle = ListFragment.FragmentStyle.valueOf(arguments.getString(kFragmentStyle))
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        this.binding = when (fragmentStyle!!) {
            FragmentStyle.FullList -> FullListBinding.inflate(inflater, container, false)
            FragmentStyle.FullListWithTopBar -> {
                FullListWithTabbarBinding.inflate(inflater, container, false)
            }
        }
        return binding!!.root
    }

    /**
     * Order matters: bindTopBar and setupLists both depend on the binding and listType set in
     * onCreateView, and setupLists also reads view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTopBar()
        setupLists()
        subscribeBus()
    }

    /**
     * Lets the host see which list this fragment shows; it is null before onCreateView.
     */
    fun getCurrentListType(): ListType? {
        return listType
    }

    /**
     * Requests fresh data on every appearance, not just once. If listType is still null, nothing
     * is requested.
     */
    override fun onFragmentAppear() {
        super.onFragmentAppear()
        listType?.requestData()
    }

}
