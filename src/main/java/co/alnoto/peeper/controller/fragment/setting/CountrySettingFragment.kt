/*
 * Builds a searchable country list. combineLatest pairs the country list, emitted once, with each
 * change of findText, so every change rebuilds the whole item list: a find cell first, then one
 * country cell per match. The find cell is given findText itself, which lets its typing drive new
 * emissions. selectionRelay is set only through create and is passed to every country cell, so a
 * fragment built without a relay hands them null.
 */
package co.alnoto.peeper.controller.fragment.setting

import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.editprofile.RxSettingCountryCell
import co.alnoto.peeper.controller.editprofile.RxSettingFindCell
import co.alnoto.peeper.model.CountryInfo
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CountrySettingFragment : ReloadableListFragment() {

	// ------------ //
	// region State //
	// ------------ //
	private var selectionRelay: PublishSubject<PeepUiEvent>? = null
	/**
	 * Shared with the find cell, so the cell's edits feed the combined stream in sourceObservable.
	 */
	private val findText = ObservableValue2("")
	// ------------ //
	// endregion    //
	// ------------ //

	override fun sourceObservable(): Observable<List<PeepListItem>> {
		return Observables.combineLatest(
				Observable.just(CountryInfo.shared.countries),
				findText.changes
			) { countryList, findStr ->

			val items = arrayListOf<PeepListItem>(RxSettingFindCell(this, findText))

			items.addAll(when {
				// show everything when text empty
				findStr.isEmpty() -> {
					countryList.map {
						RxSettingCountryCell(
							this, it, selectionRelay
						)
					}
				}
				else -> {
					countryList
						.filter {
							// Case-sensitive substring match on the name, or on the text of
							// countryCode. For example, "1" keeps any country whose code text
							// contains 1, such as 1 or 81.
							it.countryName.contains(findStr) ||
									it.countryCode.toString().contains(findStr)
						}
						.map {
					  RxSettingCountryCell(
							  this, it, selectionRelay
						  )
					  }
				}
			})
			items
		}
	}

	override fun cellStyles(): List<RxRecyclerCellStyle> {
		return listOf(
				RxSettingCountryCell.createModel(),
				RxSettingFindCell.createModel()
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	// -------------------- //
	// region Static Factory//
	// -------------------- //
	companion object Factory {
		/**
		 * The relay defaults to null, and the country cells then receive null.
		 */
		fun create(selectionRelay: PublishSubject<PeepUiEvent>? = null): CountrySettingFragment {
			return CountrySettingFragment().apply {
				this.selectionRelay = selectionRelay
			}
		}
	}
	// -------------------- //
	// endregion			//
	// -------------------- //
}
