/*
 * Shows a celebrity list the user can pick from, then follows every picked celebrity in one
 * request and leaves the screen. The selection lives in selectedCelebs, which is handed to
 * CelebListFragment and watched by several Rx streams. One stream toggles between selecting every
 * not-yet-followed celebrity and clearing the selection, one sets the select-all button's label,
 * and one sets the main button through the peeping flag. The EntryPoint read from the intent
 * decides whether the back button shows, whether back presses are ignored, and where the user goes
 * after the follow request succeeds. Every subscription, including the request, is added to
 * disposables.
 */
package co.alnoto.peeper.controller.activity.recommend

import co.alnoto.peeper.ui2.runDelayed
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.view.View
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.fragment.celeb.CelebListFragment
import co.alnoto.peeper.databinding.ActivityRecommendBinding
import co.alnoto.peeper.http.model.FollowState
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_recommend.status_bar

class RecommendActivity : PeepBaseActivity() {

    /**
     * Current selection of celebrity IDs, shared with the list fragment created below. Changes are
     * pushed with set, so the streams built from asObservable see them.
     */
    private val selectedCelebs = ObservableValue2(ArrayList(listOf<String>()))
    private lateinit var binder: ActivityRecommendBinding
    /**
     * True while the selection is non-empty. It is written by the NonEmptyMapper subscription and
     * read by the main button's click handler, which uses it to choose between sending a follow
     * request and going straight to the main screen.
     */
    private var peeping = false
    /**
     * Read from the launching intent; it is assigned only inside the first-start setup below.
     */
    private lateinit var entryPoint: EntryPoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All setup, including binder and entryPoint, runs only when isRestarted is false.
        if (!isRestarted) {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)

            // A missing extra, or one that is not an EntryPoint, falls back to SignUp. The let
            // that assigns returns Unit, so the elvis branch runs only when the lookup or the cast
            // yields null.
            intent?.extras?.getSerializable(entryPointKey)
                    ?.let { it as? EntryPoint }
                    ?.let { entryPoint = it }
                    ?: run { entryPoint = EntryPoint.SignUp }

            binder = DataBindingUtil.setContentView(this, R.layout.activity_recommend)

