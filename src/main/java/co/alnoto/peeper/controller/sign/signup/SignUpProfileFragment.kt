/*
 * Lets a new user choose a profile picture during sign-up, upload it, and then opens the next
 * activity. A picture comes from a gallery picker after storage permission is granted, and is read
 * back from a fixed temp file. That file is polled once a second for up to 15 seconds until it
 * holds data. hasProfileImage records whether a picked picture is showing: with one, the OK button
 * uploads it before moving on, and without one, it moves on straight away. uploadingState disables
 * the OK button while an upload is running. The next activity is the onboarding guide for Korean
 * locales and the sponsor screen for all others.
 */
package co.alnoto.peeper.controller.sign.signup

import android.app.Activity
import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.ProfileImagePicker
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.databinding.FragmentSignUpProfileBinding
import co.alnoto.peeper.manager.LocalFileImage
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.ModifyProfileImageRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.asObservable
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_sign_up_profile.*
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignUpProfileFragment: PeepFragment() {
    companion object {
        fun newInstance(): SignUpProfileFragment {
            val fragment = SignUpProfileFragment()

            return fragment
        }
    }

    /**
     * Set true only when the temp image is decoded and shown, and set false when the default
     * picture is restored; uploadProfileImage uses it to choose between uploading and skipping.
     */
    private var hasProfileImage = false

    /**
     * True while an upload is running; the subscription in onViewCreated turns it into the OK
     * button's enabled state.
     */
    var uploadingState = ObservableValue2(false)
        private set

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_sign_up_profile, container, false) as FragmentSignUpProfileBinding
        // Binds the layout to the current value of the user in peep.me.
        binding.viewModel = peep.me.get().value

        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showDefaultProfile()

        addToDisposeBag(RxView.clicks(rl_sign_up_profile)
                .subscribe { awaitProfilePhoto() }, disposeBag)

        // switchMap drops a pending menu when the circle is tapped again; menu index 0 restores
        // the default picture and index 1 opens the picker.
        addToDisposeBag(RxView.clicks(iv_sign_up_profile_circle)
                .switchMap {
                    MenuBuilder(activity, iv_sign_up_profile, arrayListOf(R.string.peep_sign_up_profile_photo_basic, R.string.peep_sign_up_profile_photo_gallery))
                            .observe()
                }
                .subscribe {
                    if (it == 0) {
                        showDefaultProfile()
                    } else if (it == 1) {
                        awaitProfilePhoto()
                    }
                }, disposeBag)

        addToDisposeBag(RxView.clicks(btn_ok)
                .subscribe { uploadProfileImage() }, disposeBag)

        // The first emission is ignored, so the button keeps its layout state until uploadingState
        // changes after subscribing.
        addToDisposeBag(uploadingState.changes
                .skip(1)
                .map { !it }
                .subscribe(RxView.enabled(btn_ok)), disposeBag)
    }

    private fun showDefaultProfile() {
        iv_sign_up_profile.visibility = View.VISIBLE
        iv_sign_up_profile_circle.visibility = View.GONE
        hasProfileImage = false
    }

    private fun showTempProfileImage() {
        // decodeFile yields null when the file is missing or cannot be decoded; the views and
        // hasProfileImage are then left unchanged.
        val bitmap = BitmapFactory.decodeFile(StorageUtils.getFilePath("temp_profile"))
        if (bitmap != null) {
            iv_sign_up_profile.visibility = View.GONE
            iv_sign_up_profile_circle.visibility = View.VISIBLE
            iv_sign_up_profile_circle.setImageBitmap(bitmap)
            hasProfileImage = true
        }
    }

    /**
     * Each call asks for storage permission and then waits for the permission state to report
     * Granted; only the first Granted state opens the picker.
     */
    private fun awaitProfilePhoto() {
        peepActivity.requestPermissions(arrayOf(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE))

        addToDisposeBag(peep.permissionStates.changes
                .filter { it[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] == Peep.DevicePermissionState.Granted }
                .take(1)
                .switchMap {
                    ProfileImagePicker
                            .pickImage(this)
                            .filter { it.resultCode() == Activity.RESULT_OK }
                            .switchMap {
                                // interval emits ticks 0 to 14; a tick passes once the file holds
                                // data, or at tick 14 (since 14 + 1 >= 15) as a final attempt.
                                // take(1) means one emission at most.
                                val totalSeconds = 15L

                                val tempFile = File(StorageUtils.getFilePath("temp_profile"))

                                // Polls once a second until the picked image is written or the time runs out
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(totalSeconds)
                                        .filter { isValidImageFile(tempFile) || it + 1 >= totalSeconds }
                                        .take(1)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The file is checked again here because the poll also fires on timeout, and
                    // in that case a toast is shown instead of the picture.
                    val file = File(StorageUtils.getFilePath("temp_profile"))
                    if (isValidImageFile(file)) {
                        showTempProfileImage()
                    } else {
                        ToastHelper.showToast(R.string.Profile_Upload_FailMessage)
                    }
                }, disposeBag)
    }

    /**
     * A file counts as usable only if it is a regular file with at least one byte.
     */
    private fun isValidImageFile(file: File): Boolean {
        return file.isFile && file.length() > 0
    }

    private fun uploadProfileImage() {
        if (!hasProfileImage) {
            showOnboardingOrSponsor()
        } else {
            // For invalid-format or invalid-size errors, the server's message is shown only when
            // it is non-empty, and the button is re-enabled; the user stays on this screen.
            val responseHandler = ResponseHandler<PeepResponse>()
                    .setErrorCodesHandler(listOf(ErrorCode.PROFILE_IMAGE_INVALID_FORMAT, ErrorCode.PROFILE_IMAGE_INVALID_SIZE)) { response ->
                        val ex = response.error

                        val errorMessage = ex?.errorMessage
                        if (errorMessage?.isNotEmpty() == true) {
                            AlertDialog.Builder(activity)
                                    .setMessage(errorMessage)
                                    .setPositiveButton(R.string.Message_OK, null)
                                    .create()
                                    .show()
                        }

                        uploadingState.set(false)
                    }
                    .setSuccessHandler {
                        uploadingState.set(false)

                        showOnboardingOrSponsor()
                    }

            val tempPhotoPath = StorageUtils.getFilePath("temp_profile")
            val request = ModifyProfileImageRequest(activity, LocalFileImage(tempPhotoPath))

            // Disables the OK button through the uploadingState subscription, so a second tap
            // cannot start another upload.
            uploadingState.set(true)

            peeper.request(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { uploadingState.set(false) }
                    .subscribe(responseHandler)
        }
    }

    fun showOnboardingOrSponsor() {
        val locale = Locale.getDefault()

        // Locale equality compares language, country and variant, so only ko_KR or a bare ko
        // locale opens onboarding; ko with any other region goes to the sponsor screen.
        if (locale == Locale.KOREA || locale == Locale.KOREAN) {
            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.OnBoardingGuide, true, null, false)
        } else {
            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Sponsor, true, null, false)
        }
    }
}
