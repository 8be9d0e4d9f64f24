/*
 * Shows a captured or picked photo full-screen and handles what the user can do with it: share it
 * through an embedded share-option fragment, start a live open chat, change an open chat's photo,
 * or save it to the device. A factory sets the bitmap or media resource, the upload task, the
 * caption, the auto-share flag and the chat mode before the fragment is attached. onViewCreated
 * then wires the click streams and sets up the views for the current mode. Starting an open chat
 * enqueues the task and waits for its first finished or error state before opening the chat screen
 * and finishing the camera activity. Saving reads the stored write-permission state once and asks
 * for permission or offers the settings screen when it is missing. When permission is granted it
 * writes a JPEG on an IO thread, and onActivityResult records the permission state after the
 * settings screen returns.
 */
package co.alnoto.peeper.controller.fragment.camera

import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.calendar.StringUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.chat.OpenChattingActivity
import co.alnoto.peeper.controller.share.photo.ShareOptionFragment
import co.alnoto.peeper.databinding.FragmentCameraPhotoBinding
import co.alnoto.peeper.manager.bindPhotoFullSized
import co.alnoto.peeper.manager.Photo
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.Date

class CameraPhotoFragment : PeepFragment() {

    /**
     * Both creators set fields directly on a new instance, and one of them must be used instead of
     * the constructor, because task and mode are lateinit and onViewCreated reads them.
     */
    companion object Factory {
        fun createWithPhoto(photo: Bitmap,
                            task: UploadViewModel,
                            autoShare: Boolean,
                            caption: String?,
                            mode: ChatMode) = CameraPhotoFragment().apply {
            this.photo = photo
            this.task = task
            this.autoShare = autoShare
            this.caption = caption
            this.mode = mode
        }
        /**
         * Takes a media resource instead of a bitmap. onViewCreated decodes the bitmap from the
         * resource's content URI so that savePhoto still has pixels to write. The defaults give
         * Normal mode with no caption and no auto share.
         */
        fun createWithResource(resource: Photo,
                               task: UploadViewModel,
                               autoShare: Boolean = false,
                               caption: String? = null,
                               mode: ChatMode = ChatMode.Normal)
                = CameraPhotoFragment().apply {
            this.resource = resource
            this.task = task
            this.autoShare = autoShare
            this.caption = caption
            this.mode = mode
        }
    }

    /**
     * Source for both display and savePhoto. When the fragment was built from a resource, it stays
     * null until onViewCreated decodes it.
     */
    private var photo: Bitmap? = null
    private var resource: Photo? = null
    private lateinit var binder: FragmentCameraPhotoBinding
    private lateinit var task: UploadViewModel
    private var caption: String? = null
    private var autoShare: Boolean = false
    private lateinit var mode: ChatMode
    /**
     * Assigned only when mode is Normal and the task is in Upload mode. Every listener below that
     * touches it checks for Upload mode first.
     */
    private lateinit var shareOptionFragment: ShareOptionFragment
    /**
     * Request code for the app-settings screen opened from savePhoto, matched again in
     * onActivityResult.
     */
    private var permissionRequestCode = 1001
    /**
     * Kept apart from disposeBag so each save tap can drop the previous save's subscriptions
     * without touching the view's click listeners.
     */
    private val saveDisposeBag = SubscriptionBag()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binder = DataBindingUtil.inflate<FragmentCameraPhotoBinding>(inflater, R.layout.fragment_camera_photo, container, false)

        return binder.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A bitmap is shown as it is. A resource is decoded into photo and rendered through
        // bindPhotoFullSized, and the download button starts hidden.
        if (photo != null) {
            binder.cameraPhoto.setImageBitmap(photo)
        } else if (resource != null) {
            binder.cameraDownloadButton.visibility = View.INVISIBLE

            photo = MediaStore.Images.Media.getBitmap(context!!.contentResolver, resource!!.contentUri)

            bindPhotoFullSized(binder.cameraPhoto, resource!!)
        }

        // Close first collapses an open share picker. Only a tap with no open picker goes on to
        // dismissShareOption.
        RxView.clicks(binder.cameraCloseButton)
                .subscribe {
                    if (task.mode.value == UploadViewModel.UploadMode.Upload &&
                            shareOptionFragment.view!!.findViewById<RelativeLayout>(ViewIds.Id.rl_share_option_picker).isShown) {
                        shareOptionFragment.dismissPicker()
                    } else {
                        dismissShareOption()
                    }
                }
                .addTo(disposeBag)

