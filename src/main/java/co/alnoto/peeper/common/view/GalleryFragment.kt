/*
 * Shows a grid of images from one of three sources, chosen by fragment arguments: a user's shared
 * images, the current user's shared images, or chat images. onCreateView reads the arguments and
 * inflates one of two layouts. onViewCreated registers header, empty and content layouts with an
 * RxRecyclerBinder, then subscribes the binder, on the main thread, to the rows from
 * GalleryType.loadItems. Each content cell shows its image, drops its id from the viewed user's
 * shared images once the image is deleted or expired, and opens a photo viewer on tap. onResume
 * records the last visited gallery and re-requests the profile after the first resume.
 */
package co.alnoto.peeper.common.view

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.databinding.FullRecyclerBinding
import co.alnoto.peeper.databinding.LayoutEmptyViewBinding
import co.alnoto.peeper.databinding.RatioGalleryImageBinding
import co.alnoto.peeper.databinding.SquareGalleryImageBinding
import co.alnoto.peeper.databinding.WrappedRecyclerBinding
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.GetUserProfileRequest
import co.alnoto.peeper.model.server.MeChatRequest
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.toObservable
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import co.alnoto.peeper.common.view.GalleryType as GalleryIdentifier

class GalleryFragment: PeepFragment() {
    companion object {
        /**
         * Argument keys. The gallery type and fragment style values must be exact enum names,
         * because onCreateView passes them to valueOf. The user id is optional.
         */
        val galleryTypeKey = "galleryType"
        val userIdKey = "userId"
        val fragmentStyleKey = "fragmentStyle"
    }

    enum class GalleryType {
        User,
        Me,
        MeChat;

        /**
         * The !! throws if a type has no entry in GalleryStyle.styles. Its init block fills all
         * three types.
         */
        val style: GalleryStyle get() {
            return GalleryStyle.styles[this]!!
        }

        /**
         * Only User gets a header row, bound to Peep.DataType.User with the friend header layout.
         */
        val headerItem: Pair<Peep.DataType, Int>? get() {
            return when (this) {
                User -> Pair(Peep.DataType.User, R.layout.item_friend_header)
                else -> null
            }
        }

        /**
         * Every type uses the same ratio layout, so content cells normally arrive as
         * RatioGalleryImageBinding.
         */
        val galleryImageLayout: Int get() {
            return R.layout.ratio_gallery_image
        }

        val emptyItem: Pair<Peep.DataType, Int>? get() {
            return when (this) {
                User -> Pair(Peep.DataType.None, R.layout.layout_empty_view)
                Me -> Pair(Peep.DataType.None, R.layout.layout_empty_view)
                MeChat -> Pair(Peep.DataType.None, R.layout.layout_empty_view)
                else -> null
            }
        }

        /**
         * Returns an Observable of (view type, id) rows for the binder. User asserts that the user
         * exists in db.users, and Me asserts that db.me holds a value, so each throws when that
         * data is absent.
         */
        fun loadItems(peepUid: String?): Observable<List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
            val db = App.instance.peeper!!.db
            return when (this) {
                User -> {
                    // The safe call skips loadPokeLevel for a missing user, but the next line's !!
                    // throws in that case.
                    db.users.items()[peepUid]?.loadPokeLevel()

                    db.users.items()[peepUid]!!.sharedImages.observeIds().toObservable().map(HeaderContentMapper(peepUid))
                }
                Me -> {
                    db.me.get()!!.value!!.sharedImages.observeIds().toObservable().map(ContentMapper)
                }
                MeChat -> {
                    db.chatImages.asObservable().map(ChatContentMapper)
                }
                else -> Observable.just(arrayListOf())
            }
        }

        /**
         * Only MeChat sends a request (MeChatRequest). onViewCreated calls this last, after the
         * binder subscription exists.
         */
        fun requestChatGallery() {
            val db = App.instance.peeper!!.db
            when (this) {
                MeChat -> db.peeper.request(MeChatRequest())
                else -> Unit
            }
        }

        //used to map gallery items and user as header
        private class HeaderContentMapper(val peepUid: String?): Function<List<String>, List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
            override fun apply(ids: List<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                return mapWithHeader(ids)
            }

