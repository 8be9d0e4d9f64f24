package co.alnoto.peeper.controller.editprofile

import android.view.View
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.SettingShippingBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.server.ShippingData
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * One row of the shipping address form. The row's place in R.array.Setting_Shipping_Menu picks the
 * field it edits, in the order the address is sent: full name, address 1, address 2, state, city,
 * zip code, country, phone (shown after its country code), phone 2. Edits are written straight
 * into the given ShippingData.
 */
class ShippingFieldCell(
        private val fragment: PeepFragment,
        private val title: String,
        private val data: ShippingData
) : PeepListItem(layoutId, DefaultId(title)) {

    companion object {
        val layoutId = R.layout.item_setting_shipping
        val factory = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as SettingShippingBinding
        val index = fragment.resources.getStringArray(R.array.Setting_Shipping_Menu).indexOf(title)

        binding.titleText.text = title
        binding.valueText.visibility = if (index == 7) View.VISIBLE else View.GONE
        binding.valueText.text = data.countryCode ?: ""
        binding.shippingInput.setText(read(index) ?: "")

        RxTextView.textChanges(binding.shippingInput)
                .skipInitialValue()
                .subscribe { write(index, it.toString()) }
                .addTo(disposeBag)
    }

    private fun read(index: Int): String? = when (index) {
        0 -> data.fullName
        1 -> data.address1
        2 -> data.address2
        3 -> data.state
        4 -> data.city
        5 -> data.zipCode
        6 -> data.country
        7 -> data.phone
        8 -> data.phone2
        else -> null
    }

    private fun write(index: Int, text: String) {
        when (index) {
            0 -> data.fullName = text
            1 -> data.address1 = text
            2 -> data.address2 = text
            3 -> data.state = text
            4 -> data.city = text
            5 -> data.zipCode = text
            6 -> data.country = text
            7 -> data.phone = text
            8 -> data.phone2 = text
        }
    }
}
