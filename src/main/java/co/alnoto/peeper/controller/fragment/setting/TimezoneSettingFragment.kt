/*
 * Lists city time zones under a find cell. runOnce loads the zone list and sets the search text to
 * empty. combineLatest then rebuilds the items whenever either findTimezone or timezoneList
 * changes. Search text comes back through selectionRelay: the find cell's UISearchTextChange
 * events, subscribed in onViewCreated, are written to peep.findTimezone, which triggers a new
 * emission. With a null relay, nothing writes to findTimezone, so the list stays unfiltered after
 * runOnce.
 */
package co.alnoto.peeper.controller.fragment.setting

import android.os.Bundle
import android.view.View
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.editprofile.RxSettingTimeZoneCell
import co.alnoto.peeper.controller.editprofile.RxSettingTimeZoneFinderCell
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TimezoneSettingFragment: ReloadableListFragment() {

	override fun sourceObservable(): Observable<List<PeepListItem>> {
		return Observables.combineLatest(peep.findTimezone.changes, peep.timezoneList.changes) { findTextNullable, timezoneDataNullable ->
			val items = mutableListOf<PeepListItem>()

			// Add a find cell
			items.add(RxSettingTimeZoneFinderCell(selectionRelay))

			// filter out options as the user types
			val findText = findTextNullable.value
			val timezoneData = timezoneDataNullable.value
			// If either value is null, only the find cell is shown. The match ignores case, so
			// "tok" keeps "Tokyo", and a zone with a null city always stays.
			val filteredData = when {
				findText != null && timezoneData != null ->
					timezoneData.filter { data -> data.city?.contains(findText, ignoreCase = true) ?: true }
				else -> listOf()
			}
			// Each zone cell gets the same relay the find cell reports to.
			items.addAll(filteredData.map { data -> RxSettingTimeZoneCell(this, data, selectionRelay) })

			items
		}
	}

	override fun cellStyles(): List<RxRecyclerCellStyle> {
		return listOf(
				RxSettingTimeZoneCell.createModel(),
				RxSettingTimeZoneFinderCell.createModel()
		)
	}

	override fun runOnce() {
		super.runOnce()
		peep.updateTimezoneList(CityTimeZones.getTimeZones())
		// An empty string is contained in every city name, so the first emission after this shows
		// every zone.
		peep.findTimezone.set("")
	}

	override fun onViewCreated(v: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)

		// Only UISearchTextChange is acted on, and other events on the relay are ignored. The
		// subscription is disposed with disposeBag.
		selectionRelay?.run {
			subscribe { event ->
				when(event) {
					is RxSettingTimeZoneFinderCell.UISearchTextChange -> {
						peep.findTimezone.set(event.text)
					}
				}
			}?.addTo(disposeBag)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	// ------------ //
	// region State //
	// ------------ //
	private var selectionRelay: PublishSubject<PeepUiEvent>? = null
	// ------------ //
	// endregion    //
	// ------------ //

	// -------------------- //
	// region Static Factory//
	// -------------------- //
	companion object Factory {
		/**
		 * The relay must be passed explicitly, but it may be null.
		 */
		fun create(selectionRelay: PublishSubject<PeepUiEvent>?): TimezoneSettingFragment {
			return TimezoneSettingFragment().apply {
				this.selectionRelay = selectionRelay
			}
		}
	}
	// -------------------- //
	// endregion			//
	// -------------------- //
}
