/*
 * Shows one time zone as a list row with its city and a formatted offset, and adopts that zone on
 * the first tap. The tap copies timezone and city into the profile held by peep.meTempEditProfile,
 * hides the keyboard and goes back to the previous fragment. When an emitter is given, it then
 * posts a CheckChangeProfileEvent tagged "timezone".
 */
package co.alnoto.peeper.controller.editprofile

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.GmtItemBinding
import co.alnoto.peeper.http.model.UserLocation
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.DefaultId
import io.reactivex.subjects.PublishSubject

data class RxSettingTimeZoneCell(
        private val fragment: PeepFragment,
        private val timezoneData: UserLocation,
        private val emitter: PublishSubject<PeepUiEvent>?) : PeepListItem(TimeZoneCellFactory.getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        (item.binding as GmtItemBinding).let { binding ->
            binding.gmtText.text = timezoneData.city?:""
            val format = fragment.getString(R.string.Settings_Edit_Profile_Timezone_Format_GMT)
            val timezone: String? = timezoneData.timezone
            // The zone string is split after its third character into two format arguments, so
            // "GMT+09:00" gives "GMT" and "+09:00". A null zone gives two empty strings, while a
            // non-null zone shorter than three characters makes substring throw.
            val primary = timezone?.substring(0, 3)?:""
            val secondary = timezone?.substring(3)?:""
            binding.gmtCityText.text = String.format(format, primary, secondary)
            // only the first tap is handled
            com.jakewharton.rxbinding2.view.RxView.clicks(binding.rootLayout).take(1).subscribe {
                peep.meTempEditProfile.get()?.apply {
                    this.timezone = timezoneData.timezone
                    city = timezoneData.city
                }
                KeyboardUtils.hideKeyboard(fragment)
                fragment.goBackFragment()
                emitter?.let {
                    // The event is sent only while the subject has not completed.
                    if (!it.hasComplete())
                        it.onNext(RxSettingEditProfileCell.CheckChangeProfileEvent("timezone"))
                }
            }.addTo(disposeBag)
        }
    }
    companion object TimeZoneCellFactory {

        private var layoutId = R.layout.item_gmt

        fun getLayoutId(): Int = layoutId

        fun createModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }
}
