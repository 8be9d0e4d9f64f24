/*
 * Binds a list cell for a user whose gallery has no posts: a tappable egg image that advances a
 * poke level, a line counting feeds given to the user, and a link to a guide popup. bind wires
 * reactive streams into the binding, and the poke stream combines the user's pokeLevel with the
 * local pressed flag and sends every pair through PokePairConsumer into showPokeLevel. A tap
 * release calls poke, which plays a sound, may show toasts and send poke requests, then writes the
 * capped level back to the user. That write re-enters the poke stream and redraws the image and
 * caption. pokeCount and storedCount are cell state shared between these streams and callbacks.
 */
package co.alnoto.peeper.controller.gallery2

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.databinding.ItemUserGalleryEmptyBinding
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.SoundManager
import co.alnoto.peeper.manager.SoundType
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.PokeType
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.text.NumberFormat

/**
 * 갤러리에 게시물이 하나도 없을 때 보여주는 셀
 */
data class RxUserGalleryEmptyCell(private val uid : String, private val fragment : BaseListFragment) : PeepListItem(layoutRes, UserId(uid)){
    /**
     * Local copy of the user's poke level: overwritten whenever pokeLevel emits and incremented by
     * each tap in poke, so it drives both the sound choice and the thresholds.
     */
    private var pokeCount: Long= 0
    /**
     * Last stored feed count seen in bind, used to tell whether a combined emission came from the
     * stored count or from the pending feeds.
     */
    private var storedCount = 0
    /**
     * While zero, the next poke at or past the threshold from a non-friend sends the Peeper
     * request and the first toast; it lives per cell instance.
     */
    private var peeperToastCount = 0
    /**
     * True between ACTION_DOWN and ACTION_UP on the image; passed to showPokeLevel as peeperMode.
     */
    private val pressed = ObservableValue2(false)
    /**
     * Upper bound applied when poke writes the level back through setPokeLevel.
     */
    private var maxPokeLevel = 8L
    /**
     * Level from which poke shows toasts and sends requests, and above which showPokeLevel stops
     * using the fixed egg images.
     */
    private var pokeThreshold: Long = 4
    companion object {
        var layoutRes = R.layout.item_user_gallery_empty
        /**
         * Uses the same layoutRes as the item, so the adapter style and the cell agree on the view
         * type.
         */
        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(layoutRes)
        }
    }

    /**
     * The uid is read from the holder's cell id rather than from the constructor field, and every
     * subscription is added to disposeBag.
     */
    override fun bind(holder: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        var binder = holder.binding as ItemUserGalleryEmptyBinding
        var uid= holder.cell.peepId.id
        // Null when the user is not loaded; then the poke and feed streams are skipped, but the
        // touch handler is still set and poke runs with a null user, giving only the sound and the
        // count.
        binder.item = PeepListItem.peep.getUserOrNull(uid)
        holder.executePendingBindings()
        val user = binder.item
        user?.let {
            Observables.combineLatest(user.pokeLevel.asObservable(), pressed.asObservable()) {
                pokeLevel, pressedValue ->
                pokeCount = pokeLevel
                Pair(pokeCount, pressedValue)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(PokePairConsumer(user!!, this@RxUserGalleryEmptyCell, binder, disposeBag, uid)).addSubscription(disposeBag)

            // Pending feed amount for this user from the gift feed manager, 0 when the map has no
            // entry.
            var feedObs =  PeepListItem.peeper.giftFeedManager.feedsPerUser.asObservable()
                    .map {
                        it[UserId(uid)]?.amount ?: 0
                    }

            // 저장된 개수가 바뀌지 않았으면 대기 중인 피드 개수를 더해서 보여준다
            Observables.combineLatest(user!!.storedFeedCount.toObservable(), feedObs) {
                firstChange, secondChange ->
                var firstResult =  if(storedCount == firstChange) firstChange + secondChange else firstChange
                storedCount = firstChange
                firstResult
            }
                    .map {
                        val amountString = formatNumber(it)
                        val s = String.format(fragment.getString(R.string.Gallery_GaveFeed_aOS), amountString)
                        val builder = SpannableStringBuilder(s)
                        // Relies on the formatted text containing amountString: the text before
                        // its first occurrence is normal and the amount itself is bold.
                        builder.setSpan(
                                StyleSpan(Typeface.NORMAL),
                                0,
                                s.indexOf(amountString),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                                StyleSpan(Typeface.BOLD),
                                s.indexOf(amountString),
                                s.indexOf(amountString) + amountString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        builder
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxTextView.text(binder.giveFeedText))
                    .addSubscription(disposeBag)


        }
        //이미지를 누르고 뗄 때 포크 처리
        RxView.touches(binder.emptyImage).subscribe {
            // Only down and up are handled; up both clears the pressed look and counts the tap.
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressed.set(true)
                }
                MotionEvent.ACTION_UP -> {
                    pressed.set(false)
                    var context = fragment.context
                    poke(context,binder.item)
                }
                else -> {

                }
            }

        }.addSubscription(disposeBag)

        // Either the guide label or the feed count text opens the guide popup on its GaveFeed
        // page.
        Observable.merge(RxView.clicks(binder.giveFeedTextGuide), RxView.clicks(binder.giveFeedText)).subscribe({

            var bundle = Bundle()
            bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.GaveFeed)
            fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)

        }).addSubscription(disposeBag)

    }


    /**
     * Picks the egg image and caption for a level. Levels 0 to 4 index pokes, so 0 gives poke0 and
     * 4 gives poke5; above pokeThreshold the image is poke6 while pressed and poke5 otherwise.
     */
    fun showPokeLevel(context : Context, binder : ItemUserGalleryEmptyBinding, level: Long, user: UserViewModel, peeperMode : Boolean) {
        val pokes: Array<Int> = arrayOf(R.drawable.poke0, R.drawable.poke2, R.drawable.poke3, R.drawable.poke4, R.drawable.poke5)
        val peeper= if(peeperMode) {
            R.drawable.poke6
        } else {
            R.drawable.poke5
        }
        // The res scheme URI carries the drawable resource id as its path so Fresco can load it.
        val uri = Uri. Builder ()
                .scheme("res")
                .path(if(level <= pokeThreshold) {
                    level.toInt().let {
                        pokes[it]
                    }.toString()
                } else {
                    peeper.toString()
                }
                )
                .build ()
        // A new hierarchy with a zero fade keeps level changes from cross-fading.
        binder.emptyImage.hierarchy = GenericDraweeHierarchyBuilder(
                context.resources)
                .setFadeDuration(0)
                .build()
        binder.emptyImage.controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
        // Caption by level: 0 to 2 the egg text, 3 the half-egg text in the Peeper colour, 4 and
        // up the attention message.
        binder.pokeText.text = if(level== 0L || level== 1L || level==2L){
            context.getString(R.string.Gallery_PokeEgg)
        } else if(level == 3L){
            var text = context.getString(R.string.Gallery_PokeHalfEgg)
            var builder =  SpannableStringBuilder(text)
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Peeper)),
                    0, text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder

        } else {

            // Shows at least 1 even when attentionCount is 0, formatted for the default locale and
            // followed by the People string.
            var formatted = NumberFormat.getInstance().format(if(user.attentionCount.get() == 0) 1 else user.attentionCount.get()) + context.getString(R.string.People)
            var s = String.format(context.getString(R.string.Gallery_Empty_User_Poke_aOS),formatted, user.fullName.get())
            // The whole message takes the primary text colour, then the first occurrence of the
            // count is recoloured and bolded.
            var builder =  SpannableStringBuilder(s).apply { setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Primary_Text)),
                    0, s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) }
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Peeper)),
                    s.indexOf(formatted), s.indexOf(formatted) + formatted.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    s.indexOf(formatted),
                    s.indexOf(formatted)+formatted.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder
        }
    }

    /**
     * Handles one tap release; the level it writes back reaches pokeCount again through the stream
     * set up in bind.
     */
    fun poke(context: Context, user: UserViewModel?) {

        // Crack0 on the very first tap, Peep0 after that, chosen before the increment.
        when(pokeCount.toInt()) {
            0 -> {
                SoundManager.instance.loadSound(SoundType.Crack0)
            }
            else -> {
                SoundManager.instance.loadSound(SoundType.Peep0)
            }
        }
        pokeCount++
        user?.let {
            // With threshold 4, the fourth tap brings pokeCount to 4 and starts the toasts;
            // earlier taps only change the sound and level.
            if(pokeCount >= pokeThreshold) {
                var friendState = FriendState.fromValue(user.friend.get())
                when (friendState) {
                    FriendState.Accepted -> {
                        val warnMsg = String.format(context.getString(R.string.Gallery_PokeToast_aOS), user.fullName.get())
                        ToastHelper.showToast(warnMsg)
                    }
                    else -> {
                        // A non-friend gets one Peeper request carrying the full count plus the
                        // first toast; later taps at this level get only the second toast.
                        if(peeperToastCount== 0) {
                            val warnMsg = String.format(context.getString(R.string.Gallery_PokeToastPeeperFirst_aOS), user.fullName.get())
                            ToastHelper.showToast(warnMsg)
                            val peeper = App.instance.peeper!!
                            peeper.request(UserActionRequest(
                                        user.userId,
                                        UserActionRequest.RequestType.poke,
                                        PokeType.Peeper,
                                        pokeCount.toInt()
                            ))
                            peeperToastCount++
                        } else {
                            val warnMsg = String.format(context.getString(R.string.Gallery_PokeToastPeeperSecond_aOS), user.fullName.get())
                            ToastHelper.showToast(warnMsg)
                        }
                    }
                }
            }

            // Friends send a request on every tap from the threshold up, carrying the count past
            // it: the fourth tap sends 0, the fifth 1. With pokeThreshold at 4 the pokeCount >= 3
            // check always picks Sound here.
            if(FriendState.fromValue(user.friend.get()) == FriendState.Accepted && pokeCount >= pokeThreshold) {
                val peeper = App.instance.peeper!!
                peeper.request(UserActionRequest(
                        user.userId,
                        UserActionRequest.RequestType.poke,
                        if (pokeCount >= 3) PokeType.Sound else PokeType.noSound,
                        pokeCount.minus(pokeThreshold).toInt()
                        ))
            }

            // Capped so the stored level never exceeds 8; if pokeLevel emits the capped value,
            // bind pulls pokeCount back to it.
            user.setPokeLevel(Math.min(pokeCount, maxPokeLevel))
        }
    }

    /**
     * Turns each (level, pressed) pair from the poke stream into a showPokeLevel call on the
     * owning cell, using the fragment's current context.
     */
    class PokePairConsumer(val user: UserViewModel, val owner : RxUserGalleryEmptyCell, val binding : ItemUserGalleryEmptyBinding, val disposeBag : SubscriptionBag, val userId : String) : Consumer<Pair<Long, Boolean>> {
        override fun accept(p0: Pair<Long, Boolean>?) {
            handlePokeLevel(p0)
        }
        private fun handlePokeLevel(p1 : Pair<Long, Boolean>?){
            //애니메이션 화면 쏴주는곳
            var context = owner.fragment.context
            // The pair's first value is the level and its second becomes peeperMode.
            owner.showPokeLevel(context, binding, p1!!.first, user, p1.second)
        }
    }
}
