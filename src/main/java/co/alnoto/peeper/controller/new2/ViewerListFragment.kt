/*
 * Shows a list of the users who may see one shared image. The list has a header row that describes
 * the image's share permission, and a title that counts the permitted viewers. onCreateView reads
 * the image id from the arguments and inflates the binding, then onViewCreated calls setupList,
 * which registers row layouts on an RxRecyclerBinder and feeds it the id list built by
 * observeViewers. Each user row binds a confirmed-image flag, a throttled name tap that runs a
 * view-check request, and an avatar tap that opens a mini profile. Row subscriptions are kept per
 * row root view and cleared on rebind, while fragment-wide ones go into disposeBag.
 */
package co.alnoto.peeper.controller.new2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.FullListWithTabbarBinding
import co.alnoto.peeper.databinding.ItemViewerListBinding
import co.alnoto.peeper.databinding.ItemViewerListHeaderBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.ConfirmedImageModel
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.ViewCheckRequest
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogBuilder
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.RxRecyclerBinder.Item
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType.Content
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType.Header
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.observeValue
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.runDelayed
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ViewerListFragment : PeepFragment() {

    /**
     * Assigned in onCreateView, so setupList and bindTitle must only run after it, or the lateinit
     * access throws.
     */
    private lateinit var binding: FullListWithTabbarBinding
    /**
     * Stays null until onCreateView reads the argument; setupList and observeViewers force it with
     * !!, so a fragment built without an image id throws once the list is set up.
     */
    private var imageId: String? = null
    /**
     * One CompositeDisposable per row root view. Recycled views come back bound to a different
     * user, so each bag is cleared before new subscriptions are added, and the old user's
     * listeners stop firing.
     */
    private val rowDisposables = HashMap<View, CompositeDisposable>()

    /**
     * Relies on view!! and binding, so it is only valid from onViewCreated onward.
     */
    fun setupList() {
        val recyclerView: RecyclerView = view!!.findViewById(ViewIds.id.full_list_recycler_view)

        val binder = RxRecyclerBinder.createLinear(recyclerView, disposeBag)

        val me = peep.me
        val image = peep.getImage(imageId!!)

        // Rewrites the title every time the current user emits. If there is no user yet, the count
        // shown is 0 rather than a permitted-viewer count.
        me.observeValue()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val user = it.value?.value
                    if (user == null) {
                        binding.bindTitle(getString(R.string.ViewerList_ViewerTarget, 0))
                    } else {
                        binding.bindTitle(getString(R.string.ViewerList_ViewerTarget, image.countPermitted(user)))
                    }
                }.addTo(disposeBag)

        // Header items use the header layout. The callback set on the content mapping below also
        // checks for the header binding type.
        binder.mapItem(Item(Header, Peep.DataType.Image), R.layout.item_viewer_list_header)

        binder
                .mapItem(Item(Content, Peep.DataType.User), R.layout.item_viewer_list)
                .setCallback { item ->
                    val binding = item.binding
                    // For content rows the label is the user id taken from observeViewers' pairs;
                    // for the header it is the image id.
                    val id = item.label

                    if (binding is ItemViewerListHeaderBinding) {
                        binding.descText.text = getString(
                                when (image.permission.get()!!) {
                                    SharePermission.all -> {
                                        R.string.ViewerList_ViewerListDescriptionAll
                                    }
                                    SharePermission.friends -> {
                                        R.string.ViewerList_ViewerListDescriptionFriends
                                    }
                                    SharePermission.selectedFriends -> {
                                        R.string.ViewerList_ViewerListDescriptionSelective
                                    }
                                    SharePermission.group -> {
                                        R.string.ViewerList_ViewerListDescriptionGroup
                                    }
                                })
                    } else if (binding is ItemViewerListBinding) {
                        val userViewModel = peeper.getUser(id)
                        // getOrPut keeps a single bag per recycled view, and clear() drops the
                        // subscriptions from that view's previous binding.
                        val rowBag = rowDisposables.getOrPut(binding.root) { CompositeDisposable() }
                        rowBag.clear()

                        binding.viewer = userViewModel
                        // Reset before the async query emits, so a recycled row does not briefly
                        // show the previous user's confirmed state.
                        binding.setConfirmedImage(null)
                        binding.unTextView.text = getString(R.string.peep_id_with_at, userViewModel.username.get())

                        // confirmed image check.
                        PeepRealmQueryBuilder(peeper.realm).observeConfirmImage(id, imageId!!)
                                .distinctUntilChanged()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    binding.setConfirmedImage(ConfirmedImageModel(it))
                                }
                                .let { rowBag.add(it) }


                        // setup viewcheck listener.
                        RxView.clicks(binding.nameText)
                                .throttleFirst(3, TimeUnit.SECONDS)
                                .switchMap {
                                    // A missing flag or true skips the guide and proceeds. False
                                    // shows the guide dialog; choosing View stores true so the
                                    // guide never shows again, and Cancel emits false, which ends
                                    // the tap with no request.
                                    val guideViewCheck = peeper.persist.read<Boolean>(Persist.key.guideViewCheck)
                                    if (guideViewCheck != null) {
                                        if (!guideViewCheck) {
                                            ConfirmDialog(peepActivity, "", getString(R.string.ViewCheck_GuideText),
                                                    DialogButton.View, DialogButton.Cancel)
                                                    .show().map {
                                                        if (it == DialogButton.View) {
                                                            peeper.persist.set(Persist.key.guideViewCheck, true)
                                                            true
                                                        } else {
                                                            false
                                                        }
                                                    }
                                        } else {
                                            Observable.just(true)
                                        }
                                    } else {
                                        Observable.just(true)
                                    }
                                }
                                .subscribe {
                                    if (it) {
                                        val myInfo = me.get().value
                                        if (myInfo != null) {
                                            val freeFeedCount = myInfo.freeFeedCount.get()
                                            val feedCount = myInfo.paidFeedCount.get()

                                            // Free and paid counts are summed. For example, 0 free
                                            // plus 2 paid gives 2 and sends the request, while 0
                                            // plus 0 shows the empty-feed dialog instead.
                                            if (freeFeedCount + feedCount > 0) {
                                                // The expired flag is read from the database image
                                                // state at tap time and sent with the request.
                                                val isExpired = peeper.db.getImage(imageId!!).state.value == SharedImageViewModel.ImageStatus.expired
                                                val request = ViewCheckRequest(imageId!!, id, isExpired)
                                                val responseHandler = ResponseHandler.create(request)
                                                        .setSuccessHandler {
                                                            // A missing read count is treated as 0. Any positive
                                                            // count selects the checked icon and text, and 0
                                                            // selects the not-checked ones.
                                                            val readCount = request.readCount.value ?: 0
                                                            runDelayed {
                                                                // The response can arrive after the fragment is
                                                                // detached, so the dialog is only built while it is
                                                                // still added and has an activity.
                                                                if (!isAdded || activity == null) return@runDelayed
                                                                val root = activity.findViewById<View>(R.id.root) as ViewGroup
                                                                val ctx = activity as Context
                                                                val layout: View = LayoutInflater.from(ctx).inflate(R.layout.dialog_view_check, root, false)
                                                                layout.findViewById<ImageView>(ViewIds.id.iconImageView).setImageResource(if (readCount > 0) R.drawable.view_check else R.drawable.view_n_check)
                                                                layout.findViewById<TextView>(ViewIds.id.text).text = getString(if (readCount > 0) R.string.ViewerList_ViewCheck_Result_Checked else R.string.ViewerList_ViewCheck_Result_NotChecked, userViewModel.fullName.get())

                                                                DialogBuilder(peepActivity)
                                                                        .setView(layout)
                                                                        .show()
                                                            }
                                                        }
                                                        .setErrorHandler { ToastHelper.showToast(it.errorDescription) }

                                                // The response is delivered on the main thread to
                                                // responseHandler, which runs either the success
                                                // handler or the error toast.
                                                peeper.request(request)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(responseHandler)
                                            } else {
                                                // This dialog's subscription goes into disposeBag,
                                                // not the row bag, so it lasts as long as the
                                                // fragment's view.
                                                ConfirmDialog(peepActivity, "", getString(R.string.ViewCheck_EmptyFeedText), DialogButton.Ok, null)
                                                        .show()
                                                        .subscribe()
                                                        .addTo(disposeBag)
                                            }
                                        }
                                    }
                                }.let { rowBag.add(it) }


                        // click user.
                        val viewer = binding.viewer
                        // The status is read once at bind time and is not observed, so the avatar
                        // tap is only wired if the viewer was Normal then.
                        if (viewer != null && viewer.status.get() == ShareStatus.Normal) {
                            RxView.clicks(binding.avatar)
                                    .subscribe {
                                        val profileFragment = MiniProfileFragment.newInstance(viewer.userId, true)
                                        // Added on top of the root container and put on the back
                                        // stack, so pressing back returns to this list.
                                        activity.supportFragmentManager.beginTransaction()
                                                .add(R.id.root, profileFragment)
                                                .addToBackStack(null)
                                                .commit()

                                    }
                                    .let { rowBag.add(it) }
                        }
                    }
                }


        // Each distinct id list is logged and then handed to the binder, which renders the rows.
        observeViewers(imageId)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { logError(">> $it") }
                .subscribe(binder.bind())
                .addTo(disposeBag)
    }

    /**
     * Emits the rows as ordered (type, id) pairs with the header first. Nested switchMaps rebuild
     * the source whenever the image or its permission changes. For selectedFriends the ids are the
     * image's tags; otherwise they are the friend list ids. For example, tags ["a","b"] give
     * [(Header,img),(Content,"a"),(Content,"b")].
     */
    fun observeViewers(imageId: String?): Observable<List<Pair<ItemViewType, String>>> {
        // The database comes from the app-wide peeper, while the null branch below makes its
        // requests through this fragment's peeper.
        val peeper = App.instance.peeper!!
        val db = peeper.db
        return db.peeper.observeImage(imageId!!).switchMap { image ->
            image.permission.observeValue().switchMap { permission ->
                when (permission.value) {
                    SharePermission.selectedFriends -> {
                        // Wrapped in a ValueBox so this branch has the same element type as the
                        // observeIds branch.
                        image.tags.asObservable().map { ValueBox<MutableList<String>?>(it) }
                    }
                    else -> {
                        db.friendList.observeIds()
                    }
                }
            }.map {
                val viewers = it.value
                // When the source value is null, friends and peepings cursor requests are fired
                // and only the header row is emitted until a non-null id list arrives.
                if (viewers == null) {
                    this@ViewerListFragment.peeper.request(CursorRequest(this@ViewerListFragment.peeper, CursorType.friends))
                    this@ViewerListFragment.peeper.request(CursorRequest(this@ViewerListFragment.peeper, CursorType.peepings))
                    listOf(Pair(Header, imageId))
                } else {
                    listOf(Pair(Header, imageId)) + viewers.map {
                        Pair(Content, it)
                    }
                }
            }
        }
    }

    /**
     * Called on every current-user emission. Each call restyles the header and subscribes one more
     * left-button click, which take(1) ends after its first click by popping this fragment.
     */
    private fun FullListWithTabbarBinding.bindTitle(title: String) {
        // header
        header.findViewById<View>(ViewIds.id.actionbar).setBackgroundResource(R.color.ViewerList_Background)
        header.findViewById<View>(ViewIds.id.actionbar_line).setBackgroundResource(R.color.ViewerList_Background)

        RxView.clicks(header.findViewById<RelativeLayout>(ViewIds.id.actionbar_left))
                .take(1)
                .subscribe {
                    popFragment()
                }
                .addTo(disposeBag)
        header.findViewById<ImageView>(ViewIds.id.actionbar_back_image).setImageResource(R.xml.photo_viewer_close_button)
        header.findViewById<TextView>(ViewIds.id.textview_title).text = title
        // getDimension returns pixels, so the size is applied in pixel units to avoid scaling it
        // twice.
        header.findViewById<TextView>(ViewIds.id.textview_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.Viewer_List_Target_Size))
        header.findViewById<TextView>(ViewIds.id.textview_title).setTextColor(Color.WHITE)
    }

    companion object {
        /**
         * A null imageId leaves the argument out, so onCreateView reads null and setupList later
         * throws on imageId!!.
         */
        fun newInstance(imageId: String?): ViewerListFragment {
            val fragment = ViewerListFragment()
            val bundle = Bundle()
            imageId?.let {
                bundle.putString(argumentKey, it)
            }
            fragment.arguments = bundle
            return fragment
        }

        private var imageIdKey = "imageId"
        /**
         * Exposes the private key so callers and newInstance share the same bundle key string.
         */
        val argumentKey: String
            get() {
                return imageIdKey
            }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before setupList, which forces imageId to be non-null.
        imageId = arguments.getString(argumentKey)
        binding = FullListWithTabbarBinding.inflate(inflater, container, false)
        binding.root.setBackgroundResource(R.color.ViewerList_Background)

        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes every row's listeners when the view goes away. Clearing the map makes a
        // recreated view start with new bags instead of disposed ones.
        rowDisposables.values.forEach { it.dispose() }
        rowDisposables.clear()
    }
}
