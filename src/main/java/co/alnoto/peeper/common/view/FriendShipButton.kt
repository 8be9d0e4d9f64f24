/*
 * Shows, and lets the user change, the friend and follow relationship with one other user through
 * two buttons: the left one for follow and the right one for friend. `setUser` stores the user and
 * subscribes to its `friend` and `follow` fields, redrawing both buttons through
 * `updateButtonStates` on the main thread. The same call turns button clicks into
 * `UserActionRequest` types, asks for confirmation before an unfriend, sends the request through
 * `Peeper`, then asks for the profile again. Detaching clears both subscription bags, and
 * attaching calls `setUser` again with the remembered user. Every constructor inflates the binding
 * before reading XML attributes, because `setTypeArray` writes into the bound views.
 */
package co.alnoto.peeper.common.view

import android.app.AlertDialog
import android.content.Context
import android.content.res.TypedArray
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.databinding.FriendshipButtonsBinding
import co.alnoto.peeper.http.model.FollowState
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.GetUserProfileRequest
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.unwrap
import co.alnoto.peeper.ui2.toObservable
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Each constructor inflates the layout only outside the layout editor, then applies any sizes
 * given in XML or the default style.
 */
class FriendShipButton : LinearLayout {

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            inflateLayout(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            inflateLayout(context)
        }
        // The attributes are read after inflation because `setTypeArray` resizes the views held by
        // `binder`.
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            inflateLayout(context)
        }
        readAttributesWithStyle(attrs, defStyleAttr)
    }

    val TAG = FeatureFlag.FriendShipButton

    /**
     * Holds the subscription that turns clicks into requests; only `onDetachedFromWindow` clears
     * it, not `setUser`.
     */
    var disposeBag: SubscriptionBag = SubscriptionBag()

    /**
     * Dropping both bags stops every state and click subscription while the view is off screen;
     * `onAttachedToWindow` builds them again from `currentUser`.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.debug(TAG, "onDetachedFromWindow")
        disposeBag.clear()
        disposeBagPerUser.clear()
    }

    /**
     * Detaching cleared every subscription, so reattaching calls `setUser` again with the stored
     * user; if no user was ever set, nothing is subscribed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        Logger.debug(TAG, "onAttachedToWindow")

        currentUser?.let {
            setUser(it)
        }
    }

    lateinit var binder: FriendshipButtonsBinding

    /**
     * The binding is inflated with no parent and added as the only child, wrapping its width and
     * filling this layout's height.
     */
    fun inflateLayout(context: Context) {
        binder = FriendshipButtonsBinding.inflate(LayoutInflater.from(context))
        binder.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(binder.root)
    }

    /**
     * Resolved on first use, which happens in `setUser`; it is null in the layout editor, and
     * otherwise `!!` throws if the app has no `Peeper`. When it is null, no click handling is
     * wired.
     */
    val peeper: Peeper? by lazy {
        if (isInEditMode) null else App.instance.peeper!!
    }

    private var currentUser: UserViewModel? = null
    /**
     * Reads and writes the same backing field as `setUser`, so the click mappers read the user's
     * state when the click happens, not when they were built.
     */
    var _user: UserViewModel?
        get() = currentUser
        set(value) {
            currentUser = value
        }

    /**
     * Holds only the state-rendering subscription; it is cleared on every `setUser`, so a newly
     * set user stops the buttons following the previous one.
     */
    val disposeBagPerUser = SubscriptionBag()

    /**
     * Passing null clears the rendering subscription and stores null, but the views keep the last
     * state they drew.
     */
    fun setUser(user: UserViewModel?) {
        disposeBagPerUser.clear()
        currentUser = user
        if (user != null) {

            // `combineLatest` emits only after both fields have produced a value, then again
            // whenever either one changes, pairing the raw ints that `fromValue` decodes.
            addTo(Observables.combineLatest(
                    user.friend.toObservable(),
                    user.follow.toObservable()
            ) { friendState: Int, followState: Int ->
                friendState to followState
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        updateButtonStates(
                                FriendState.fromValue(it.first),
                                FollowState.fromValue(it.second)
                        )
                    }, disposeBagPerUser)

            // Right button: the friend value is read at click time, and `ValueBox` plus `unwrap`
            // drop clicks while the user or its value is null. Accepted and Requesting both map to
            // `unfriend`, so cancelling a sent request also asks for confirmation. None maps to
            // `friend` and Requested maps to `acceptFriend`.
            val friendReq = binder.rightButton.clicks()
                    .map { ValueBox(_user?.friend?.get()) }
                    .unwrap()
                    .map {
                        when (FriendState.fromValue(it)) {
                            FriendState.Accepted -> UserActionRequest.RequestType.unfriend
                            FriendState.None -> UserActionRequest.RequestType.friend
                            FriendState.Requested -> UserActionRequest.RequestType.acceptFriend
                            FriendState.Requesting -> UserActionRequest.RequestType.unfriend
                        }
                    }
            // Left button: Following maps to `unfollow` and None maps to `follow`. In the Accepted
            // and Requesting states this button is `GONE`, so follow clicks only come from the
            // Requested and None states.
            val followReq = binder.leftButton.clicks()
                    .map { ValueBox(_user?.follow?.get()) }
                    .unwrap()
                    .map {
                        when (FollowState.fromValue(it)) {
                            FollowState.Following -> UserActionRequest.RequestType.unfollow
                            FollowState.None -> UserActionRequest.RequestType.follow
                        }
                    }
            // The first `switchMap` drops a pending dialog answer when a new click arrives. The
            // second drops the result of a request still in flight when a newer action passes. An
            // error shows an alert and ends the whole stream, so clicks do nothing until `setUser`
            // runs again.
            peeper?.let { peeper ->
                addTo(Observable.merge(friendReq, followReq)
                        .switchMap { type ->
                            // unfriending needs a confirmation; "No" yields an empty box that is filtered out
                            if (type == UserActionRequest.RequestType.unfriend) {
                                // This cast only works if the view is hosted in a PeepBaseActivity;
                                // any other Context throws ClassCastException on unfriend.
                                ConfirmDialog(
                                        context as PeepBaseActivity,
                                        context.getString(R.string.Message_Unfriend_Title),
                                        context.getString(R.string.Message_Unfriend_Body, user.fullName.get()),
                                        DialogButton.Yes,
                                        DialogButton.No
                                ).show().map {
                                    // Only Yes lets the original request type through; any other
                                    // button gives null.
                                    ValueBox<UserActionRequest.RequestType?>(when (it) {
                                        DialogButton.Yes -> type
                                        else -> null
                                    })
                                }
                            } else {
                                // Every type except `unfriend` is sent at once, with no dialog.
                                Observable.just(ValueBox<UserActionRequest.RequestType?>(type))
                            }
                        }
                        .unwrap()
                        .switchMap { peeper.request(UserActionRequest(user.userId, it)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The buttons are never changed here; they redraw only when
                            // `user.friend` or `user.follow` emit.
                            peeper.request(GetUserProfileRequest(user.userId))
                        }, { error ->
                            AlertDialog.Builder(context)
                                    .setMessage(error.message)
                                    .create()
                                    .show()
                        }), disposeBag)
            }
        }
    }

    /**
     * The friend state picks the layout; the follow state matters only when the friend state is
     * None. For example, friend None with follow Following gives a gray-stroked left button with
     * its icon and left-aligned text, plus a yellow "add friend" right button.
     */
    fun updateButtonStates(friendStatus: FriendState, isFollow: FollowState) {
        binder.apply {
            when (friendStatus) {
                FriendState.Accepted -> {
                    leftButton.visibility = View.GONE
                    rightButton.visibility = View.VISIBLE
                    rightButton.setBackgroundResource(R.xml.eg_round_rect_gray_stroke)
                    rightIcon.visibility = View.VISIBLE
                    rightLabel.apply {
                        setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Primary_Text, null))
                        text = App.instance.getString(R.string.FriendShip_Btn_Friend)
                        gravity = Gravity.LEFT
                    }
                }
                FriendState.Requesting -> {
                    leftButton.visibility = View.GONE
                    rightButton.visibility = View.VISIBLE
                    rightButton.setBackgroundResource(R.xml.eg_round_rect_gray)
                    rightIcon.visibility = View.GONE
                    rightLabel.apply {
                        setTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                        text = App.instance.getString(R.string.FriendShip_Btn_Request_Sent)
                        gravity = Gravity.CENTER
                    }
                }
                // The left button shows the following style here whatever the follow state is, but
                // a click on it still maps from the real follow value.
                FriendState.Requested -> {
                    leftButton.visibility = View.VISIBLE
                    rightButton.visibility = View.VISIBLE

                    leftButton.setBackgroundResource(R.xml.eg_round_rect_gray_stroke)
                    leftIcon.visibility = View.VISIBLE
                    leftLabel.apply {
                        setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Primary_Text, null))
                        text = App.instance.getString(R.string.FriendShip_Btn_Peeping)
                        gravity = Gravity.CENTER
                    }

                    rightButton.setBackgroundResource(R.xml.eg_round_rect_yellow_stroke)
                    rightIcon.visibility = View.GONE
                    rightLabel.apply {
                        setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Selected_Text, null))
                        text = App.instance.getString(R.string.FriendShip_Btn_Friend_Accept)
                        gravity = Gravity.CENTER
                    }
                }
                // Both buttons are shown. Only the left button's look depends on `isFollow`, and
                // the right button always offers to add a friend.
                FriendState.None -> {
                    leftButton.visibility = View.VISIBLE
                    rightButton.visibility = View.VISIBLE

                    if (isFollow == FollowState.Following) {
                        leftButton.setBackgroundResource(R.xml.eg_round_rect_gray_stroke)
                        leftIcon.visibility = View.VISIBLE
                        leftLabel.apply {
                            setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Primary_Text, null))
                            text = App.instance.getString(R.string.FriendShip_Btn_Peeping)
                            gravity = Gravity.LEFT
                        }
                    } else {
                        leftButton.setBackgroundResource(R.xml.eg_round_rect_yellow_stroke)
                        leftIcon.visibility = View.GONE
                        leftLabel.apply {
                            setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Selected_Text, null))
                            text = App.instance.getString(R.string.FriendShip_Btn_Peep)
                            gravity = Gravity.CENTER
                        }
                    }

                    rightButton.setBackgroundResource(R.xml.eg_round_rect_yellow_stroke)
                    rightIcon.visibility = View.GONE
                    rightLabel.apply {
                        setTextColor(ResourcesCompat.getColor(resources, R.color.Common_Selected_Text, null))
                        text = App.instance.getString(R.string.FriendShip_Btn_Add_Friend)
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    /**
     * With no `attrs`, nothing is applied and the views keep their inflated sizes. The
     * `TypedArray` is recycled once its values have been copied into the views.
     */
    fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, ViewIds.Styleable.FriendShipButton)
            setTypeArray(typedArray)
            typedArray.recycle()
        }
    }

    /**
     * Works the same as `readAttributes`, but also falls back to the theme style named by
     * `defStyleAttr`; the default style resource is 0, meaning none.
     */
    fun readAttributesWithStyle(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                    it,
                    ViewIds.Styleable.FriendShipButton,
                    defStyleAttr,
                    0
            )
            setTypeArray(typedArray)
            typedArray.recycle()
        }
    }

    /**
     * Index 0 sets the text size of both labels, index 1 sets the width of both buttons, and index
     * 2 sets the left button's right margin, which is the gap before the right button. A missing
     * attribute falls back to the matching dimen. The height -1 is `MATCH_PARENT`. Text sizes use
     * the px unit because `getDimensionPixelSize` has already converted them.
     */
    fun setTypeArray(typedArray: TypedArray) {
        binder.apply {
            setViewSize(
                    rightButton,
                    typedArray.getDimensionPixelSize(
                            1,
                            resources.getDimensionPixelSize(R.dimen.FriendShipBtn_Btn_Width)
                    ),
                    -1
            )
            setViewSize(
                    leftButton,
                    typedArray.getDimensionPixelSize(
                            1,
                            resources.getDimensionPixelSize(R.dimen.FriendShipBtn_Btn_Width)
                    ),
                    -1
            )
            setViewMargins(
                    leftButton,
                    0,
                    0,
                    typedArray.getDimensionPixelSize(
                            2,
                            resources.getDimensionPixelSize(R.dimen.FriendShipBtn_Btn_Margin_Left)
                    ),
                    0
            )
            rightLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.FriendShipBtn_Btn_Text_Size)).toFloat()
            )
            leftLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.FriendShipBtn_Btn_Text_Size)).toFloat()
            )
        }
    }

    /**
     * Assigning `layoutParams` again asks for a new layout pass. The view must already have layout
     * params, since the non-null local type makes Kotlin throw on null.
     */
    private fun setViewSize(view: View, width: Int, height: Int) {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    /**
     * Margins are set only when the parent gave the view `LinearLayout` params; otherwise the same
     * params are assigned back unchanged.
     */
    private fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        var layoutParams: ViewGroup.LayoutParams = view.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.setMargins(left, top, right, bottom)
        }
        view.layoutParams = layoutParams
    }

}
