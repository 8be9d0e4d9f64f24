/*
 * Lists the edit-profile settings rows and drives the enabled state of the save button.
 * sourceObservable builds one RxSettingEditProfileCell per string in R.array.Edit_Profile_Menu,
 * and every cell gets the same uiEvents subject. When a cell emits CheckChangeProfileEvent,
 * onViewCreated calls hasProfileChanges and posts ChangeSaveButtonState on the bus.
 * hasProfileChanges compares meTempEditProfile with the current user field by field.
 */
package co.alnoto.peeper.controller.fragment.setting

import android.os.Bundle
import android.view.View
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.editprofile.RxSettingEditProfileCell
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

class RxSettingEditProfileListFragment : ReloadableListFragment() {

    /**
     * This subject is shared with every cell, so each cell reports into the single subscription
     * made in onViewCreated.
     */
    private val uiEvents = PublishSubject.create<PeepUiEvent>()

    /**
     * The list is emitted once through Observable.just, and each menu string becomes the title of
     * its cell.
     */
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        var profileMenu = App.instance.resources.getStringArray(R.array.Edit_Profile_Menu)
        return  Observable.just(profileMenu)
                .map { it.map { item -> RxSettingEditProfileCell(this, item.toString(), uiEvents) } }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(RxSettingEditProfileCell.newCell())
    }


    /**
     * This event is posted on the bus with true when the edited profile differs from the current
     * user.
     */
    data class ChangeSaveButtonState(val shouldEnable: Boolean) : PeepUiEvent


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uiEvents.subscribe(
                {
                    // Event types other than CheckChangeProfileEvent are ignored. The subscription
                    // is tied to disposeBag.
                    when(it) {
                        is RxSettingEditProfileCell.CheckChangeProfileEvent -> {
                            bus.post(ChangeSaveButtonState(hasProfileChanges()))
                        }
                    }

                }
        )
                .addTo(disposeBag)
    }

    /**
     * Returns false when meTempEditProfile is null. If there is no current user, each userInfo?.x
     * is null, so any non-null edited field counts as a change. For example, an old username "a"
     * and an edited "b" gives true. Each changed field is also copied into updateRequest.
     */
    fun hasProfileChanges() : Boolean {
        val updateRequest = ProfileUpdateRequest()
        val userInfo = this.peep.me.get().value
        val newProfileInfo = this.peep.meTempEditProfile.get()

        var hasChanges = false
        newProfileInfo?.let {
            if (userInfo?.username?.get() != newProfileInfo.userName) {
                updateRequest.userName = newProfileInfo.userName
                hasChanges = true
            }

            if (userInfo?.firstName?.get() != newProfileInfo.firstName) {
                updateRequest.firstName = newProfileInfo.firstName
                hasChanges = true
            }

            if (userInfo?.lastName?.get() != newProfileInfo.lastName) {
                updateRequest.lastName = newProfileInfo.lastName
                hasChanges = true
            }

            if (userInfo?.email?.get() != newProfileInfo.email) {
                updateRequest.email = newProfileInfo.email
                hasChanges = true
            }

            val oldBirthYear = userInfo?.year?.get()
            val oldBirthMonth = userInfo?.month?.get()
            val oldBirthDay = userInfo?.day?.get()
            val newBirthYear = newProfileInfo.birthYear
            val newBirthMonth = newProfileInfo.birthMonth
            val newBirthDay = newProfileInfo.birthDay
            // The birthday is compared only when all three edited parts are present. A difference
            // in any one part copies all three parts. For example, an old 1990/5/1 and an edited
            // 1990/5/2 marks a change.
            if (newBirthYear != null && newBirthMonth != null && newBirthDay != null) {
                // Calendar months are zero-based, which is why the month is reduced by one here.
                Calendar.getInstance().set(newBirthYear, newBirthMonth - 1, newBirthDay)

                if (oldBirthYear != newBirthYear || oldBirthMonth != newBirthMonth || oldBirthDay != newBirthDay) {
                    updateRequest.birthYear = newBirthYear
                    updateRequest.birthMonth = newBirthMonth
                    updateRequest.birthDay = newBirthDay
                    hasChanges = true
                }
            }

            if (userInfo?.gender?.get() != newProfileInfo.gender) {
                updateRequest.gender = newProfileInfo.gender
                hasChanges = true
            }

            // The user's timeZoneId is compared against the edited timezone field.
            if (userInfo?.timeZoneId?.get() != newProfileInfo.timezone) {
                updateRequest.timezone = newProfileInfo.timezone
                hasChanges = true
            }
        }
        return hasChanges
    }

    companion object {

        /**
         * The fragment takes no arguments, so it is given an empty Bundle.
         */
        fun newInstance(): RxSettingEditProfileListFragment {
            val fragment = RxSettingEditProfileListFragment()
            fragment.setArguments(Bundle())
            return fragment
        }
    }


}
