/*
 * Shows an image supplied by the server for the popup type passed in the intent, scaled to the
 * screen width, with a close button. onCreate resolves popupType and finishes at once when it is
 * Invalid. Otherwise it sends an ImagePopupRequest. The success handler sizes the image view and
 * loads the URL with Picasso, while the request's isNetworking stream toggles a loading dialog. A
 * request error shows a confirm dialog that finishes the activity once it emits.
 */
package co.alnoto.peeper.controller.activity.guide

import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.databinding.ImagePopupBinding
import co.alnoto.peeper.model.server.ImagePopupRequest
import co.alnoto.peeper.model.server.ImagePopupResponse
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.runDelayed
import com.jakewharton.rxbinding2.view.RxView
import com.squareup.picasso.Picasso
import uk.co.senab.photoview.setEnablePulling

class ImagePopupActivity: PeepBaseActivity() {
    private var binding: ImagePopupBinding? = null

    /**
     * Maps the integer carried in the intent to a popup kind. Invalid (-1) matches the default
     * read when the extra is absent.
     */
    enum class PopupType(val value: Int) {
        Invalid(-1),
        Award(0),
        Anniversary(1),
        Billboard(2);

        companion object {
            fun fromValue(value: Int?): PopupType {
                // Null or unmatched input falls back to Invalid: 2 gives Billboard, 5 gives
                // Invalid.
                return PopupType.values().firstOrNull { it.value == value } ?: Invalid
            }
        }
    }

    companion object {
        val popupTypeKey = "PopupType"
        /**
         * Returns the same string as popupTypeKey, so callers can use either name for the extra.
         */
        val key: String
            get() = popupTypeKey
    }

    private val progress: LoadingDialog by lazy { LoadingDialog.LoadingDialogBuilder(this).setMessage("loading...").build() }

    /**
     * Resolved on first access in onCreate. A missing extra reads as -1 and a null intent as null,
     * and both give Invalid.
     */
    private val popupType: PopupType by lazy {
        val int: Int? = intent?.extras?.getInt(key, -1)

        PopupType.fromValue(int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ImagePopupBinding>(this, R.layout.activity_image_popup)

        if (!isRestarted) {
            if (popupType == PopupType.Invalid) {
                Logger.debug("Invalid Popup Type!!")
                finish()
            } else {
                // On KitKat and above, sizes the status_bar spacer view to the system status bar
                // height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val status = findViewById<View>(R.id.status_bar)
                    val params = status.layoutParams
                    params.height = statusBarHeight
                    findViewById<View>(R.id.status_bar).layoutParams = params
                }

                binding?.apply {
                    val req = ImagePopupRequest(popupType)
                    peeper.request(req).subscribe(ResponseHandler.create(req)
                            .setSuccessHandler {
                                // A result without an ImagePopupResponse payload is ignored,
                                // leaving the image unloaded.
                                val data = (it.result?.data as? ImagePopupResponse) ?: return@setSuccessHandler

                                // Missing dimensions default to 0 and a missing URL to an empty
                                // string.
                                val orgWidth : Int = data.width?: 0
                                val orgHeight : Int = data.height?: 0
                                val url : String = data.url?: ""
                                var imgWidth : Int = orgWidth
                                var imgHeight : Int = orgHeight

                                val display = DisplayMetrics()
                                this@ImagePopupActivity.windowManager.defaultDisplay.getMetrics(display)

                                // Fit the image to the screen width, keeping its aspect ratio
                                runDelayed {
                                    val devWidth = display.widthPixels
                                    // Wider images shrink by the width ratio: 2160x1080 on a
                                    // 1080-pixel screen gives a ratio of 2.0 and a size of
                                    // 1080x540.
                                    if (orgWidth > devWidth) {
                                        val ratio = orgWidth.toDouble() / devWidth.toDouble()
                                        imgWidth = devWidth
                                        imgHeight = (orgHeight.toDouble() / ratio).toInt()
                                    } else {
                                        // Narrower images are scaled up by their height-to-width
                                        // ratio: 540x810 on 1080 pixels gives 1.5 and 1080x1620. A
                                        // zero width gives a height of 0.
                                        val ratio = if (orgWidth > 0) orgHeight.toDouble() / orgWidth.toDouble() else 0.0
                                        imgWidth = devWidth
                                        imgHeight = (ratio * devWidth.toDouble()).toInt()
                                    }

                                    val imageParams = image.layoutParams
                                    // Width fills the parent while height is fixed to the computed
                                    // value, matching the resize below.
                                    imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    imageParams.height = imgHeight
                                    image.layoutParams = imageParams

                                    // An empty URL is passed as null, which Picasso treats as no
                                    // image, whereas it rejects an empty path string.
                                    Picasso.with(this@ImagePopupActivity).load(if (url.isEmpty()) null else url).resize(imgWidth, imgHeight).into(image)
                                }
                            }.setErrorHandler{
                                ConfirmDialog(this@ImagePopupActivity, "", it.errorDescription, DialogButton.Ok).show().subscribe {
                                    finish()
                                }.addTo(disposables)
                            })

                    image.setEnablePulling(false)
                    // distinctUntilChanged plus the isShowing checks keep a repeated state from
                    // showing or dismissing the dialog twice.
                    req.isNetworking.asObservable().distinctUntilChanged().subscribe {
                        if (it) {
                            if (!progress.isShowing) {
                                progress.show()
                            }
                        } else {
                            if (progress.isShowing) {
                                progress.dismiss()
                            }
                        }
                    }.addTo(disposables)
                    RxView.clicks(closeButton).subscribe { finish() }.addTo(disposables)
                }
            }
        }
    }

}
