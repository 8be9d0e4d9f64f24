/*
 * Shows a discovery screen as one list: a users row, an optional banner, gallery images and a
 * trailing progress cell, rebuilt from three observable values whenever any of them changes.
 * DiscoveryLogic drives loading. The fragment sends it UI events for entering, pull-to-refresh and
 * reaching the end of the list. The logic calls Server, which wraps peeper requests in
 * Observables, and reports back through the Listener, which updates the observable values and the
 * hasNext flag. isLoading is shared: the fragment sets it true before sending a reload event, and
 * the logic's state stream overwrites it.
 */
package co.alnoto.peeper.controller.fragment.discovery

import android.os.Build
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.discovery.DiscoveryBannerCell
import co.alnoto.peeper.controller.discovery.DiscoveryGalleryCell
import co.alnoto.peeper.controller.discovery.DiscoveryProgressCell
import co.alnoto.peeper.controller.discovery.DiscoveryUsersCell
import co.alnoto.peeper.databinding.FragmentDiscoveryBinding
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.PeepThrowable
import co.alnoto.peeper.model.server.discovery.GetAdditionalDiscoveryImageRequest
import co.alnoto.peeper.model.server.discovery.GetAdditionalDiscoveryImageResponse
import co.alnoto.peeper.model.server.discovery.GetDiscoveryRequest
import co.alnoto.peeper.model.server.discovery.GetDiscoveryResponse
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.unwrap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscoveryFragment : BaseListFragment(false, true) {

    private val server = Server(peeper)
    private val logic = DiscoveryLogic()

    private val discoveryUsers = ObservableValue<List<String>>(null)
    private val discoveryImages = ObservableValue<List<String>>(null)
    private val discoveryBanner = ObservableValue<String?>(null)

    private var hasNext = true
    /**
     * URL opened as a ranking web view on a right tap; it keeps its previous value when a response
     * has no ranking.
     */
    private var discoveryRanking: String? = null
    private var discoveryBannerWebLink: String? = null

    /**
     * Starts true, so refresh and scroll paging stay blocked until the logic's state stream first
     * reports.
     */
    private var isLoading = true

    /**
     * hasNext is read only when the combiner runs; flipping it alone does not rebuild the list, so
     * listeners set it before assigning the observable values that trigger a rebuild.
     */
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return Observables.combineLatest(
            discoveryUsers.changes.unwrap().distinctUntilChanged(),
            discoveryBanner.changes,
            discoveryImages.changes.unwrap().distinctUntilChanged()
        ) { users, banner, images ->
            Logger.debug(DEBUG_TAG, "sourceObservable users.size : ${users.size}")
            Logger.debug(DEBUG_TAG, "sourceObservable images.size : ${images.size}")
            val ret = ArrayList<PeepListItem>()
            ret.add(DiscoveryUsersCell(this, users))
            // The banner cell is added only when both the banner resource and its web link are
            // set.
            banner.value?.let { bannerResource ->
                discoveryBannerWebLink?.let {
                    ret.add(DiscoveryBannerCell(this, bannerResource, it))
                }
            }
            // The index i counts within the images only, not list positions; the users cell and
            // any banner come first.
            ret.addAll(images.mapIndexed { i, v -> DiscoveryGalleryCell(this, v, i) })
            // With 10 images, a banner and hasNext true, the list holds 1 + 1 + 10 + 1 = 13 items,
            // the progress cell last.
            if (hasNext) {
                ret.add(DiscoveryProgressCell())
            }

            ret
        }
    }

    override fun adapter(): CellAdapter {
        return CellAdapter.create(requireView().findViewById(ViewIds.Id.recycler), disposeBag, 3)
    }

    /**
     * One style for each of the four cell types that sourceObservable emits.
     */
    override fun cellStyles(): ArrayList<RxRecyclerCellStyle> {
        return arrayListOf<RxRecyclerCellStyle>(
            DiscoveryUsersCell.createCell(),
            DiscoveryGalleryCell.createCell(),
            DiscoveryBannerCell.createCell(),
            DiscoveryProgressCell.createCell()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Replaces binding with the discovery layout after the base class has run its own
        // onCreateView.
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false)
        return (binding as? FragmentDiscoveryBinding)?.let { view ->
            view.refresh?.setOnRefreshListener(refreshListener)
            view.recycler?.addOnScrollListener(scrollListener)

            // The state subscription is made before EnterUiEvent is sent, so the subscriber is
            // already in place while the enter event is handled.
            logic.run(server, listener)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    isLoading = state.isLoading

                    view.root.isEnabled = state.isEnableControl
                }.addToDisposeBag(disposeBag)

            logic.onUiEvent(DiscoveryLogic.UiEvent.EnterUiEvent)

            view.root
        }
    }

    override fun onFragmentAppear() {
        // Copies the top bar's background onto the status bar view, only on KitKat and later and
        // only when the activity has both views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarView = activity?.findViewById<View>(R.id.status_bar)
            val topBarView = activity?.findViewById<View>(R.id.top_bar)
            if (topBarView != null && statusBarView != null) {
                statusBarView.background = topBarView.background
            }
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        Logger.debug(DEBUG_TAG, "jei ReloadDiscoveryUiEvent")
        // Ignored while a load runs. hasNext is reset so the progress cell and paging return after
        // the reload.
        if (!isLoading) {
            isLoading = true
            hasNext = true
            logic.onUiEvent(DiscoveryLogic.UiEvent.ReloadDiscoveryUiEvent)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            Logger.debug(DEBUG_TAG, "onScrollStateChanged $isLoading")
            // newState 0 is RecyclerView's idle state. Paging starts only after scrolling stops at
            // the end, with more pages expected and no pull-to-refresh spinning.
            if (!isLoading && newState == 0 && lastItemVisibleFlag && hasNext && !requireView().findViewById<SwipeRefreshLayout>(ViewIds.Id.refresh).isRefreshing) {
                reloadImages()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView == null) {
                return
            }
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = recyclerView.layoutManager!!.itemCount
            val firstVisibleItem = (recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: -1
            val lastVisibleItem = (recyclerView.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: -1
            // Example: 20 items with 6 children from position 14 gives 14 + 6 >= 20, so the flag
            // is true. A list that fits on screen from position 0 gives false, so it never pages.
            lastItemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount && firstVisibleItem != 0 && lastVisibleItem > 2
        }
    }

    /**
     * Written by onScrolled and read by onScrollStateChanged on the next idle state.
     */
    private var lastItemVisibleFlag = false

    private fun reloadImages() {
        Logger.debug(DEBUG_TAG, "jei reloadImages")

        // Same guard as pull-to-refresh, so a second scroll stop during a load sends no duplicate
        // request.
        if (!isLoading) {
            isLoading = true
            logic.onUiEvent(DiscoveryLogic.UiEvent.ReloadDiscoveryImageUiEvent)
        }
    }

    private val listener = object : DiscoveryLogic.Listener {

        override fun onTapLeft() {
            peepActivity.finish()
        }

        override fun onTapRight() {
            discoveryRanking?.let { url ->
                goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.RankingWebview, url))
            }
        }

        override fun onLoadedDiscovery(discoveryResponse: IDiscoveryResponse) {
            Logger.debug(DEBUG_TAG, "onLoadedDiscovery")
            // hasNext changes only when the response carries hasMore; otherwise the previous value
            // stands.
            discoveryResponse.discoveryImage?.hasMore?.let { hasNext = it }
            // Emits an empty list before the new one. If the response has no images, the value
            // ends null and onLoadedDiscoveryImage then skips appending.
            discoveryImages.value = arrayListOf()
            discoveryUsers.value = discoveryResponse.discoveryUser?.list
            discoveryImages.value = discoveryResponse.discoveryImage?.discoveryImage
            discoveryResponse.ranking?.webLink?.let { webLink ->
                discoveryRanking = webLink
            }
            // Only the first banner is used. Its link is stored before the resource is assigned,
            // so the rebuild that the banner change triggers already sees the link.
            discoveryResponse.banners?.firstOrNull()?.let {
                discoveryBannerWebLink = it.webLink
                discoveryBanner.value = it.resource_l
            }
            setLoaded()
        }

        override fun onLoadedDiscoveryImage(imageResponse: IAdditionalDiscoveryImageResponse) {
            Logger.debug(DEBUG_TAG, "onLoadedDiscoveryImage")
            imageResponse.discoveryImage?.hasMore?.let { hasNext = it }
            // Appends into a fresh list so a new value is emitted: 30 existing plus 15 new gives a
            // list of 45.
            imageResponse.discoveryImage?.discoveryImage?.let { images ->
                discoveryImages.value?.let {
                    val mutableImages = arrayListOf<String>()
                    mutableImages.addAll(it)
                    mutableImages.addAll(images)
                    discoveryImages.value = mutableImages
                }
            }
            setLoaded()
        }

        // On failure, hasNext and the loaded lists stay as they were, and only the spinner is
        // stopped after the toast.
        override fun onFailedGetDiscovery(e: Throwable?) {
            Logger.error(DEBUG_TAG, "onFailedGetDiscovery ${e?.toString()}")
            ToastHelper.showToast("${"error occurred"}. ${e?.toString()}")
            setLoaded()
        }

        override fun onFailedGetDiscoveryImage(e: Throwable?) {
            Logger.error(DEBUG_TAG, "onFailedGetDiscoveryImage ${e?.toString()}")
            ToastHelper.showToast("${"error occurred"}. ${e?.toString()}")
            setLoaded()
        }

        override fun onShowLoading() {
            (binding as? FragmentDiscoveryBinding)?.apply {
                // Sets the spinner only when it is not already showing, as during a user-started
                // pull-to-refresh.
                if (!refresh.isRefreshing) {
                    refresh.isRefreshing = true
                }
            }
        }
    }

    /**
     * Stops only the spinner; isLoading is updated by the logic's state stream, not here.
     */
    private fun setLoaded() {
        (binding as? FragmentDiscoveryBinding)?.apply {
            refresh.isRefreshing = false
        }
    }

    // region server
    class Server(val peeper: Peeper) : DiscoveryServer {

        /**
         * Each subscription sends a new GetDiscoveryRequest. Success emits the typed response and
         * completes; an error is turned into a PeepThrowable carrying the server's
         * errorDescription.
         */
        override fun getDiscovery(key: String, idx: Int): Observable<IDiscoveryResponse> {
            return Observable.create { sub ->
                val handler = ResponseHandler<PeepResponse>(true)
                    .setSuccessHandler { (it.result?.data as? GetDiscoveryResponse)?.let { res ->
                        sub.onNext(res)
                        sub.onComplete()
                    }}
                    .setErrorHandler { sub.onError(PeepThrowable(it.errorDescription)) }
                peeper.request(GetDiscoveryRequest(key, idx)).subscribe(handler)
            }
        }

        /**
         * Works like getDiscovery, but sends ct in a GetAdditionalDiscoveryImageRequest for the
         * next page of images.
         */
        override fun getDiscoveryImage(ct: Long): Observable<IAdditionalDiscoveryImageResponse> {
            return Observable.create { sub ->
                val handler = ResponseHandler<PeepResponse>(true)
                    .setSuccessHandler { (it.result?.data as? GetAdditionalDiscoveryImageResponse)?.let { res ->
                        sub.onNext(res)
                        sub.onComplete()
                    }}
                    .setErrorHandler { sub.onError(PeepThrowable(it.errorDescription)) }
                peeper.request(GetAdditionalDiscoveryImageRequest(ct)).subscribe(handler)
            }
        }
    }
    // endregion

    companion object {
        /**
         * Creates the fragment with no arguments; all its data is loaded once the view is created.
         */
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }
}
