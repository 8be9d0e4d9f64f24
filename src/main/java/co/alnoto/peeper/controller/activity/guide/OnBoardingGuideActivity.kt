/*
 * Runs a scripted onboarding guide: the pages list fixes eleven steps, and currentPage holds the
 * index of the step on screen. Each change of currentPage flows through an Rx chain that pairs the
 * new page with the previous one and hands both to transitionPage, which picks an animation from
 * the pair of page kinds. The end action of that animation calls requestPermission with the page's
 * Transition, which arms a timer, pops up the next button or hides it. Both the timer and a button
 * tap call clearFragmentStack, which advances currentPage or, after the last page, opens the
 * Sponsor activity. Wait timers live in waitTimerBag, so a page change or teardown drops them.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.ui2.runDelayed
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.databinding.ActivityOnboardingBinding
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Four step dots track each page's pageIndex rather than its position in pages, so several pages
 * share one dot.
 */
class OnBoardingGuideActivity : PeepBaseActivity() {
    private lateinit var binder:ActivityOnboardingBinding
    /**
     * Seconds a Wait page stays before advancing on its own; with 2, the first greeting text stays
     * about two seconds after its fade-in ends.
     */
    private val waitSeconds = 2L

    /**
     * Kinds of page content; each kind selects a branch in transitionPage. EmptyPage is only the
     * seed of the pairing scan and never appears in pages.
     */
    private sealed class IntroPage{
        object EmptyPage : IntroPage()
        /**
         * Text-only page shown in descGuide; pageIndex picks the step dot, 0 to 3.
         */
        data class IntroData(val titleRes:Int, val descRes:Int, val transition: Transition, val pageIndex:Int) : IntroPage()
        /**
         * fadeOutAlpha is how far the screenshot dims when the following chick-saying page
         * replaces this one, e.g. 0.65 for the poke and photo steps.
         */
        data class DescWithScreenshotData(val imageRes:Int, val titleRes:Int, val descRes:Int, val transition: Transition, val pageIndex:Int, val fadeOutAlpha:Float) : IntroPage()
        /**
         * Chick speech shown over the dimmed screenshot; imageRes replaces the screenshot image.
         */
        data class DescWithChickSayingData(val imageRes:Int, val sayingRes:Int, val transition: Transition, val pageIndex:Int) : IntroPage()
    }
    /**
     * What happens once a page's entry animation has ended, applied by requestPermission.
     */
    private sealed class Transition {
        object FinTransition : Transition()
        object NextTransition : Transition()
        object HiddenTransition : Transition()
        data class Wait(val seconds:Long) : Transition()
    }

    /**
     * Adjacent entries always form a pairing that transitionPage handles: text to text, text to
     * screenshot, screenshot to saying, saying to saying and saying to screenshot. The last entry
     * uses FinTransition, so its button shows the finish image.
     */
    private val pages = listOf<IntroPage>(
            IntroPage.IntroData(R.string.Guide_Hello_Title, R.string.Guide_Hello_Desc1, Transition.Wait(waitSeconds), 0),
            IntroPage.IntroData(R.string.Guide_Hello_Title, R.string.Guide_Hello_Desc2, Transition.NextTransition, 0),
            IntroPage.DescWithScreenshotData(R.drawable.guide2, R.string.Guide_Poke_Title, R.string.Guide_Poke_Desc, Transition.NextTransition, 1, 0.65f),
            IntroPage.DescWithChickSayingData(R.drawable.guide2_1, R.string.Guide_Poke_Saying1, Transition.Wait(waitSeconds), 1),
            IntroPage.DescWithChickSayingData(R.drawable.guide2_1, R.string.Guide_Poke_Saying2, Transition.NextTransition, 1),
            IntroPage.DescWithScreenshotData(R.drawable.guide3, R.string.Guide_Photo_Title, R.string.Guide_Photo_Desc, Transition.NextTransition, 2, 0.65f),
            IntroPage.DescWithChickSayingData(R.drawable.guide3_1, R.string.Guide_Photo_Saying1, Transition.Wait(waitSeconds), 2),
            IntroPage.DescWithChickSayingData(R.drawable.guide3_1, R.string.Guide_Photo_Saying2, Transition.NextTransition, 2),
            IntroPage.DescWithScreenshotData(R.drawable.guide4, R.string.Guide_Chat_Title, R.string.Guide_Chat_Desc, Transition.NextTransition, 3, 0.75f),
            IntroPage.DescWithChickSayingData(R.drawable.guide4_1, R.string.Guide_Chat_Saying1, Transition.Wait(waitSeconds), 3),
            IntroPage.DescWithChickSayingData(R.drawable.guide4_1, R.string.Guide_Chat_Saying2, Transition.FinTransition, 3)
    )

