/*
 * Shows a placeholder for an empty gallery. On a friend's gallery, it becomes a tappable poke
 * image whose picture and caption follow the user's poke level. setUser combines the cell type,
 * the user's pokeLevel stream and the pressed flag into one stream that calls updateView on the
 * main thread. Touches on the image set the pressed flag and, on release, run performPoke, which
 * raises currentLevel, shows toasts, sends poke requests and writes the capped level back to the
 * user. The touch subscription lives in disposeBag and the user subscription in disposeBagPerUser;
 * both are cleared on detach and rebuilt on attach.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.RxGalleryEmptyBinding
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.SoundManager
import co.alnoto.peeper.manager.SoundType
import co.alnoto.peeper.model.server.PokeType
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.NumberFormat

class RxGalleryEmptyCell : LinearLayout {
    constructor(context: Context?) : super(context) {

        // In edit mode nothing is inflated, so binder stays uninitialised; onAttachedToWindow
        // checks the same flag before using it.
        if(!isInEditMode) {
            inflate(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        if(!isInEditMode) {
            inflate(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        if(!isInEditMode) {
            inflate(context)
        }
    }

    /**
     * Holds the touch subscription, which lasts from attach to detach.
     */
    val disposeBag = SubscriptionBag()
    /**
     * Holds the combined level stream for the current user and is cleared whenever the user
     * changes and on detach.
     */
    val disposeBagPerUser = SubscriptionBag()
    lateinit var binder : RxGalleryEmptyBinding
    /**
     * Levels 0 to maxLevel index the picture table in updateView, and reaching maxLevel in
     * performPoke starts the toasts and requests.
     */
    var maxLevel = 4L
    /**
     * Upper bound on the level that performPoke stores back into the user.
     */
    var stateMaxLevel = 8L
    /**
     * Written both by the combined stream in setUser and by performPoke, so a poke starts from the
     * last level the stream delivered for a friend's gallery.
     */
    var currentLevel = 0L
    val pokePressed : ObservableValue2<Boolean> = ObservableValue2(false)
    var cellType : ObservableValue<GalleryType?> = ObservableValue(GalleryType.Unknown)
    var _user : UserViewModel? = null
    /**
     * Counts first pokes sent to a user who is not an accepted friend; once it is above zero,
     * later pokes past maxLevel only show the second toast.
     */
    var enterCount = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(!isInEditMode) {
            RxView.touches(binder.emptyImage).subscribe { handleTouch(it) }.addTo(disposeBag)
            // Re-subscribes for the stored user because onDetachedFromWindow cleared the per-user
            // bag.
            setUser(_user)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeBag.clear()
        disposeBagPerUser.clear()
    }

    fun setType(type : GalleryType?){
        cellType.set(type)
    }

    fun setUser(user : UserViewModel?){
        // Drops the previous user's subscription first, so only one user's stream can drive
        // updateView.
        disposeBagPerUser.clear()

        this._user = user

        user?.let{
            var first:Observable<GalleryType> = ObservableUtils.observe(cellType.changes)

            var second:Observable<Long> = user.pokeLevel.changes

            var third:Observable<Boolean> = pokePressed.changes


            // Only a friend's gallery yields a (level, pressed) pair; other types yield null
            var obs1:Observable<Pair<Long, Boolean>?> = Observables.combineLatest(first, second, third){
                // Mapping also copies the latest level into currentLevel as a side effect, e.g. a
                // pokeLevel emission of 3 makes the next poke play Peep0 and step to 4.
                l: GalleryType?, i: Long, t: Boolean -> when(l){
                    GalleryType.FriendGallery -> {
                        currentLevel = i
                        Pair(currentLevel, t)
                    }
                    else -> {null}
                }
            }

            // Null pairs from other gallery types are dropped, and the pressed flag is passed as
            // the isMaxed argument, so pressing above maxLevel shows poke6 instead of poke5.
            ObservableUtils.mapNotNull(obs1) { it }.observeOn(AndroidSchedulers.mainThread()).subscribe { level -> updateView(level.first, it, level.second) }.addTo(disposeBagPerUser)
        }

    }

    fun inflate(context: Context?){
        binder = RxGalleryEmptyBinding.inflate(LayoutInflater.from(context))
        binder.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(binder.root)
    }

    private fun handleTouch(evt: MotionEvent){
        // Only down and up change state, and a poke is counted on release after the pressed flag
        // is cleared.
        when(evt.action){
            MotionEvent.ACTION_DOWN -> {
                pokePressed.set(true)
            }
            MotionEvent.ACTION_UP -> {
                pokePressed.set(false)

                performPoke()
            }
            else -> {}
        }
    }

    fun updateView(level : Long, user : UserViewModel, isMaxed : Boolean){
        val drawables = arrayOf (
                R.drawable.poke0,
                R.drawable.poke2,
                R.drawable.poke3,
                R.drawable.poke4,
                R.drawable.poke5)

        val chosen = if(isMaxed) R.drawable.poke6 else R.drawable.poke5

        // Levels 0 to 4 index the table directly, so level 1 shows poke2 and level 4 shows poke5;
        // any level above maxLevel uses the pressed choice, e.g. level 6 while pressed shows
        // poke6.
        val resId = if(level <= maxLevel) {
            drawables[level.toInt()]
        } else {
            chosen
        }

        // Fresco loads the drawable through a local resource URI whose path is the resource id,
        // and autoplay starts animated drawables.
        val uri = Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(resId.toString()).build()

        // A fresh hierarchy with zero fade is set on every update, so the picture swaps without a
        // cross-fade.
        binder.emptyImage.hierarchy = GenericDraweeHierarchyBuilder(resources).setFadeDuration(0).build()
        binder.emptyImage.controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()


        var resultText:CharSequence
        // Levels 0 to 2 show the plain egg text, level 3 shows the half-egg text tinted
        // throughout, and level 4 or more shows the attention count sentence.
        if(level == 0L || level == 1L || level == 2L){
            resultText = context.getString(R.string.Gallery_PokeEgg)
        } else if (level == 3L){
            var peeper = context.getString(R.string.Gallery_PokeHalfEgg)
            var span = SpannableStringBuilder(peeper)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Peeper)), 0, peeper.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            resultText = span
        } else {
            val peep = user.attentionCount.get()
            // A zero count is shown as 1, and the number uses the default locale's grouping, so
            // 1234 becomes 1,234 in an English locale before the People string is appended.
            val fullPeepStr = NumberFormat.getInstance().format(if (peep == 0) 1 else peep) + context.getString(
                    R.string.People)
            val peepers = context.getString(R.string.Gallery_Empty_Me_Poke_aOS)
            val fullText : String = String.format(peepers, fullPeepStr, user.fullName.get())
            var span = SpannableStringBuilder(fullText)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Primary_Text)), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The first occurrence of the count string inside the formatted sentence gets the
            // accent color on top of the primary text color.
            var position = fullText.indexOf(fullPeepStr)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Peeper)), position, position + fullPeepStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            resultText = span
        }

        binder.emptyText.setText(resultText)

    }

    fun performPoke(){
        // Pokes count only on a friend's gallery; other types leave the level unchanged.
        if(cellType.get() != GalleryType.FriendGallery) return

        // The crack sound plays only for a poke from level 0, and the peep sound plays for the
        // rest.
        when(currentLevel.toInt()) {
            0 -> SoundManager.instance.loadSound(SoundType.Crack0)
            else -> SoundManager.instance.loadSound(SoundType.Peep0)
        }

        currentLevel++
        _user?.let { user ->
            if(currentLevel >= maxLevel) {
                when(FriendState.fromValue(user.friend.get())) {
                    FriendState.Accepted -> {
                        ToastHelper.showToast(context.getString(R.string.Gallery_PokeToast_aOS).format(user.fullName.get()))
                    }
                    else -> {
                        if(enterCount == 0) {
                            ToastHelper.showToast(context.getString(R.string.Gallery_PokeToastPeeperFirst_aOS).format(user.fullName.get()))
                            // Inside this branch currentLevel is at least maxLevel, so the request
                            // is always PokeType.Sound and carries the full level, e.g. 4.
                            App.instance.peeper!!.request(
                                    UserActionRequest(user.userId,
                                            UserActionRequest.RequestType.poke,
                                            if(currentLevel >= maxLevel) PokeType.Sound else PokeType.noSound,
                                            currentLevel.toInt()))
                            enterCount++
                        } else {
                            ToastHelper.showToast(context.getString(R.string.Gallery_PokeToastPeeperSecond_aOS).format(user.fullName.get()))
                        }

                    }
                }
            }
            // Accepted friends send a request on every poke at or past maxLevel, carrying the
            // count past it: levels 4, 5 and 6 send 0, 1 and 2, with sound because the level is at
            // least 3 here.
            if(FriendState.fromValue(user.friend.get()) == FriendState.Accepted && currentLevel >=  maxLevel){
                App.instance.peeper!!.request(UserActionRequest(user.userId,
                        UserActionRequest.RequestType.poke,
                        if(currentLevel >=  3) PokeType.Sound else PokeType.noSound,
                        (currentLevel - maxLevel).toInt()))
            }

            // The stored level stops at stateMaxLevel, e.g. a currentLevel of 9 is saved as 8.
            user.setPokeLevel(Math.min(currentLevel, stateMaxLevel))
        }

    }
}
