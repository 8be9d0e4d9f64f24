/*
 * Shows one country as a selectable list row with its name and its code prefixed by a plus sign.
 * Tapping the row writes that prefixed code into the shipping data held by peep.changeShippingData
 * and then pops the fragment. Choosing a country therefore both records the value and closes the
 * picker. Rows bound with a binding of another type are left untouched because of the safe cast.
 */
package co.alnoto.peeper.controller.editprofile

import android.annotation.SuppressLint
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemSelectCountryBinding
import co.alnoto.peeper.model.Country
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.server.ShippingData
import io.reactivex.subjects.PublishSubject

class RxSettingCountryCell(private val fragment: PeepFragment, private val countryData: Country, private val emitter: PublishSubject<PeepUiEvent>?): PeepListItem(CountryCellFactory.getLayoutId(), DefaultId(countryData.countryName)) {
    companion object CountryCellFactory {

        private var layoutId = R.layout.item_select_country

        fun getLayoutId(): Int = layoutId

        fun createModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        (item.binding as? ItemSelectCountryBinding)?.let { itemBinding ->
            itemBinding.country.text = countryData.countryName
            itemBinding.countryCode.text =  "+" + countryData.countryCode
            com.jakewharton.rxbinding2.view.RxView.clicks(itemBinding.item).subscribe {
                val data = peep.changeShippingData.get()
                // The stored code gets the same prefix as the label, so a code of 81 is saved as
                // +81. The changed object is then written back with set rather than only changed
                // in place.
                data.countryCode = "+" + countryData.countryCode
                peep.changeShippingData.set(data)
                fragment.popFragment()
            }.addTo(disposeBag)
        }
    }
}