        // While the share picker is open in Upload mode the tap is ignored, so a save cannot start
        // underneath the picker.
        RxView.clicks(binder.cameraDownloadButton)
                .subscribe {
                    if (task.mode.value == UploadViewModel.UploadMode.Upload) {
                        if (!shareOptionFragment.view!!.findViewById<RelativeLayout>(ViewIds.Id.rl_share_option_picker).isShown) {
                            savePhoto()
                        }
                    } else {
                        savePhoto()
                    }
                }.addTo(disposeBag)

        // Tapping the photo toggles the overlay. In Normal Upload mode it closes an open picker,
        // or else shows or hides the whole share fragment and swaps the close and download buttons
        // with the settings button. Otherwise it flips the start button and its description, and
        // other modes ignore the tap.
        RxView.clicks(binder.cameraPhoto)
                .subscribe {
                    when (mode) {
                        ChatMode.Normal -> {
                            if (task.mode.value == UploadViewModel.UploadMode.Upload) {
                                if (shareOptionFragment.view!!.findViewById<RelativeLayout>(ViewIds.Id.rl_share_option_picker).isShown) {
                                    shareOptionFragment.dismissPicker()
                                } else {
                                    val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()

                                    if (shareOptionFragment.isHidden) {
                                        fragmentTransaction.show(shareOptionFragment)

                                        binder.cameraCloseButton.visibility = View.VISIBLE
                                        binder.cameraDownloadButton.visibility = View.VISIBLE
                                        binder.cameraSetting.visibility = View.INVISIBLE
                                    } else {
                                        fragmentTransaction.hide(shareOptionFragment)

                                        binder.cameraCloseButton.visibility = View.INVISIBLE
                                        binder.cameraDownloadButton.visibility = View.INVISIBLE
                                        binder.cameraSetting.visibility = View.VISIBLE
                                    }
                                    fragmentTransaction.commit()
                                }
                            } else {
                                toggleShareOptionPicker()
                            }
                        }
                        ChatMode.OpenChattingChangePhoto -> {
                            toggleShareOptionPicker()
                        }
                        else -> {}
                    }
                }
                .addTo(disposeBag)

        // The per-mode layout runs after the listeners are set up. An Invalid mode throws and
        // aborts view creation.
        when (mode) {
            ChatMode.Invalid -> throw Exception("Camera Mode Invalid")
            ChatMode.Normal -> {
                binder.cameraLiveText.visibility = View.GONE
                binder.openChattingParticipantsCountLayout.visibility = View.GONE
                binder.cameraDownloadButton.visibility = View.VISIBLE

                if (task.mode.value == UploadViewModel.UploadMode.Upload) {
                    binder.cameraStartOpenChatting.visibility = View.GONE
                    binder.cameraStartOpenChattingDesc.visibility = View.GONE

                    // The share fragment is created here and placed in the share_option container,
                    // where the listeners above and updateShareVisibility show it, hide it or
                    // query it.
                    shareOptionFragment = ShareOptionFragment.create(task, autoShare, caption, false)

                    pushFragment(shareOptionFragment, null, R.id.share_option, false)
                } else {
                    binder.cameraStartOpenChatting.visibility = View.VISIBLE
                    binder.cameraStartOpenChatting.setText(R.string.LiveChat_Start)
                    binder.cameraStartOpenChattingDesc.visibility = View.VISIBLE
                    binder.cameraStartOpenChattingDesc.setText(R.string.LiveChat_Start_Description)
                }
            }
            ChatMode.OpenChattingChangePhoto -> {
                binder.cameraStartOpenChatting.visibility = View.VISIBLE
                binder.cameraStartOpenChatting.setText(R.string.Camera_ChangePhoto)
                binder.cameraStartOpenChattingDesc.visibility = View.VISIBLE
                binder.cameraStartOpenChattingDesc.setText(R.string.Camera_ChangePhoto_Description)
                binder.cameraDownloadButton.visibility = View.INVISIBLE

                binder.cameraLiveText.visibility = View.VISIBLE
                binder.openChattingParticipantsCountLayout.visibility = View.VISIBLE

                // The participant count is shown only when the observable exists. Each emitted
                // count goes through ChatCountMapper before it lands in the text view.
                peep.openChatParticipantsObservable
                        ?.map(ChatCountMapper)
                        ?.subscribe { countText ->
                    binder.openChattingParticipantsCountText.text = countText
                }?.let {
                    it.addTo(disposeBag)
                }
            }
            else -> {}
        }

