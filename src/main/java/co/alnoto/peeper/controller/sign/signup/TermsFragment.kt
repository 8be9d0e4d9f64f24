/*
 * This file provides a searchable country picker. Text from the search field goes into
 * searchSubject. That value is combined with CountryInfo.shared.countries through CountryFilter
 * into a list of row labels, and RxRecyclerBinder renders the labels as rows. Each label is a
 * country's index in that list. Tapping a row passes the Country to the most recent
 * SignUpPhoneFragment and pops this screen.
 */
package co.alnoto.peeper.controller.sign.signup

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ItemSelectCountryBinding
import co.alnoto.peeper.databinding.SignUpCountryBinding
import co.alnoto.peeper.model.Country
import co.alnoto.peeper.model.CountryInfo
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class TermsFragment : PeepFragment() {
    companion object {
        fun create(): TermsFragment {
            val contactFragment = TermsFragment()
            return contactFragment
        }
    }

    /**
     * Holds the current search text. It starts as null, is reset to "" in filterCountries, and
     * then follows the field. Both null and "" show every country.
     */
    private val searchSubject = ObservableValue(null as String?)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SignUpCountryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is bound before the search-field subscription, so the field's initial emission
        // from textChanges already reaches the combiner.
        setupCountryList()

        // take(1) completes the stream after the first click, so back pops this fragment only
        // once.
        addToBag(RxView.clicks(requireView().findViewById<Button>(ViewIds.Id.btn_back))
                .take(1)
                .subscribe({
                    popFragment()
                }), disposeBag)

        addToBag(RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.Id.et_find_country))
                .subscribe({ s ->
                    searchSubject.set(s.toString())
                }), disposeBag)

        addToBag(RxView.clicks(requireView().findViewById<RelativeLayout>(ViewIds.Id.rl_btn_cancel))
                .subscribe({
                    // An empty search makes CountryFilter return every index again.
                    searchSubject.set("")
                }), disposeBag)
    }

    fun setupCountryList() {
        val rvSearch = requireView().findViewById<RecyclerView>(ViewIds.Id.lv_select_country)

        val mapper = RxRecyclerBinder.createLinear(rvSearch, disposeBag)
        // There is one mapping, so every row uses the Content type and the item_select_country
        // layout.
        val (dataType, layoutId) = Pair(Peep.DataType.None, R.layout.item_select_country)
        mapper.mapItem(RxRecyclerBinder.Item(ItemViewType.Content, dataType), layoutId)
                .setCallback { viewItem ->

                    when (val binding = viewItem.binding) {

                        is ItemSelectCountryBinding -> {
                            // The row label is the index string produced by CountryFilter, and it
                            // is converted back to look up the Country. For example, label "3"
                            // reads countries[3].
                            val country = CountryInfo.shared.countries[viewItem.label.toInt()]
                            binding.country.text = country.countryName
                            binding.countryCode.text = "+" + country.countryCode

                            binding.item.setOnClickListener {
                                        // The last SignUpPhoneFragment in the activity's fragment
                                        // list receives the choice. If there is none, the
                                        // selection is dropped, but the picker still pops.
                                        activity!!.supportFragmentManager.fragments.filter { fragment ->
                                            fragment is SignUpPhoneFragment
                                        }.lastOrNull()?.let { fragment ->
                                            if (fragment is SignUpPhoneFragment) {
                                                fragment.selectCountry(country)
                                            }
                                        }

                                        popFragment()
                            }

                        }//END Is

                    }//END When

                }

        // distinctUntilChanged skips a search that yields the same index list as before, such as
        // adding a letter that matches the same countries. The list is delivered on the main
        // thread because the binder updates views.
        val combiner = filterCountries()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { model ->
                    logError(">> " + model)
                }

        val binding = mapper.bind()
        // mapper.bind() supplies the consumer that redraws the RecyclerView from each label list.
        addToBag(combiner.subscribe(binding), disposeBag)

    }

    fun filterCountries(): Observable<List<Pair<RxRecyclerBinder.ItemViewType, String>>> {

        searchSubject.set("")

        val e1 = searchSubject.changes
        // Observable.just emits the country list once. After that, combineLatest re-emits only on
        // search changes, filtering that same list each time.
        val e2 = Observable.just(CountryInfo.shared.countries)
        val latestCombiner = Observables.combineLatest(e1, e2, CountryFilter)

        return latestCombiner
    }

    /**
     * CountryFilter is a function object, so it can be passed directly as the combineLatest
     * combiner.
     */
    object CountryFilter : (ValueBox<String?>, ArrayList<Country>) -> List<Pair<RxRecyclerBinder.ItemViewType, String>>
    {
        override fun invoke(e1: ValueBox<String?>, list: ArrayList<Country>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
            val searchValue = e1.value

            val modelArray = ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>>()

            // For no search text, every index is returned in the list's original order.
            return if (searchValue.isNullOrEmpty()) {
                // 검색어 없음
                list.mapIndexed { index, _ ->
                    Pair(ItemViewType.Content, index.toString())
                }
            } else {
                // Names are matched without regard to case first, then the numeric code as text.
                // The else-if adds a country that matches both only once. For example, "an"
                // matches any name containing "an" or "AN", and "1" matches any code whose digits
                // include 1.
                list.forEachIndexed { index, (_, countryCode, countryName) ->
                    if (countryName.contains(searchValue, true) == true) {
                        modelArray.add(Pair(ItemViewType.Content, index.toString()))
                    } else if (countryCode.toString().contains(searchValue, true) == true) {
                        modelArray.add(Pair(ItemViewType.Content, index.toString()))
                    }
                }
                modelArray
            }
        }

    }//END CountryFilter

}