    /**
     * Index into pages of the page on screen; in this class only clearFragmentStack changes it, by
     * one each time.
     */
    private val currentPage = ObservableValue2<Int>(0)
    /**
     * Holds the Wait timer of the current page and is cleared on every page change.
     */
    private val waitTimerBag = SubscriptionBag()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and subscriptions are set up only when isRestarted is false; otherwise binder
        // stays unset.
        if(!isRestarted){
            binder = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
            // From KitKat (API 19) the status bar placeholder view is sized to statusBarHeight.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                val params = findViewById<View>(ViewIds.Id.status_bar).layoutParams
                params.height = statusBarHeight
                findViewById<View>(ViewIds.Id.status_bar).layoutParams  = params
            }

            // Pairs each page with the one shown before it
            addSubscription(
                    currentPage.changes.distinctUntilChanged().map { pages[it] }
                            .observeOn(AndroidSchedulers.mainThread()).scan(Pair(IntroPage.EmptyPage as IntroPage, IntroPage.EmptyPage as IntroPage), {
                                // scan emits its seed first, so transitionPage first runs with two
                                // EmptyPage values, which hides the button and unselects all dots;
                                // afterwards each page arrives as the second element with its
                                // predecessor as the first.
                                pair, next -> Pair(pair.second, next)
                            }).subscribe({
                                p->
                                transitionPage(p.first, p.second)
                            }), disposables )
            // A tap counts only while the button is visible and hides it at once, so a second tap
            // before the next popup does nothing.
            addSubscription( RxView.clicks(binder.nextButton).subscribe({
                if(binder.nextButton.visibility == View.VISIBLE){
                    binder.nextButton.visibility = View.GONE
                    clearFragmentStack()
                }
            }), disposables )

        }
    }

    /**
     * Animates from one page to the next according to the pair of page kinds and updates the step
     * dots. Each branch ends in an end action that calls requestPermission with the new page's
     * transition, so the button or timer appears only once the animation is done. A pair whose
     * target is EmptyPage runs no branch.
     */
    private fun transitionPage(from:IntroPage, to:IntroPage){
        // The previous page's Wait timer is dropped; any timer armed for this page goes into the bag.
        waitTimerBag.clear()
        var transition:Transition = Transition.HiddenTransition
        var pageIndex:Int? = null
        if(to is IntroPage.IntroData){
            pageIndex= to.pageIndex
            binder.descGuide.rootLayout.visibility  = View.VISIBLE
            binder.introGuide.rootLayout.visibility = View.GONE
            // Between two text pages the message fades out and back in over 300 ms each; coming
            // from EmptyPage the duration is 0, so the first page appears at once.
            val duration:Long = if(from is IntroPage.IntroData) 300 else 0
            fun u(){
                ViewCompat.animate( binder.descGuide.message).alpha(1.0f).setDuration(duration).withEndAction(Runnable{
                    requestPermission(to.transition)
                }).start()
            }
            fun w(){
                binder.descGuide.title.setText(to.titleRes)
                binder.descGuide.message.setText(to.descRes)
                u()
            }
            fun v(){
                ViewCompat.animate( binder.descGuide.message).alpha(0.0f).setDuration(duration).withEndAction(Runnable(::w)).start()
            }
            // v fades the message out, w swaps in the new strings, and u fades it back in and
            // applies the transition.
            v()
        } else if(to is IntroPage.DescWithScreenshotData){
            pageIndex = to.pageIndex
            // Screenshot pages are entered either from the text page or from a chick-saying page;
            // both variants slide the screenshot in from the right.
            if(from is IntroPage.IntroData){
                fun m(){
                    binder.introGuide.firstTitleLabel.visibility = View.VISIBLE
                    binder.introGuide.firstDescLabel.visibility = View.VISIBLE
                    requestPermission(to.transition)
                }
                fun i(){
                    ViewCompat.animate(binder.descGuide.rootLayout).alpha(0.0f).setDuration(1000).start()
                }
                fun n(){
                    binder.descGuide.rootLayout.visibility = View.GONE
                    binder.introGuide.rootLayout.visibility = View.VISIBLE
                    // descGuide's alpha is restored once it is hidden, so it is opaque whenever it
                    // is made visible again.
                    binder.descGuide.rootLayout.alpha = 1.0f
                    binder.introGuide.firstView.visibility = View.VISIBLE
                    binder.introGuide.chickSayingView.visibility = View.GONE
                    binder.introGuide.firstTitleLabel.setText(to.titleRes)
                    binder.introGuide.firstDescLabel.setText(to.descRes)
                    binder.introGuide.screenshotView.setImageResource(to.imageRes)
                    binder.introGuide.firstTitleLabel.visibility = View.GONE
                    binder.introGuide.firstDescLabel.visibility = View.GONE
                    // Shifting the screenshot right by its own width moves it out of its slot; the
                    // 1000 ms accelerate-decelerate animation back to 0 slides it in before m
                    // reveals the labels.
                    binder.introGuide.screenshotView.translationX = resources.getDimensionPixelSize(R.dimen.Guide_ScreenShot_Width).toFloat()
                    ViewCompat.animate(binder.introGuide.screenshotView).setDuration(1000).setInterpolator(AccelerateDecelerateInterpolator()).translationX(0f).withEndAction(Runnable(::m)).start()
                }
                ViewCompat.animate(binder.descGuide.rootLayout).setDuration(1000).withStartAction( Runnable(::i) ).withEndAction(Runnable(::n)).start()
            }
            else if(from is IntroPage.DescWithChickSayingData){
                fun m(){
                    binder.introGuide.firstTitleLabel.visibility = View.VISIBLE
                    binder.introGuide.firstDescLabel.visibility = View.VISIBLE
                    requestPermission(to.transition)
                }
                fun i(){
                    ViewCompat.animate(binder.introGuide.chickSayingView).setDuration(1000).alpha(0f).start()
                }
                fun n(){
                    // Both alphas go back to 1 before the new screenshot slides in, undoing this
                    // transition's fades.
                    binder.introGuide.screenshotView.alpha = 1.0f
                    binder.introGuide.chickSayingView.alpha  = 1.0f
                    binder.introGuide.chickSayingView.visibility = View.GONE
                    binder.introGuide.firstView.visibility = View.VISIBLE
                    binder.introGuide.firstTitleLabel.setText(to.titleRes)
                    binder.introGuide.firstDescLabel.setText(to.descRes)
                    binder.introGuide.firstTitleLabel.visibility = View.GONE
                    binder.introGuide.firstDescLabel.visibility = View.GONE
                    binder.introGuide.screenshotView.setImageResource(to.imageRes)
                    binder.introGuide.screenshotView.translationX = resources.getDimensionPixelSize(R.dimen.Guide_ScreenShot_Width).toFloat()
                    ViewCompat.animate(binder.introGuide.screenshotView).setDuration(1000).setInterpolator(AccelerateDecelerateInterpolator()).translationX(0f).withEndAction(Runnable(::m)).start()
                }
                ViewCompat.animate(binder.introGuide.screenshotView).setDuration(1000).alpha(0f).withStartAction( Runnable(::i) ).withEndAction(Runnable(::n)).start()
            }
        } else if(to is IntroPage.DescWithChickSayingData){
            pageIndex = to.pageIndex
            // From a screenshot page the screenshot dims to the previous page's fadeOutAlpha over
            // 1000 ms while the chick view replaces the labels; e.g. from the chat screenshot it
            // ends at 0.75, then the image is swapped and its alpha reset to 1.
            if(from is IntroPage.DescWithScreenshotData){
                fun m(){
                    binder.introGuide.chickSaying.visibility = View.VISIBLE
                    requestPermission(to.transition)
                }
                fun i(){
                    binder.introGuide.firstView.visibility = View.GONE
                    binder.introGuide.chickSayingView.visibility = View.VISIBLE
                    binder.introGuide.chickSaying.visibility = View.GONE
                    binder.introGuide.chickImage.visibility = View.GONE
                }
                fun n(){
                    binder.introGuide.chickSaying.setText(to.sayingRes)
                    binder.introGuide.screenshotView.setImageResource(to.imageRes)
                    binder.introGuide.chickImage.visibility = View.VISIBLE
                    binder.introGuide.screenshotView.alpha   = 1.0f
                    binder.introGuide.chickSayingView.alpha    = 1.0f
                    // m runs through runDelayed with a zero delay after the image and chick are
                    // shown, then shows the speech text and applies the transition.
                    runDelayed(0) {
                        m()
                    }
                }
                ViewCompat.animate(binder.introGuide.screenshotView).alpha(from.fadeOutAlpha).setDuration(1000).withStartAction( Runnable(::i) ).withEndAction(Runnable(::n)).start()
            } else if(from is IntroPage.DescWithChickSayingData){
                fun i(){
                    binder.introGuide.chickSaying.alpha = 1.0f
                    requestPermission(to.transition)
                }
                fun m(){
                    binder.introGuide.chickSaying.setText(to.sayingRes)
                    binder.introGuide.screenshotView.setImageResource(to.imageRes)
                    runDelayed(0) {
                        i()
                    }
                }
                // Between two sayings only the speech text fades out over 1000 ms; the new text
                // and image are set before i restores its alpha and applies the transition.
                ViewCompat.animate(binder.introGuide.chickSaying).alpha(0.0f).setDuration(1000).withStartAction(Runnable {}).withEndAction(Runnable(::m)).start()
            }
        }
        // transition is never reassigned, so this hides the next button at the start of every
        // change; the page's own transition follows from the animation's end action.
        requestPermission(transition)
        // All four dots are reset first, so exactly one is selected for pageIndex 0 to 3, and none
        // for the EmptyPage seed, where pageIndex stays null.
        binder.indexIcon1.setImageResource(R.xml.guide_index_unselected)
        binder.indexIcon2.setImageResource(R.xml.guide_index_unselected)
        binder.indexIcon3.setImageResource(R.xml.guide_index_unselected)
        binder.indexIcon4.setImageResource(R.xml.guide_index_unselected)
        when(pageIndex){
            0->{
                binder.indexIcon1.setImageResource(R.xml.guide_index_selected)
            }
            1->{
                binder.indexIcon2.setImageResource(R.xml.guide_index_selected)
            }
            2->{
                binder.indexIcon3.setImageResource(R.xml.guide_index_selected)
            }
            3->{
                binder.indexIcon4.setImageResource(R.xml.guide_index_selected)
            }
        }
    }

    /**
     * Makes the view visible and bounces it in: scale from 0.001 to 1.1 in 200 ms, down to 0.9 in
     * 150 ms, then to 1.0 in 150 ms, about half a second in all.
     */
    fun animatePopup(view:View){
        view.visibility = View.VISIBLE
        view.scaleX = 0.001f
        view.scaleY = 0.001f
        ViewCompat.animate(view).setDuration(200).scaleX(1.1f).scaleY(1.1f).withEndAction(Runnable {
            ViewCompat.animate(view).setDuration(150).scaleX(0.9f).scaleY(0.9f).withEndAction(Runnable {
                ViewCompat.animate(view).setDuration(150).scaleX(1.0f).scaleY(1.0f).start()
            }).start()
        }).start()
    }

    /**
     * Applies a page's Transition to the next button: Wait hides it and arms an auto-advance
     * timer, Next and Fin pop it up with the matching image, and Hidden hides it.
     */
    private fun requestPermission(transition: Transition){
        when(transition){
            is Transition.Wait->{
                binder.nextButton.visibility = View.GONE
                // The timer goes into waitTimerBag, which transitionPage clears, so a page change
                // drops it; with seconds at 2 it calls clearFragmentStack on the main thread about
                // two seconds later.
                addSubscription(Observable.just(0).delay(transition.seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
                    clearFragmentStack()
                }, waitTimerBag)
            }
            Transition.NextTransition->{
                binder.nextButton.setImageResource(R.drawable.guide_next)
                animatePopup(binder.nextButton)
            }
            Transition.FinTransition ->{
                binder.nextButton.setImageResource(R.drawable.guide_fin)
                animatePopup(binder.nextButton)
            }
            Transition.HiddenTransition->{
                binder.nextButton.visibility = View.GONE
            }
        }
    }

    private fun clearFragmentStack(){
        // Advances by one page, or after the last one opens the Sponsor activity and finishes this
        // one: with eleven pages, index 10 plus 1 reaches 11 and leaves the guide.
        if(currentPage.value +1 >= pages.size){
            openActivity(ActivityTarget.Sponsor, shouldFinish = true)
        } else{
            currentPage.value = currentPage.value + 1
        }
    }

    /**
     * waitTimerBag is separate from disposables, so its pending timer is dropped here before the
     * base teardown.
     */
    override fun onDestroy() {
        waitTimerBag.clear()
        super.onDestroy()
    }

    // Back navigation is disabled while the guide is shown
    override fun onBackPressed() {}
}