        // Starting hides the controls and shows the loading view, hands the task to the server
        // queue, and then waits for the task's outcome.
        RxView.clicks(binder.cameraStartOpenChatting)
                .subscribe {
                    updateShareVisibility(true)

                    peeper.server.enqueue(context!!, task)

                    // LATEST keeps only the newest state if delivery lags. The filter passes only
                    // finished or error, and take(1) makes the navigation below run just once.
                    task.status.asObservable()
                            .toFlowable(BackpressureStrategy.LATEST)
                            .filter(FinishedOrErrorFilter)
                            .take(1L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ({state ->

                                if (task.mode.value == UploadViewModel.UploadMode.OpenChatting) {
                                    if (state == UploadState.finished) {
                                        // A missing room id throws inside onNext, and RxJava
                                        // routes that to the error handler below, which restores
                                        // the controls and shows the message as a toast.
                                        val channelId = task.openChatRoomId ?: throw Exception("created Channel Id Null!!")

                                        val bundle = Bundle()

                                        bundle.putString(OpenChattingActivity.channelIdKey, channelId)
                                        // The owner id falls back to an empty string when no uid
                                        // is set.
                                        bundle.putString(OpenChattingActivity.ownerIdKey,  peeper.uid ?: "")

                                        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.OpenChatting, bundle = bundle)

                                        // Both branches finish the current activity. When it is
                                        // not a CameraActivity, the CameraActivity registered
                                        // under that class name, if one is found, is finished too.
                                        if (peepActivity is CameraActivity){
                                            peepActivity.finish()
                                        }else{
                                            peepActivity.finish()
                                            peeper.task.get(CameraActivity::class.java.name)?.get()?.finish()
                                        }
                                    } else if (state == UploadState.error) {
                                        // Falls back to a fixed message when the task carries no
                                        // error description. The controls come back so the user
                                        // can try again.
                                        val errorDescription = task.error?.errorDescription ?: "Unknown error (4721)"

                                        ToastHelper.showToast(errorDescription)

                                        updateShareVisibility(false)
                                    }
                                }else if(task.mode.value == UploadViewModel.UploadMode.OpenChattingChangePhoto){
                                    // Change-photo tasks close the camera screens on either
                                    // terminal state, and show no error toast.
                                    if (peepActivity is CameraActivity){
                                        peepActivity.finish()
                                    }else{
                                        peepActivity.finish()
                                        peeper.task.get(CameraActivity::class.java.name)?.get()?.finish()
                                    }
                                }
                            }, {e: Throwable ->
                                updateShareVisibility(false)

                                // Stream errors restore the controls. The toast is skipped when
                                // the exception has no message.
                                if (!e.message.isNullOrEmpty()) {
                                    ToastHelper.showToast(e.message)
                                }
                            })
                            .addTo(disposeBag)
                }
                .addTo(disposeBag)
    }

    /**
     * Flips the start button and its description together, based on whether the button is
     * currently on screen. isShown is also false when any ancestor view is hidden.
     */
    private fun toggleShareOptionPicker() {
        if (binder.cameraStartOpenChatting.isShown) {
            binder.cameraStartOpenChatting.visibility = View.GONE
            binder.cameraStartOpenChattingDesc.visibility = View.GONE
        } else {
            binder.cameraStartOpenChatting.visibility = View.VISIBLE
            binder.cameraStartOpenChattingDesc.visibility = View.VISIBLE
        }
    }

    /**
     * True shows the spinner and hides the download, close and sharing controls, and false
     * reverses each of those steps. Upload mode swaps the share fragment, while the other modes
     * swap the start button and its description.
     */
    private fun updateShareVisibility(isLoading: Boolean) {
        if (isLoading) {
            binder.cameraOpenChatLoading.visibility = View.VISIBLE
            binder.cameraDownloadButton.visibility = View.INVISIBLE
            binder.cameraCloseButton.visibility = View.INVISIBLE

            if (task.mode.value == UploadViewModel.UploadMode.Upload) {
                val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()

                fragmentTransaction.hide(shareOptionFragment).commit()
            } else {
                binder.cameraStartOpenChatting.visibility = View.GONE
                binder.cameraStartOpenChattingDesc.visibility = View.GONE
            }
        } else {
            binder.cameraOpenChatLoading.visibility = View.GONE
            binder.cameraDownloadButton.visibility = View.VISIBLE
            binder.cameraCloseButton.visibility = View.VISIBLE

            if (task.mode.value == UploadViewModel.UploadMode.Upload) {
                val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()

                fragmentTransaction.show(shareOptionFragment).commit()
            } else {
                binder.cameraStartOpenChatting.visibility = View.VISIBLE
                binder.cameraStartOpenChattingDesc.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Two separate one-shot reads of the permission state run side by side. One reacts to a
     * missing permission, and the other saves only if write access is already Granted. A tap while
     * access is missing saves nothing, so after access is granted the user must tap again.
     */
    private fun savePhoto() {
        // Drops the subscriptions from an earlier tap, such as a pending settings dialog, before
        // new ones are added.
        saveDisposeBag.clear();

        //권한이 없으면 다이얼로그 창 띄우고, 세이브 언 세이브를 선택하게 함
        peep.permissionStates
                .asObservable()
                .take(1L)
                .map(WriteStatusMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when(it) {
                        // Unknown covers both a stored Unknown and a missing entry, because
                        // WriteStatusMapper returns Unknown when the key is absent.
                        Peep.DevicePermissionState.Unknown,
                        Peep.DevicePermissionState.Denied -> {
                            peepActivity.requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)
                        }
                        // With permission permanently denied the system prompt cannot appear, so
                        // the dialog offers the app's settings page instead. NoSave does nothing.
                        Peep.DevicePermissionState.PermanentlyDenied -> {
                            ConfirmDialog(peepActivity,
                                    R.string.Alert_HasNoSaveAccessToPhotoLibraryTitle,
                                    R.string.Alert_HasNoSaveAccessToPhotoLibraryMessage,
                                    DialogButton.Setting,
                                    DialogButton.NoSave)
                                    .show()
                                    .subscribe {button ->
                                        when (button) {
                                            DialogButton.Setting -> {
                                                val i = Intent()
                                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                // The package URI tells the settings screen which
                                                // app's details page to open.
                                                i.data = Uri.fromParts("package", activity!!.packageName, null)

                                                startActivityForResult(i, permissionRequestCode);
                                            }
                                            else -> {}
                                        }
                                    }
                                    .addTo(saveDisposeBag)
                        }
                        else -> {}
                    }
                }
                .addTo(saveDisposeBag)


        //권한이 있으면 저장함
        peep.permissionStates
                .asObservable()
                .map(WriteGrantedMapper)
                .take(1L)
                .observeOn(Schedulers.io())
                .map {
                    // Runs on an IO thread. Any exception here, such as a failed write, becomes
                    // false through onErrorReturnItem, and SavedImageConsumer shows a toast only
                    // for true.
                    if (it) {
                        // The file name is the current epoch time in milliseconds plus .jpg, so a
                        // clock value of 1234 gives 1234.jpg inside the photo folder.
                        val photoUrl = StringUtils.concat(Date().time , ".jpg")
                        val folderName = StorageUtils.getFolderByType(StorageUtils.FolderType.Photo)

                        val file = File(StringUtils.concat(folderName, File.separator, photoUrl))

                        // Writes the JPEG at quality 100. use closes the stream even when compress
                        // throws, and compress reports success as a boolean.
                        var success = FileOutputStream(file).use { photo!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }

                        if (success) {
                            // Asks the media scanner to index the new file so it shows up in
                            // gallery apps.
                            activity!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SavedImageConsumer)
                .addTo(saveDisposeBag)


    }

    /**
     * Does nothing while the task is uploading. Otherwise it removes whatever fragment sits in
     * share_option and then pops this fragment.
     */
    fun dismissShareOption() {
        if (task.status.value != UploadState.uploading) {
            val shareOption = activity!!.supportFragmentManager.findFragmentById(R.id.share_option)

            if (shareOption != null) {
                val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                fragmentTransaction.remove(shareOption).commit()
            }

            popFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Runs after the settings screen returns. The live permission check is written back into
        // peep's stored state so that the next save tap sees it.
        if (requestCode == permissionRequestCode) {
            when (ContextCompat.checkSelfPermission(peepActivity, PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE.getPermString())) {
                PackageManager.PERMISSION_DENIED -> {
                    if (ActivityCompat
                            .shouldShowRequestPermissionRationale(peepActivity, PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE.getPermString())) {

                        //shouldShowRequestPermissionRationale
                        //  should show rationale : 권한 요청시 '다시는 묻지 않기' 에 지시 되어 있지 않은 상태.
                        //  should not show rationale :
                        //    1) 권한 요청시 '다시는 묻지 않기'에 체크 되어 있는 상태
                        //    2) 디바이스 정책상 권한 남용 방지로 인해 사용자가 권한 저어를 거부 상태

                        peep.setDevicePermissionState(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE, Peep.DevicePermissionState.Denied)
                    } else {

                        // A denial with no rationale is stored as PermanentlyDenied, so the next
                        // save tap shows the settings dialog again.
                        peep.setDevicePermissionState(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE, Peep.DevicePermissionState.PermanentlyDenied)
                    }
                }
                PackageManager.PERMISSION_GRANTED -> {

                    peep.setDevicePermissionState(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE, Peep.DevicePermissionState.Granted)

                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