            // status bar 높이만큼 status_bar 영역 설정
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val layoutParams = status_bar.layoutParams
                layoutParams.height = statusBarHeight
                // Reassigning layoutParams makes the view request a new layout; changing the
                // height on the existing object alone would not.
                status_bar.layoutParams = layoutParams
            }

            /**
             * 백버튼 Invite 때만 노출
             */
            binder.recommendBackLayout.visibility =
                    when (entryPoint) {
                        EntryPoint.SignUp -> View.GONE
                        EntryPoint.Invite -> View.VISIBLE
                    }

            // The back button only finishes this activity; in sign-up mode it is hidden.
            addDisposable(
                    RxView.clicks(binder.recommendBackLayout)
                            .subscribe { finish() },
                    disposables
            )

            // The fragment receives the same ObservableValue2, so selections made in the list flow
            // into the streams below.
            loadFragment(CelebListFragment.create(selectedCelebs))

            /**
             * Top 좌측 select all button 기능
             * - None state user를 카운트해서 셀렉트 가능한 최대 카운트를
             *   구하고, 현재 선택된 user 수와 최대로 선택 가능한 user 수를 비교한다.
             * - 선택된 user 카운트가 적은경우 (빈틈이 있는경우) 모두 채우고
             *  선택된 user 카운트가 가득찬 경우 모두 clear
             */
            val rxClick = RxView.clicks(binder.selectAllButton)
            // Emits, for each celebList ID update, the IDs whose follow state is None; users not
            // found, or with no follow value, count as None. For IDs [a, b, c] where only b is
            // followed, this gives [a, c]. A null value gives an empty list.
            val rxCelebID =
                    peep
                            .celebList
                            .observeIds()
                            .map {
                                it.value?.filter {
                                    (peep.getUserOrNull(it)
                                            ?.let { user -> user.follow?.get() }
                                            ?: FollowState.None.intValue) == FollowState.None.intValue
                                } ?: listOf<String>()
                            }


            // Each click takes the latest selectable IDs and selection, and SelectAllCombiner
            // yields true when at least one ID is selectable and the selection has the same count.
            // Clicks that arrive before both streams have emitted are dropped by withLatestFrom.
            val selectAllButtonComponent = rxClick
                    .withLatestFrom<List<String>, ArrayList<String>, Boolean>(rxCelebID, selectedCelebs.asObservable(), SelectAllCombiner())

            addDisposable(selectAllButtonComponent
                    .subscribe {
                        // True means everything selectable is already selected, so the click
                        // clears. With selectable [a, c]: selected [a, c] gives a clear, and
                        // selected [a] gives [a, c].
                        if (it) {
                            selectedCelebs
                                    .value
                                    .let {
                                        // The list is emptied in place and the same instance is
                                        // set back, so the change passes through ObservableValue2
                                        // instead of staying a bare mutation.
                                        it.clear()
                                        selectedCelebs.set(it)
                                    }
                        } else {
                            // Recomputes the None-state IDs from getIds at click time rather than
                            // using the streamed value; a null ID list leaves the selection
                            // unchanged.
                            peep
                                    .celebList
                                    .getIds()
                                    ?.let { celebIds ->
                                        celebIds
                                                .filter {
                                                    (peep.getUserOrNull(it)
                                                            ?.let { user -> user.follow?.get() }
                                                            ?: FollowState.None.intValue) == FollowState.None.intValue
                                                }
                                                .let { ArrayList<String>(it) }
                                                .let { selectedCelebs.set(it) }
                                    }
                        }
                    }, disposables)

            // Emits only when the selection changes; an update to the celeb list alone does not
            // emit, so the label changes with the next selection change. The match is by size:
            // selected [a, c] against selectable [a, c] gives true.
            val selectAllValue =
                    selectedCelebs
                            .asObservable()
                            .withLatestFrom<List<String>, Boolean>(
                            peep
                                    .celebList
                                    .observeIds()
                                    .map {
                                        it.value?.filter {
                                            (peep.getUserOrNull(it)
                                                    ?.let { user -> user.follow?.get() }
                                                    ?: FollowState.None.intValue) == FollowState.None.intValue
                                        } ?: listOf<String>()
                                    },
                            SelectAllPairCombiner<ArrayList<String>, List<String>, Boolean>())

            // top button text 셋팅
            // - 모두 선택되면 All Deselect
            // - 빈틈 있으면 Select All
            addDisposable(
                    selectAllValue
                            .map {
                                if (it) {
                                    getString(R.string.Recommend_DeselectAll)
                                } else {
                                    getString(R.string.Recommend_SelectAll)
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxTextView.text(binder.selectAllButton)),
                    disposables)

            addDisposable(
                    RxView.clicks(binder.peepingButton)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if (peeping) {
                                    // Disabling blocks repeated requests while one is in flight.
                                    // Only the error handler enables the button again, since
                                    // success leaves the screen.
                                    binder.peepingButton.isEnabled = false
                                    /**
                                     * finish connect http then finish activity
                                     */
                                    val req = UserActionRequest(
                                            "",
                                            UserActionRequest.RequestType.followMulti,
                                            uids = selectedCelebs.value.toTypedArray())
                                    // doOnSubscribe registers the request's disposable with the
                                    // activity's set, so it is disposed along with the other
                                    // subscriptions.
                                    peeper
                                            .request(req)
                                            .doOnSubscribe { addDisposable(it, disposables) }
                                            .subscribe(ResponseHandler.create(req)
                                                    .setSuccessHandler {
                                                        runDelayed {
                                                                    when (entryPoint) {
                                                                        // After sign-up the user goes on to the main screen;
                                                                        // after an invite, a toast confirms the follow and
                                                                        // the activity just finishes.
                                                                        EntryPoint.SignUp ->
                                                                            openActivity(PeepBaseActivity.ActivityTarget.Main, true)
                                                                        EntryPoint.Invite -> {
                                                                            ToastHelper.showToast(R.string.Recommend_FollowSuccess)
                                                                            finish()
                                                                        }
                                                                    }
                                                                }
                                                    }
                                                    .setErrorHandler {
                                                        runDelayed {
                                                            binder.peepingButton.isEnabled = true
                                                        }
                                                    }

                                            )

                                } else {
                                    // With an empty selection, following is skipped and the user
                                    // goes straight to the main screen. In invite mode the button
                                    // is disabled while the selection is empty, so this path is
                                    // reached in sign-up mode.
                                    openActivity(PeepBaseActivity.ActivityTarget.Main, true)
                                }
                            },
                    disposables)

            /**
             * button Peeping / Start
             */
            addDisposable(selectedCelebs
                    .asObservable()
                    .map(NonEmptyMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Stored for the click handler above, which also runs on the main thread.
                        peeping = it as Boolean
                        // Sign-up mode keeps the button enabled and switches its label between
                        // following and starting. Invite mode keeps one label and disables the
                        // button while nothing is selected.
                        when (entryPoint) {
                            EntryPoint.SignUp ->
                                binder.peepingButton.text =
                                        getString(
                                                if (it) {
                                                    R.string.Recommend_Peeping
                                                } else {
                                                    R.string.Recommend_Start
                                                })

                            EntryPoint.Invite -> {
                                binder.peepingButton.text =
                                        getString(R.string.Recommend_PeepingForInvite)
                                binder.peepingButton.isEnabled = it
                            }
                        }
                    },
                    disposables)
        }
    }

    /**
     * In sign-up mode back presses are swallowed, so the user cannot leave this step with back;
     * invite mode behaves normally.
     */
    override fun onBackPressed() {
        when (entryPoint) {
            EntryPoint.SignUp -> {
            }
            EntryPoint.Invite -> super.onBackPressed()
        }
    }

    companion object {

        /**
         * Extras key under which callers pass an EntryPoint; it is read once in onCreate.
         */
        val entryPointKey: String = "entryPoint"
    }
}
