/*
 * Shows the Memories screen under the shared bottom tab bar, loads the Memories fragment, and runs
 * a reservation flow through popups. In onCreate, when isRestarted is false, the layout and tab
 * bar are set up, the status bar spacer is sized, the event bus feeds onEvent, and a reserve popup
 * may be queued. Popup events then form a chain: ReserveMemoriesEvent leads to a confirm popup,
 * and ConfirmReserveMemoriesEvent sends the request, whose outcome shows a success or failure
 * dialog. onEvent maps three UI events to closing the screen or opening another activity.
 */
package co.alnoto.peeper.controller.activity.memories

import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.controller.popup.AlertPopup
import co.alnoto.peeper.controller.popup.MemoriesReserveDialog
import co.alnoto.peeper.controller.view.memories.MemoriesTitleView
import co.alnoto.peeper.controller.view.memories.MemoriesUpgradeView
import co.alnoto.peeper.databinding.ActivityMemoriesBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.ReservationMemoriesRequest
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A screen that lists the user's Memories, with the bottom tab bar.
 */
class MemoriesActivity : PeepBaseActivity() {

    /**
     * Assigned only when isRestarted is false, so it must not be read otherwise.
     */
    private lateinit var binder: ActivityMemoriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isRestarted) {

            binder = DataBindingUtil.setContentView(this, R.layout.activity_memories)
            // The tab bar model comes from the shared peep object, not from this screen.
            binder.setTabBarModel(peep.mainTabBarModel)

            val memoriesButton = findViewById<AppCompatImageButton>(ViewIds.Id.memories)
            initializeBottom(memoriesButton)

            // On KitKat and later the status_bar spacer is given statusBarHeight; the layout
            // params are reassigned so the new height takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val lp = findViewById<View>(ViewIds.Id.status_bar).layoutParams
                lp.height = statusBarHeight
                findViewById<View>(ViewIds.Id.status_bar).layoutParams = lp
            }

            val userViewModel: UserViewModel? = (peep.me.get() as ValueBox<UserViewModel>).value
            userViewModel?.let {
                val guide: Boolean = it.guide.get()
            }

            val fragment = FragmentRouter.createFragment(FragmentRouter.FragmentType.Memories)
            loadFragment(fragment)

            // Every bus event goes to onEvent, which filters by type.
            eventBus.getEvents().subscribe {
                onEvent(it)
            }.addTo(disposables)

            // The reserve popup is queued only when all three hold: the user's memories are full,
            // the show flag is set, and no reservation is persisted. For example, a full user who
            // already reserved sees nothing. peeper.uid is force-unwrapped, so a null uid throws
            // here.
            if ((peep.me.get() as ValueBox<UserViewModel>).value?.isMemFull?.get() == true &&
                    peep.isShowMemoriesReservationPopup.get() &&
                    !peeper.persist.isReservedMemoriesPlus()) {
                popupManager.addDialog(MemoriesReserveDialog.Host(this@MemoriesActivity, UserId(peeper.uid!!)))
            }

            // Handling is moved to the main thread because each branch builds dialogs; other popup
            // events are ignored.
            popupManager.observePopupEvent().observeOn(AndroidSchedulers.mainThread()).subscribe {
                when (it) {
                    is ViewEvent.ReserveMemoriesEvent -> {
                        val localPopup = AlertPopup(this@MemoriesActivity, true)
                        localPopup.setMessage(R.string.Popup_MemoriesReservation_Confirm)
                        // OK is bound to a ConfirmReserveMemoriesEvent carrying the same uid;
                        // Cancel gets no event.
                        localPopup.setPositiveButton(AlertDialog.BUTTON_POSITIVE, DialogButton.Ok.labelRes, ViewEvent.ConfirmReserveMemoriesEvent(it.uid))
                        localPopup.setNegativeButton(AlertDialog.BUTTON_NEGATIVE, DialogButton.Cancel.labelRes)
                        popupManager.addDialog(localPopup)
                    }
                    is ViewEvent.ConfirmReserveMemoriesEvent -> {
                        // On success the reservation status is persisted as true and a success
                        // dialog follows; on error only a failure dialog is shown and nothing is
                        // persisted.
                        val handler = ResponseHandler<PeepResponse>()
                                .setSuccessHandler { response ->
                                    runDelayed {
                                        peeper.persist.updateMemoriesReservationStatus(flag = true)
                                        val successDialog = AlertPopup(this@MemoriesActivity, true)
                                        successDialog.setMessage(R.string.Popup_MemoriesReservation_Success)
                                        successDialog.setPositiveButton(AlertDialog.BUTTON_POSITIVE, DialogButton.Ok.labelRes)
                                        popupManager.addDialog(successDialog)
                                    }
                                }
                                .setErrorHandler { error ->
                                    runDelayed {
                                        val errorDialog = AlertPopup(this@MemoriesActivity, true)
                                        errorDialog.setMessage(R.string.Popup_MemoriesReservation_Fail)
                                        errorDialog.setPositiveButton(AlertDialog.BUTTON_POSITIVE, DialogButton.Ok.labelRes)
                                        popupManager.addDialog(errorDialog)
                                    }
                                }
                        // Subscribing starts the request; its outcome reaches only the handler.
                        peeper.request(ReservationMemoriesRequest()).subscribe(handler)
                    }
                    else -> {}
                }
            }.addTo(disposables)
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing 0, 0 removes the transition animation whenever this screen pauses.
        overridePendingTransition(0, 0)
    }

    /**
     * Only three event types act, and the first matching branch wins. The guide popup opens only
     * while the screen is not paused, so a TapConfirm arriving while paused is dropped.
     */
    private fun onEvent(event: PeepUiEvent) {
        if (event is MemoriesTitleView.FirstButtonAction) {
            finish()

        } else if (event is MemoriesUpgradeView.UpgradeAction) {
            openActivity(ActivityTarget.MemoriesInvite)

        } else if (event is GuidePopupButtonItem.TapConfirm && !isPaused) {
            val bundle = Bundle()
            // The guide screen learns which content to show from a Serializable GuideType stored
            // under GuideFragment.contentTypeKey.
            bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.Memories)
            openActivity(ActivityTarget.GuidePopup, bundle = bundle)
        }
    }
}
