/*
 * Shows shipping settings as one row per title from a string array resource, each row built with
 * the editable shipping data. loadMenu binds an adapter to the recycler view, registers the cell
 * style, and subscribes on the main thread, so every change to changeShippingData rebuilds the
 * rows. onActivityCreated loads the menu, shows a loading dialog and requests the shipping info.
 * The response's address is split into country code and phone, then stored in both
 * peep.shippingData and peep.changeShippingData. All subscriptions are added to disposeBag.
 */
package co.alnoto.peeper.controller.fragment.setting

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.controller.editprofile.ShippingFieldCell
import co.alnoto.peeper.databinding.FullListBinding
import co.alnoto.peeper.model.server.GetShippingInfoRequest
import co.alnoto.peeper.model.server.ShippingData
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ShippingSettingFragment: PeepFragment() {

	// ------------ //
	// region State //
	// ------------ //
	private var binding: FullListBinding? = null
	private var loadingDialog: LoadingDialog? = null
	// ------------ //
	// endregion    //
	// ------------ //

	fun buildMenuObservable(): Observable<List<PeepListItem>> {
		// The array is passed to fromArray without a spread, so it is emitted as a single item and
		// menuArray is the whole array.
		return Observables.combineLatest(
				Observable.fromArray(resources.getStringArray(R.array.Setting_Shipping_Menu)),
				peep.changeShippingData.changes
		) { menuArray, changeShippingDataObj ->
			menuArray.map { shippingMenuTitle ->
				ShippingFieldCell(this, shippingMenuTitle, changeShippingDataObj)
			}
		}
	}

	val cellStyles: List<RxRecyclerCellStyle>
		get() = listOf(
				ShippingFieldCell.factory
		)

	/**
	 * view!! requires onCreateView to have run already, as it has by onActivityCreated.
	 */
	fun createCellAdapter() = CellAdapter.create(this.view!!.findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view), this.disposeBag)

	fun loadMenu() {
		val cellAdapter = createCellAdapter()
		// Styles are registered before the subscription below, so the adapter knows the cell type
		// before items arrive.
		cellStyles.forEach { style ->
			cellAdapter.register(style)
		}
		buildMenuObservable()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(cellAdapter.itemsConsumer(true))
			.addTo(disposeBag)
	}

	/**
	 * Reads the editable copy, not peep.shippingData.
	 */
	val currentShippingData: ShippingData?
		get() = peep.changeShippingData.get()

	/**
	 * Writes both copies, as the response handler does.
	 */
	fun setShippingData(data: ShippingData) {
		peep.shippingData.set(data)
		peep.changeShippingData.set(data)
	}

	override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(inflater, R.layout.full_list, container, false)
		return binding?.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		loadMenu()

		loadingDialog = LoadingDialog(context)
		loadingDialog?.show()
		peeper.request(GetShippingInfoRequest())
				.subscribe {
					loadingDialog?.dismiss()
					it.response.value?.result?.data?.run {
						// the phone arrives as "<country code> <number>"
						address?.countryCode = address?.phone?.split(" ")?.get(0)
						address?.phone = address?.phone?.split(" ")?.getOrNull(1) ?: ""
						// Only a non-null address is stored.
						address?.let { shippingInfo ->
							peep.shippingData.set(shippingInfo)
							peep.changeShippingData.set(shippingInfo)
						}
					}
				}
				.addTo(disposeBag)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	// -------------------- //
	// region Static Factory//
	// -------------------- //
	companion object Factory {
		fun create(): ShippingSettingFragment {
			return ShippingSettingFragment().apply {
				// The fragment gets an empty arguments bundle.
				this.arguments = Bundle()
			}
		}
	}
	// -------------------- //
	// endregion			//
	// -------------------- //
}
