/*
 * Runs a live camera preview with flash, switch and close controls, takes one photo and hands it
 * to CameraPhotoFragment. onViewCreated builds the GPUImage preview, CameraHelper and
 * CameraController, wires the buttons and sets up the header for the given ChatMode, with all
 * those subscriptions held in disposeBag. onResume re-binds the permission-driven state into
 * resumeBag and arms the shutter. onPause clears resumeBag and then stops the camera, so the
 * preview runs only while the fragment is resumed and the camera permission is granted. The shared
 * UploadViewModel carries the chosen upload mode to the photo step and to the share screen.
 */
package co.alnoto.peeper.controller.fragment.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.PermissionHelper.PermissionType
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.calendar.camera.CameraController
import co.alnoto.peeper.calendar.camera.CameraHelper
import co.alnoto.peeper.common.transform.RotateTransformation
import co.alnoto.peeper.controller.share.ShareActivity
import co.alnoto.peeper.databinding.CameraModeListBinding
import co.alnoto.peeper.databinding.FragmentCameraBinding
import co.alnoto.peeper.databinding.ItemCameraModeBinding
import co.alnoto.peeper.http.model.AccountType
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.model.upload.UploadViewModel.UploadMode

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import jp.co.cyberagent.android.gpuimage.GPUImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

import co.alnoto.peeper.R

/**
 * Must be built through newInstance: task and mode are lateinit and are read in onViewCreated, so
 * a fragment made any other way fails there.
 */
class CameraFragment: PeepFragment() {

    private lateinit var binder: FragmentCameraBinding

    private lateinit var task: UploadViewModel
    /**
     * When non-null, the photo is meant for this user: the last-photo button opens ShareActivity
     * for them, and the mode picker is not added.
     */
    private var userId: String? = null

    private lateinit var cameraHelper: CameraHelper
    private lateinit var cameraLoader: CameraController

    /**
     * Passed on unchanged to ShareActivity and to CameraPhotoFragment.
     */
    private var saveToGallery = false
    private lateinit var mode: ChatMode
    private val source = FeatureFlag.Camera
    /**
     * Tags the settings-screen launch, so onActivityResult knows to request permissions again.
     */
    private val requestCode = 1000

    // Subscriptions that only live between onResume and onPause
    private val resumeBag = SubscriptionBag()

