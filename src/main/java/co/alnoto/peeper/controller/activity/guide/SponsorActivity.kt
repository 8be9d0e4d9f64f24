/*
 * Collects a recommender's user name, forwards text, submit, skip and back events to
 * SponsorGuideViewModel, and draws each UI model it emits: a loading dialog, button and
 * description state, and a final navigation target. SponsorDataSource wraps the Peeper request and
 * ResponseHandler callbacks in an Observable that emits one SponsorResult or fails, using
 * AlreadySponsoredError for that server code. The enter type read from the intent sets the
 * done-button label and where a successful registration leads. The navigation and UI subscriptions
 * and most view subscriptions are added to the base activity's disposables.
 */
package co.alnoto.peeper.controller.activity.guide

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.UiEvent
import co.alnoto.peeper.controller.activity.recommend.EntryPoint
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity
import co.alnoto.peeper.databinding.ActivitySponsorBinding
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.PeepServerError
import co.alnoto.peeper.model.server.SponsorRequest
import co.alnoto.peeper.model.server.SponsorResponse
import co.alnoto.peeper.ui2.DialogBuilder
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class SponsorActivity : PeepBaseActivity() {
    companion object {
        /**
         * Intent-extra key under which callers put an EnterType, also returned by getKey.
         */
        val enterTypeKey = "enterType"
        fun getKey() = enterTypeKey
    }

    enum class EnterType {
        SignUp,
        Setting
    }

    /**
     * Read once on first access; missing extras, a null value or a value that is not an EnterType
     * all fall back to SignUp.
     */
    private val enterType: EnterType by lazy {
        intent?.extras?.getSerializable(getKey()) as? EnterType ?: EnterType.SignUp
    }

    lateinit var bindee: ActivitySponsorBinding
    private lateinit var logic: SponsorGuideViewModel
    private var progressDialog:LoadingDialog? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When the base class reports a restart, the method returns before the layout is bound and
        // before any stream is set up.
        if (isRestarted) return

        bindee = DataBindingUtil.setContentView(this, R.layout.activity_sponsor)

        logic = SponsorGuideViewModel()

        // startSponsorFlow hands back two streams as a pair, destructured here into UI models and
        // navigation.
        val (uiModelStream, navigationStream) = logic
                .startSponsorFlow(createRepository(), enterType)

        when(enterType) {
            EnterType.SignUp -> bindee.done.setText(R.string.Next)
            EnterType.Setting -> bindee.done.setText(R.string.Sponsor_Done)
        }
        disposables.addSubscription(navigationStream)

        // Declared before it is assigned so the subscriber lambda can dispose its own subscription
        // once a finish target arrives.
        var uiSubscription: Disposable? = null
        uiSubscription = uiModelStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model ->
                    if (model.isLoading && progressDialog == null) {
                         // A dialog is created only when loading starts and none is showing, so
                         // repeated loading models do not stack dialogs; it is dismissed and
                         // cleared on the first model that is not loading.
                         progressDialog = LoadingDialog.LoadingDialogBuilder(this)
                            .setMessageId(R.string.Sponsor_Registering)
                            .build()
                         progressDialog?.show()
                    } else if (!model.isLoading && progressDialog != null) {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }

                    bindee.done.isEnabled = model.isNextButtonEnabled
                    bindee.skip.isEnabled = model.isSkipButtonEnabled
                    bindee.description.visibility = if (model.isDescriptionVisible) VISIBLE else GONE
                    // Skip and back use INVISIBLE so they keep their layout space, while the
                    // description uses GONE and collapses.
                    bindee.skip.visibility = if (model.isSkipButtonVisible) VISIBLE else INVISIBLE
                    bindee.backLayout.visibility = if (model.isBackButtonVisible) VISIBLE else INVISIBLE
                    bindee.description.setText(model.descriptionTextRes)

                    model.isFinished?.let {
                        // Disposing here stops later models, so the finish target is acted on at
                        // most once.
                        uiSubscription?.dispose()
                        // Skipped and Finished close the screen, Registered shows a result dialog
                        // first, and any other target opens the recommend screen.
                        when (it) {
                            is SponsorGuideViewModel.NavigationTarget.Skipped -> {
                                DialogBuilder(this)
                                        .setMessage(getString(R.string.Sponsor_AlreadySponsor))
                                        .addPositiveButton(0, getString(R.string.Alert_Ok))
                                        .show(true)
                                        .subscribe {
                                            finish()
                                        }
                            }
                            is SponsorGuideViewModel.NavigationTarget.Registered -> {
                                // The format gets the sponsor's user name and the feed amount,
                                // which is 0 when the response had no giftFeedAmount.
                                val msg = String.format(getString(R.string.Sponsor_Result_aOS)
                                        , it.result.userName, it.result.manager.amount)

                                DialogBuilder(this)
                                        .setMessage(msg)
                                        .addPositiveButton(0, getString(R.string.Alert_Ok))
                                        .show(true)
                                        .subscribe {
                                            // After OK, sign-up continues to the recommend screen,
                                            // while the settings entry simply closes.
                                            when (enterType) {
                                                EnterType.SignUp -> openRecommendUser()
                                                EnterType.Setting -> finish()
                                            }
                                        }
                            }
                            is SponsorGuideViewModel.NavigationTarget.Finished -> {
                                finish()
                            }
                            else -> openRecommendUser()
                        }
                    }

                    // Any error shows its message as a toast and is then treated by the view model
                    // as a skip click, so the flow moves on instead of stopping.
                    model.error?.let {
                        ToastHelper.showToast(it.message ?: "Unknown Error")
                        logic.sendUiEvent(SponsorGuideViewModel.UiEvent.SkipClickEvent)
                    }

                }

        disposables.addSubscription(uiSubscription)

        // RxBinding's textChanges emits the current text on subscribe, so the later withLatestFrom
        // already has a value before the user types.
        val textStream = RxTextView.textChanges(bindee.recommender)
                .map { it.toString() }

        textStream.subscribe {
            logic.sendUiEvent(UiEvent.EnterTextUiEvent(it))
        }.addTo(disposables)

        val editorDone = RxTextView.editorActions(bindee.recommender)
                .filter { it == EditorInfo.IME_ACTION_DONE }
        // Button clicks and the keyboard Done action are merged; the enabled check drops a Done
        // press while the button is disabled, and the latest text is what gets submitted.
        Observable.merge(RxView.clicks(bindee.done), editorDone)
                .filter { bindee.done.isEnabled }
                .withLatestFrom(textStream, BiFunction<Any, String, String> { _, u -> u })
                .subscribe {
                    KeyboardUtils.hideKeyboard(this@SponsorActivity)
                    logic.sendUiEvent(UiEvent.SubmitUiEvent(it))
                }.addTo(disposables)


        RxView.clicks(bindee.skip).subscribe {
            logic.sendUiEvent(UiEvent.ContinueClickEvent)
        }.addTo(disposables)

        RxView.clicks(bindee.backLayout).subscribe {
            logic.sendUiEvent(UiEvent.BackClickEvent)
        }
    }

    /**
     * Builds the server adapter the view model uses, backed by this activity's Peeper instance.
     */
    private fun createRepository(): SponsorGuideViewModel.SponsorServer = SponsorDataSource(peeper)

    private fun openRecommendUser() {
        val bundle = Bundle().apply {
            // EntryPoint.SignUp is passed regardless of enterType.
            putSerializable(RecommendActivity.entryPointKey, EntryPoint.SignUp)
        }
        openActivity(ActivityTarget.RecommendUser, true, bundle)
    }

    class SponsorDataSource(val peeper: Peeper) : SponsorGuideViewModel.SponsorServer {

        /**
         * Observable.create sends a new request for each subscriber. Success data that is not a
         * SponsorResponse becomes an error; otherwise one SponsorResult is emitted and the stream
         * completes.
         */
        override fun fetchSponsor(un: String): Observable<SponsorGuideViewModel.SponsorResponse2> =
                Observable.create { sub: ObservableEmitter<SponsorGuideViewModel.SponsorResponse2> ->

                    val handler: ResponseHandler<PeepResponse>
                            = ResponseHandler<PeepResponse>(true)
                            .setSuccessHandler { api ->
                                val res = api.result?.data as? SponsorResponse
                                if (res == null) {
                                    sub.onError(Error("Response parsing failed. (51238)"))
                                } else {
                                    sub.onNext(SponsorResult(res, peeper))
                                    sub.onComplete()
                                }
                            }
                            .setErrorHandler { err ->
                                when {
                                    (err !is PeepServerError) -> sub.onError(Error(err.errorDescription))
                                    // Only a PeepServerError whose code maps to ALREADY_SPONSOR
                                    // becomes AlreadySponsoredError; every other failure becomes a
                                    // plain Error carrying the error description.
                                    ErrorCode.from(err.errorCode) == ErrorCode.ALREADY_SPONSOR -> {
                                        sub.onError(AlreadySponsoredError(err.errorDescription))
                                    }
                                    else -> sub.onError(Error(err.errorDescription))
                                }
                            }

                    val postReqItem = SponsorRequest(un)

                    peeper.request(postReqItem).subscribe(handler)
                }
    }

    class SponsorResult(res: SponsorResponse, peeper: Peeper)
        : SponsorGuideViewModel.SponsorResponse2 {
        /**
         * Wraps the gift feed amount, using 0 when the response has none.
         */
        override val manager: Feeds = Feeds(res.giftFeedAmount ?: 0)
        // The sponsor is the first user in the response other than the current one
        override val userName: String = res.user?.keys?.firstOrNull {
            peeper.uid != it
        }?.let {
            // The chosen uid is looked up in the local database. A missing user map, no other uid,
            // no stored user or no name all end in "Unknown User". For example, keys {own uid,
            // "u2"} resolve to u2's full name.
            peeper.db.getUser(it)?.fullName?.get()
        }.let {
            it ?: "Unknown User"
        }
    }

    /**
     * Keeps the server description as message, which the activity shows in its error toast.
     */
    data class AlreadySponsoredError(override val message: String?) : Throwable()

}