            /**
             * Always puts one Header row keyed by peepUid first, and peepUid must be non-null. For
             * example, ids [a, b] give [Header uid, Content a, Content b], and an empty list gives
             * [Header uid, EmptyGallery uid].
             */
            private fun mapWithHeader(ids: List<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                if (ids.isNotEmpty()) {
                    val headers = listOf(Pair(RxRecyclerBinder.ItemViewType.Header, peepUid!!))
                    return headers.plus(ids.map { (Pair(RxRecyclerBinder.ItemViewType.Content, it)) })
                } else {
                    val headers = listOf(Pair(RxRecyclerBinder.ItemViewType.Header, peepUid!!))
                    return headers.plus(listOf(Pair(RxRecyclerBinder.ItemViewType.EmptyGallery, peepUid)))
                }
            }
        }

        //used to map gallery items
        private object ContentMapper: Function<List<String>, List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
            override fun apply(ids: List<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                return toContentItems(ids)
            }

            /**
             * One Content row per id, in order. An empty list gives no rows at all, not an
             * EmptyGallery row.
             */
            private fun toContentItems(ids: List<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                return ids.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) }
            }
        }

        //used to map chat gallery items
        private object ChatContentMapper: Function<ArrayList<String>, List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
            override fun apply(ids: ArrayList<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                return toChatContentItems(ids)
            }

            /**
             * Same mapping as ContentMapper, but typed for ArrayList input from db.chatImages.
             */
            private fun toChatContentItems(ids: ArrayList<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
                return ids.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) }
            }
        }
    }

    /**
     * Flags passed to setSelectionState on each image cell.
     */
    class GalleryStyle(val showHeader: Boolean, val showAddButton: Boolean) {
        companion object {
            /**
             * Filled once for every GalleryType: User shows header and add button, Me only the
             * header, MeChat neither.
             */
            val styles: MutableMap<GalleryType, GalleryStyle> = mutableMapOf()

            init {
                styles[GalleryType.User] = GalleryStyle(true, true)
                styles[GalleryType.Me] = GalleryStyle(true, false)
                styles[GalleryType.MeChat] = GalleryStyle(false, false)
            }
        }
    }

    enum class FragmentStyle {
        FullRecyclerWithTopBar,
        WrappedGallery,
    }

    /**
     * Holds the inflated layout. It stays null when fragmentStyle matches neither style, and
     * onCreateView then returns null.
     */
    private var binding: ViewDataBinding? = null

    private var fragmentStyle: FragmentStyle? = null
    private var galleryType: GalleryType? = null
    private var peepUid: String? = null

    /**
     * Grid column count. It is also passed as the span of header and empty rows so that they fill
     * a whole row.
     */
    private var columnCount = 3

    /**
     * False until the first onResume, so the first resume, which follows onViewCreated's own load,
     * skips the profile request.
     */
    private var hasResumed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Throws if the arguments or the key are missing, or if the stored name is not a
        // GalleryType.
        galleryType = GalleryType.valueOf(arguments!!.getString(galleryTypeKey)!!)
        // Null when no user id was passed. The User type needs one, because HeaderContentMapper
        // asserts it.
        peepUid = if (arguments!!.containsKey(userIdKey)) arguments!!.getString(userIdKey) else null
        fragmentStyle = FragmentStyle.valueOf(arguments!!.getString(fragmentStyleKey)!!)

        when (fragmentStyle) {
            FragmentStyle.FullRecyclerWithTopBar -> {
                binding = FullRecyclerBinding.inflate(inflater, container, false)
            }
            FragmentStyle.WrappedGallery -> {
                binding = WrappedRecyclerBinding.inflate(inflater, container, false)
            }
            else -> {}
        }
        return binding?.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both layouts must contain recycler_view. Passing disposeBag ties the binder's
        // subscriptions to the fragment's bag.
        val binder = RxRecyclerBinder.createStaggeredGrid(view!!.findViewById<RecyclerView>(ViewIds.Id.recycler_view), disposeBag, columnCount)

        // Non-null local copy that the cell callback below captures.
        val galleryType = this.galleryType!!

        val headerItem = galleryType.headerItem
        if (headerItem != null) {
            binder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Header, headerItem.first), headerItem.second).setSpan(columnCount)
        }

        val emptyItem = galleryType.emptyItem
        if (emptyItem != null) {
            binder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.EmptyGallery, emptyItem.first), emptyItem.second).setSpan(columnCount)
        }

        // Runs for each bound Content or EmptyGallery cell. it.label is the row's id string from
        // the mapper.
        binder.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Content, Peep.DataType.Image), galleryType.galleryImageLayout).setCallback {
            val vb = it.binding
            val id = it.label

            if (vb is SquareGalleryImageBinding) {
                val image = peep.getImage(id)
                vb.setSelectionState(galleryType.style)
                vb.item = image
                // Only deleted or expired states pass. The image id is then removed from the
                // shared images of the user whose gallery this is.
                vb.item?.state?.asObservable()?.filter(DeletedOrExpiredFilter)?.subscribe { _ ->
                    peep.users.items()[this.peepUid]?.sharedImages?.removeId(id)
                }?.addTo(disposeBag)
                RxView.clicks(vb.root).subscribe { _ ->
                    val ids = binder.getStringsForType(RxRecyclerBinder.ItemViewType.Content)
                    val startPos = ids.indexOf(id)
                    activity!!.startActivity(NewPhotoViewerActivity.newIntent(activity as PeepBaseActivity, image.owner, ArrayList(ids), startPos))
                }
            } else if (vb is RatioGalleryImageBinding) {
                val image = peep.getImage(id)
                vb.setSelectionState(galleryType.style)
                vb.mediaItem = image
                // Same removal as the square cell, filtered with DeletedOrExpiredFilter2.
                vb.mediaItem?.state?.asObservable()?.filter(DeletedOrExpiredFilter2)?.subscribe { _ ->
                    peep.users.items()[this.peepUid]?.sharedImages?.removeId(id)
                }?.addTo(disposeBag)
                RxView.clicks(vb.root).subscribe { _ ->
                    val ids = binder.getStringsForType(RxRecyclerBinder.ItemViewType.Content)
                    val startPos = ids.indexOf(id)
                    activity!!.startActivity(NewPhotoViewerActivity.newIntent(activity as PeepBaseActivity, image.owner, ArrayList(ids), startPos))
                }
            } else if (vb is LayoutEmptyViewBinding) {
                // For the User gallery the label of this row is peepUid (see HeaderContentMapper),
                // so this looks up the gallery owner.
                vb.user = peep.getUser(id)
                // Maps this fragment's GalleryType onto the imported GalleryIdentifier that the
                // empty view expects.
                vb.galleryType = when (galleryType) {
                    GalleryType.User -> GalleryIdentifier.FriendGallery
                    GalleryType.Me -> GalleryIdentifier.MyPhotoGallery
                    GalleryType.MeChat -> GalleryIdentifier.MyChatGallery
                    else -> null
                }
                // Lets the empty row span every column, like the span set on its mapping.
                it.makeFullSpan()
            }
        }

        // Each emitted list is bound on the main thread because the binder updates the
        // RecyclerView. The subscription ends with disposeBag.
        galleryType.loadItems(peepUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binder.bind(true))
                .addTo(disposeBag)

        // A decoration is added on each view creation. Any earlier view, and its decorations, are
        // replaced with it.
        view.findViewById<RecyclerView>(ViewIds.Id.recycler_view).addItemDecoration(GalleryItemDecoration(context!!))

        galleryType.requestChatGallery()
    }

    override fun onResume() {
        super.onResume()

        // Records the gallery as last visited only when it belongs to another user, not to
        // peeper.uid.
        peepUid?.let {
            if (it != peeper.uid) {
                peeper.updateLastUserGalleryVisited(it)
            }
        }

        if (hasResumed) {
            // Runs on every resume after the first, to refresh the profile shown in this gallery.
            peeper.request(GetUserProfileRequest(peepUid ?: ""))
        } else {
            hasResumed = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