    companion object {

        fun newInstance(task: UploadViewModel, saveToGallery: Boolean, userId: String?, cameraMode: ChatMode): CameraFragment {
            val fragment = CameraFragment()
            fragment.task = task
            fragment.userId = userId
            fragment.saveToGallery = saveToGallery
            fragment.mode = cameraMode
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binder = DataBindingUtil.inflate<FragmentCameraBinding>(inflater, R.layout.fragment_camera, container, false)

        return binder.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preview draws through GPUImage into the GL surface view. CameraController drives it
        // and adds its own subscriptions to disposeBag.
        val glImageView = GPUImage(peepActivity)
        glImageView.setGLSurfaceView(binder.cameraPreview)
        cameraHelper = CameraHelper(peepActivity as Activity)

        cameraLoader = CameraController(glImageView, cameraHelper, disposeBag)

        RxView.clicks(binder.cameraSwitchButton)
                .subscribe { cameraLoader.switchCamera() }
                .addToBag(disposeBag)

        RxView.clicks(binder.cameraFlashOptionButton)
                .subscribe { cameraLoader.cycleFlashMode() }
                .addToBag(disposeBag)

        // take(1) makes finish run once, even after repeated taps.
        RxView.clicks(binder.cameraCloseButton)
                .take(1)
                .subscribe { activity.finish() }
                .addToBag(disposeBag)

        RxView.clicks(binder.cameraLastPhotoView)
                .subscribe {
                    val userId = this.userId
                    if (userId != null) {
                        // Invites are allowed only when the current account type is Approved or
                        // ApprovedByPeeper. A missing account value gives false.
                        val canInvite = peep.me.get().value?.accountType == AccountType.Approved || peep.me.get().value?.accountType == AccountType.ApprovedByPeeper

                        // If the id is not known locally, a newly created user model is used
                        // instead.
                        ShareActivity.start(activity as Activity, peep.getUserOrNull(userId) ?: UserViewModel.create("", peeper), saveToGallery, canInvite)
                    } else {
                        // With no target user, the generic share screen gets the current upload
                        // mode and the open chat room id.
                        val args = Bundle()

                        args.putSerializable(ShareActivity.shareTypeKey, task.mode.value as Serializable?)
                        args.putString(ShareActivity.openChattingChannelIdKey, task.openChatRoomId)

                        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Share, bundle = args)
                    }
                }
                .addToBag(disposeBag)

        RxView.clicks(binder.cameraEmptyButton)
                .subscribe {
                    // Opens this app's system settings page so refused permissions can be granted
                    // there. The return is handled in onActivityResult.
                    val intent = Intent()

                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", activity.packageName, null)

                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
                .addToBag(disposeBag)

        // The flash icon follows the helper's flash mode; for example, FlashModeOff shows
        // camera_flash_off_button. setImageResource must run on the main thread.
        cameraHelper.flashModes
                .asObservable()
                .map(FlashModeIconMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binder.cameraFlashOptionButton.setImageResource(it) }
                .addToBag(disposeBag)

        // The flash button is visible only while the facing value is 0, and INVISIBLE for any
        // other value. distinctUntilChanged drops repeats of the same facing.
        cameraLoader.cameraFacing
                .asObservable()
                .distinctUntilChanged()
                .map(ParticipantCountZeroFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxView.visibility(binder.cameraFlashOptionButton, View.INVISIBLE))
                .addToBag(disposeBag)

        // The results arrive later through peeper.db.permissionStates, which the onResume
        // subscriptions watch.
        peepActivity.requestPermissions(arrayOf(
                PermissionType.CAMERA,
                PermissionType.WRITE_EXTERNAL_STORAGE
        ))

        // Sets the header for the given mode. Any other ChatMode keeps the layout's default
        // visibilities.
        when (mode) {
            ChatMode.Normal -> {
                binder.cameraTitleText.visibility = View.GONE
                binder.cameraLiveText.visibility = View.GONE
                binder.openChattingParticipantsCountLayout.visibility = View.GONE
            }
            ChatMode.OpenChattingChangePhoto -> {
                binder.cameraTitleText.visibility = View.GONE
                binder.cameraLiveText.visibility = View.VISIBLE
                binder.openChattingParticipantsCountLayout.visibility = View.VISIBLE

                // The participant count is bound only when this observable exists. Each count is
                // shown as text from ParticipantCountFormatter.
                peep.openChatParticipantsObservable?.let {
                    it
                            .map(ParticipantCountFormatter)
                            .subscribe { binder.openChattingParticipantsCountText.text = it }
                            .addToBag(disposeBag)
                }
            }
            else -> {
            }
        }

        // The mode picker of the camera opened on its own (no friend chosen, no running chat): a photo to share,
        // or a photo that starts a live chat.
        if (mode == ChatMode.Normal && userId == null) {
            // attachToRoot is true, so the list and each item join the view tree as they inflate.
            // An item click sets task.mode, and the observer below reacts to it.
            val modeList = CameraModeListBinding.inflate(LayoutInflater.from(context), binder.root as ViewGroup, true)
            for ((label, uploadMode) in listOf(R.string.Camera_Mode_Photo to UploadMode.Upload, R.string.Camera_Mode_Live to UploadMode.OpenChatting)) {
                val item = DataBindingUtil.inflate<ItemCameraModeBinding>(LayoutInflater.from(context), R.layout.item_camera_mode, modeList.root as ViewGroup, true)
                item.cameraModeText.setText(label)
                RxView.clicks(item.root).subscribe { task.mode.set(uploadMode) }.addToBag(disposeBag)
            }
        }

        // Each emission of OpenChatting shows the title and a chat toast. Every other mode hides
        // the title.
        task.mode.asObservable()
                .subscribe {
                    when (it) {
                        UploadMode.OpenChatting -> {
                            binder.cameraTitleText.visibility = View.VISIBLE

                            ToastHelper.showChatToast(context, getString(R.string.Camera_OpenChatting_Description))
                        }
                        UploadMode.OpenChattingChangePhoto -> {
                            binder.cameraTitleText.visibility = View.GONE
                        }
                        else -> {
                            binder.cameraTitleText.visibility = View.GONE
                        }
                    }
                }
                .addToBag(disposeBag)
    }

    override fun onResume() {
        super.onResume()

        // Clearing first keeps a repeated onResume from stacking duplicate permission
        // subscriptions.
        resumeBag.clear()

        // When the camera permission is granted, the controls are enabled, the empty view is
        // hidden and the camera resumes. Otherwise the controls are disabled and the empty view
        // with its settings button is shown.
        peeper.db.permissionStates
                .asObservable()
                .map(CameraPermissionFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        binder.cameraFlashOptionButton.isEnabled = true
                        binder.cameraShutterButton.isEnabled = true
                        binder.cameraSwitchButton.isEnabled = true

                        binder.cameraEmptyView.visibility = View.GONE

                        cameraLoader.resumeCamera()
                    } else {
                        binder.cameraFlashOptionButton.isEnabled = false
                        binder.cameraShutterButton.isEnabled = false
                        binder.cameraSwitchButton.isEnabled = false

                        binder.cameraEmptyView.visibility = View.VISIBLE

                    }
                }
                .addToBag(resumeBag)

        // The storage permission decides whether the last-photo thumbnail is loaded or the
        // placeholder is shown.
        peeper.db.permissionStates
                .asObservable()
                .map(StoragePermissionFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {

                        val file = cameraHelper.getLastPhotoUri()

                        if (file != null) {
                            binder.cameraLastPhotoView.setBackgroundResource(R.xml.camera_last_photo_shape)

                            // Rotation degrees come from the last image and default to 0 when
                            // null. Glide then rotates, center-crops and rounds the corners with
                            // the dimen radius, in that order.
                            val degrees = cameraHelper.getLastImageOrientation()

                            Glide.with(this)
                                    .load(file)
                                    .placeholder(R.drawable.cam_n_photo)
                                    .bitmapTransform(
                                            RotateTransformation(context, degrees?.toFloat() ?: 0f),
                                            com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(context).bitmapPool, resources.getDimensionPixelSize(R.dimen.Camera_Last_Photo_Radius), 0)
                                    ).into(binder.cameraLastPhotoView)

                        } else {
                            // No photo found, so the rounded background is cleared and the
                            // placeholder icon is shown.
                            binder.cameraLastPhotoView.background = null
                            binder.cameraLastPhotoView.setImageResource(R.drawable.cam_n_photo)
                        }
                    } else {
                        binder.cameraLastPhotoView.background = null
                        binder.cameraLastPhotoView.setImageResource(R.drawable.cam_n_photo)
                    }
                }
                .addToBag(resumeBag)

