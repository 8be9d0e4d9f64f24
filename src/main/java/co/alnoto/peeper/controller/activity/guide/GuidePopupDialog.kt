/*
 * Hosts a GuideFragment in a title-less window and closes itself once a confirm-tap event arrives
 * on the event bus. The guide type comes from the launching intent. Setup runs only when the
 * activity is not being restarted, and the bus subscription is kept in disposables.
 */
package co.alnoto.peeper.controller.activity.guide

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Window
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.databinding.DialogGuidePopupBinding
import io.reactivex.functions.Consumer

class GuidePopupDialog: PeepBaseActivity() {
    private var binding: DialogGuidePopupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before setContentView below, because window features cannot be requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (!isRestarted) {
            binding = DataBindingUtil.setContentView<DialogGuidePopupBinding>(this, R.layout.dialog_guide_popup)

            // The extras must be present or this throws. A value that is missing or is not a
            // GuideType leaves type null, and then no fragment is loaded.
            val type = intent.extras!!.getSerializable(GuideFragment.contentTypeKey) as? GuideFragment.GuideType

            type?.let {
                loadFragment(GuideFragment.newInstance(it))
            }

            eventBus.asObservable().subscribe(object: Consumer<Any> {
                override fun accept(t: Any?) {
                    val e = t as PeepUiEvent
                    when (e) {
                        is GuidePopupButtonItem.TapConfirm -> {
                            finish()
                        }
                    }
                }
            }).addTo(disposables)

        }
    }
}
