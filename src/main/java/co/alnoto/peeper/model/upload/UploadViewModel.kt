/*
 * Holds the settings and progress of one share operation and runs it against PeepServer in one of
 * four modes chosen at construction. startUpload dispatches on mode: three modes send a single
 * request and turn its success or error into status, while Upload mode runs a state machine. In
 * Upload mode, status changes are observed on the server's image upload scheduler, and
 * UploadStatusHandler steps pending → preparing → prepared → uploading by sending a PlanUpload
 * request and then one ImageUploadRequest per asset. A second pipe watches uploadedFlags and sets
 * finished once no flag is false, and both error and finished clear the shared disposables, ending
 * both pipes. uploadId, uploadedImageIds, feedAdded and openChatRoomId are written from async
 * callbacks, so read them only after status settles.
 */
package co.alnoto.peeper.model.upload

import android.content.Context
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.User
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.PeepServer
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.CreateOpenChattingRequest
import co.alnoto.peeper.model.server.ImageUploadRequest
import co.alnoto.peeper.model.server.OpenChattingPhotoChangeRequest
import co.alnoto.peeper.model.server.PeepError
import co.alnoto.peeper.model.server.PeepInternalLogicError
import co.alnoto.peeper.model.server.PeepJavaError
import co.alnoto.peeper.model.server.PlanUploadRequest
import co.alnoto.peeper.model.server.ReshowRequest
import co.alnoto.peeper.model.server.chats.CreateOpenChattingresponse
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class UploadViewModel {
    enum class UploadMode {
        Upload,
        Reshow,
        OpenChatting,
        OpenChattingChangePhoto,
    }

    /**
     * Generated once per instance, when the object is created.
     */
    val identifier: String = CommonUtils.generateId()
    /**
     * Only the Reshow constructor gives this a value; a plain upload keeps it null.
     */
    val originalImageId : String?

    // Settings
    val sharePermission = ObservableValue2(SharePermission.all)
    val sharedUsers = IdListHolder<User, UserViewModel> (true)
    val assets = ObservableValue2(arrayListOf<Uploadable>())
    /**
     * One entry per asset, reset to all false by startUploadAssets; markUploaded flips entries and
     * the finish pipe counts the false ones.
     */
    val uploadedFlags = ObservableValue2<ArrayList<Boolean>>(arrayListOf())
    val expirySeconds = ObservableValue2<Int>(21600) // six hours
    val chatEnabled = ObservableValue2<Boolean>(true)
    val downloadEnabled = ObservableValue2<Boolean>(false)
    /**
     * Only the no-argument constructor links this to sharePermission; the Reshow constructor
     * leaves it at its default.
     */
    val sharingAll = ObservableValue2<Boolean>(false)
    val message = ObservableValue2<String>("") // file comment

    // Reshare and Upload Mode
    var mode = ObservableValue2<UploadMode>(UploadMode.Upload)
        private set

    // Status
    val status = ObservableValue2<UploadState>(UploadState.pending)
    /**
     * Always assigned before status is set to error, so anything reacting to the error state can
     * read it.
     */
    var error : PeepError? = null

    // Working Variables
    val disposables = SubscriptionBag()
    /**
     * Filled from the PlanUpload request once it succeeds; every ImageUploadRequest is built with
     * it.
     */
    var uploadId : String? = null // set by async operation
    // Following variables are bi-directional
    // out - finish notification
    // in - parameter
    val uploadedImageIds = ArrayList<String>()
    /**
     * Taken only from the response for asset 0, and falls back to 0 when the response carries no
     * value.
     */
    var feedAdded : Int = 0
    /**
     * Read as input by the photo-change mode (an empty string is sent when null) and written as
     * output by OpenChatting.
     */
    var openChatRoomId : String? = null // set by async operation

    constructor() {
        mode.set(UploadMode.Upload)

        this.originalImageId = null

        // distinctUntilChanged keeps repeated sets of the same permission from re-setting
        // sharingAll; because this subscription sits in disposables, clearing them after an upload
        // also ends this link.
        sharePermission.asObservable().distinctUntilChanged().subscribe { shareMode ->
            sharingAll.set(shareMode == SharePermission.all)
        } addToBag disposables
    }

    /**
     * Chat and download flags are copied once from the original image here; later changes on the
     * original are not followed.
     */
    constructor(originalImage: SharedImageViewModel) {
        mode.set(UploadMode.Reshow)

        originalImageId = originalImage.id

        sharePermission.set(SharePermission.all)
        downloadEnabled.set(originalImage.downloadEnabled.get())
        chatEnabled.set(originalImage.chatEnabled.get())
    }

    /**
     * Returns at once; the outcome shows up only through status and error.
     */
    fun startUpload(context: Context, server: PeepServer) {
        when (this.mode.value) {
            UploadMode.Upload -> {
                startUploadAssets(context, server)
            }
            UploadMode.Reshow -> {
                startReshow(context, server)
            }
            UploadMode.OpenChatting -> {
                startOpenChatting(context, server)
            }
            UploadMode.OpenChattingChangePhoto -> {
                startOpenChattingPhotoChange(context, server)
            }
        }
    }

    fun addAsset(asset: Uploadable) {
        // Assets are deduplicated by hash: adding a second asset whose hash matches one already
        // listed does nothing and sends no change notification.
        if (assets.value.firstOrNull {it.hash==asset.hash} == null) {
            assets.value.add(asset)
            assets.notifyChange()
        }
    }

    /**
     * index must lie within uploadedFlags, which is sized only in startUploadAssets; on the
     * initial empty list any index throws. notifyChange is what feeds the finish pipe.
     */
    fun markUploaded (index: Int) {
        uploadedFlags.value[index] = true
        uploadedFlags.notifyChange()
    }

    private fun startOpenChattingPhotoChange(context: Context, server: PeepServer) {
        this.status.value = UploadState.uploading

        // Only the first asset is sent; first() throws on an empty asset list.
        val request = OpenChattingPhotoChangeRequest(context, assets.get().first(), openChatRoomId ?: "")

        val handler = ResponseHandler.create(request)
            .setSuccessHandler {
                status.value = UploadState.finished
            }
            .setErrorHandler {
                this.error = it
                status.value = UploadState.error
            }
            .setCompleteHandler {
                // Clearing here removes subscriptions such as the sharePermission link; the
                // request subscription below is not placed in the bag.
                this.disposables.clear()
            };

        server.request(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler)
    }

    private fun startOpenChatting(context: Context, server: PeepServer) {
        this.status.value = UploadState.uploading

        val request = CreateOpenChattingRequest(context, assets.get().first())

        val handler = ResponseHandler.create(request)
                .setSuccessHandler {
                    // The room id is stored only when the result data has the expected type;
                    // otherwise status still becomes finished with openChatRoomId unchanged.
                    it.result?.let { result ->
                        if (result.data is CreateOpenChattingresponse) {
                            this.openChatRoomId = result.data.openChatRoomId
                        }
                    }

                    status.value = UploadState.finished
                }
                .setErrorHandler {
                    this.error = it
                    status.value = UploadState.error
                }
                .setCompleteHandler {
                    this.disposables.clear()
                };

        server.request(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler)
    }

    private fun startReshow(context: Context, server: PeepServer) {
        this.status.value = UploadState.uploading

        // The request is given this view model itself rather than separate values.
        val request = ReshowRequest(this)

        val handler = ResponseHandler.create(request)
                .setSuccessHandler {
                    status.value = UploadState.finished
                }
                .setErrorHandler {
                    this.error = it
                    status.value = UploadState.error
                }
                .setCompleteHandler {
                    this.disposables.clear()
                };

        server.request(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler)
    }

    /**
     * Reacts to each status change in Upload mode; every state it sets comes back through the
     * status pipe, which is how one step triggers the next.
     */
    private inner class UploadStatusHandler (private val server: PeepServer,
                                             private val context: Context): Consumer<UploadState>{
        override fun accept(state: UploadState) {
            when (state) {
                UploadState.pending -> {
                    // Moving off pending first means a repeated pending emission cannot plan the
                    // upload twice while the request is in flight.
                    this@UploadViewModel.status.value = UploadState.preparing

                    Logger.infoTagged(FeatureFlag.ImageUploader, "Sending PlanUpload to server")

                    val planUploadRequest = PlanUploadRequest(this@UploadViewModel)
                    server.request(planUploadRequest)
                            .observeOn(server.imageUploadScheduler)
                            .toFlowable(BackpressureStrategy.BUFFER)
                            .subscribe(
                                    {
                                        Logger.infoTagged(FeatureFlag.ImageUploader, "PlanUpload response /w : " + it.isSuccess)
                                        if (it.isSuccess) {
                                            // The id is read from the request object after success
                                            // and is required for every image upload that follows.
                                            this@UploadViewModel.uploadId = planUploadRequest.uploadId!!
                                            status.value = UploadState.prepared
                                        } else {
                                            this@UploadViewModel.error = it.error
                                            status.value = UploadState.error
                                        }
                                    },
                                    {
                                        this@UploadViewModel.error = PeepJavaError(it)
                                        status.value = UploadState.error
                                    }
                            ) addToBag this@UploadViewModel.disposables
                }
                UploadState.prepared -> {
                    Logger.infoTagged(FeatureFlag.ImageUploader, "Prepared. Uploading Images.")
                    // All image uploads are started in this loop without waiting for one another,
                    // so their responses can arrive in any order.
                    assets.value.forEachIndexed { index, asset ->
                        if (asset.getImageToUploadSync(context, 800) == null || this@UploadViewModel.uploadId == null) {
                            Logger.infoTagged(FeatureFlag.ImageUploader, "Uploading image error => Failed to encode image to upload")
                            this@UploadViewModel.error = PeepInternalLogicError("Failed to encode asset image to upload.")
                            status.value = UploadState.error
                        } else {
                            val imageUploadRequest = ImageUploadRequest(context, asset, this@UploadViewModel.uploadId!!, message.value)

                            Logger.infoTagged(FeatureFlag.ImageUploader, "Uploading asset ($index)")
                            server.request(imageUploadRequest)
                                    .observeOn(server.imageUploadScheduler)
                                    .toFlowable(BackpressureStrategy.BUFFER)
                                    .subscribe(
                                            {
                                                Logger.infoTagged(FeatureFlag.ImageUploader, "Uploading asset ($index) finished => " + it.isSuccess)
                                                if (it.isSuccess) {
                                                    // Only the response for the first asset decides
                                                    // feedAdded, even if it arrives after the others.
                                                    if (index == 0)
                                                        this@UploadViewModel.feedAdded = it.response.get()?.result?.data?.feedAdded ?: 0
                                                    this@UploadViewModel.markUploaded(index)
                                                    // The first key of the returned image map is
                                                    // recorded; ids are appended in arrival order, so
                                                    // with assets A and B finishing as B then A the list
                                                    // is [B's id, A's id].
                                                    it.response.get()?.result?.data?.image?.keys?.first()?.let {
                                                        uploadedImageIds.add(it)
                                                        Logger.infoTagged(FeatureFlag.ImageUploader, "Image Upload Id : ", it)
                                                    }
                                                } else {
                                                    this@UploadViewModel.error = it.error
                                                    status.value = UploadState.error
                                                }
                                            },
                                            {
                                                this@UploadViewModel.error = PeepJavaError(it)
                                                status.value = UploadState.error
                                            }
                                    )
                        }
                    }// ForEachIndex

                    // The move to uploading happens only if nothing in the loop set error or the
                    // finish pipe already set finished, so a terminal state is never overwritten.
                    if (status.value == UploadState.prepared)
                        status.value = UploadState.uploading
                }
                // Clearing disposables stops both the finish pipe and this status pipe, so nothing
                // reacts to later status changes.
                UploadState.error, UploadState.finished -> {
                    Logger.infoTagged(FeatureFlag.ImageUploader, "Uploading image finished => " + state.name) // Finished && Error both lands here

                    this@UploadViewModel.disposables.clear()
                }
                else -> {}
            }
        }
    }

    private fun startUploadAssets (context: Context, server: PeepServer) {
        // An empty asset list fails immediately, before any pipe is set up.
        if (this.assets.value.size == 0) {
            this.error = PeepInternalLogicError("asset list to upload size == 0")
            status.value = UploadState.error
            return
        }

        // One false per asset: three assets give [false, false, false].
        this@UploadViewModel.uploadedFlags.value = ArrayList(this@UploadViewModel.assets.value.map { false })

        // Set up Uploaded-check pipe
        this@UploadViewModel.uploadedFlags.asObservable().toFlowable(BackpressureStrategy.LATEST)
                        .observeOn(server.imageUploadScheduler)
                        .map (UnuploadedCounter)
                        .filter (ZeroPredicate)
                        .take(1)
                        .subscribe ({
                            this@UploadViewModel.status.value = UploadState.finished
                        }) addToBag this@UploadViewModel.disposables

        // Upload flow
        this@UploadViewModel.status
                        .asObservable()
                        .observeOn(server.imageUploadScheduler)
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribe(UploadStatusHandler(server, context)) addToBag this@UploadViewModel.disposables
    }

    /** Internal Classes */
    private object ZeroPredicate : Predicate<Int> {
        override fun test(t: Int): Boolean {
            return t == 0
        }
    }
    /**
     * Counts assets not yet uploaded: [true, false, false] gives 2, and [true, true] gives 0.
     */
    private object UnuploadedCounter : Function<ArrayList<Boolean>, Int> {
        override fun apply(t: ArrayList<Boolean>): Int {
            var counter = 0
            t.forEach {
                if (it == false) counter++
            }

            return counter
        }
    }
}