        // take(1) ends this subscription after the first tap, so another capture needs a later
        // onResume to subscribe again.
        RxView.clicks(binder.cameraShutterButton)
                .take(1)
                .subscribe {
                    takePicture()
                }
                .addToBag(disposeBag)
    }

    override fun onPause() {
        super.onPause()

        // Clearing before stopCamera ends the permission observers, so a permission change while
        // paused cannot call resumeCamera.
        resumeBag.clear()

        cameraLoader.stopCamera()
    }

    @SuppressLint("WrongThread")
    @SuppressWarnings("deprecation")
    private fun takePicture() {

        // The callback receives the captured bytes. The file write and createProfileImage run on
        // the io scheduler, and the result is pushed as CameraPhotoFragment on the main thread.
        cameraLoader.takePicture(Camera.PictureCallback { data, camera ->

            val fileTask = { targetFile: File ->
                if (targetFile.isFile) {
                    targetFile.delete()
                }

                try {
                    FileOutputStream(targetFile).use {
                        it.write(data)
                    }
                }
                catch (e: FileNotFoundException) {
                    // Rethrown so the stream ends in the error handler below, and no photo
                    // fragment is pushed.
                    e.printStackTrace()
                    throw e
                }
                catch (e: java.io.IOException) {
                    e.printStackTrace()
                    throw e
                }

                cameraLoader.createProfileImage(context, targetFile, binder.cameraPreview.width, binder.cameraPreview.height, task)
            }

            // createProfileImage builds its result from the saved file, the preview's width and
            // height, and task. That result is what the next fragment receives.
            Observable.just(File(StorageUtils.getFilePath("shutterCamera")))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(fileTask)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pushFragment(CameraPhotoFragment.createWithPhoto(it!!, task, saveToGallery, userId, mode)) }, { it.printStackTrace() })
                    .addToBag(disposeBag)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Coming back from the settings page requests both permissions again. The outcome reaches
        // the observers bound in onResume.
        if (requestCode == this.requestCode) {
            peepActivity.requestPermissions(arrayOf(
                    PermissionType.CAMERA,
                    PermissionType.WRITE_EXTERNAL_STORAGE
            ))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
