/*
 * Shows a full-screen preview of four event images as swipeable pages, each with its own custom
 * tab icon, and closes when the close button is tapped. onCreate reads the image list from the
 * launching intent and builds one EventPreviewFragment per image. It feeds those fragments to a
 * pager adapter, links the pager to the tab layout, and then restyles the tabs that linking
 * created. Callers must put the list under the key returned by getImageListKey.
 */
package co.alnoto.peeper.controller.activity.reward

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds.Id
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.pager.FragmentListPagerAdapter
import co.alnoto.peeper.controller.fragment.chargefeeds.EventPreviewFragment
import co.alnoto.peeper.databinding.ActivityFeedsEventPopupBinding
import co.alnoto.peeper.databinding.ItemTabEventLogoBinding
import co.alnoto.peeper.model.server.JsonEventPackageImage
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class EventPreviewActivity : PeepBaseActivity() {
    /**
     * Set once in onCreate and only read inside let blocks, so everything after the null check
     * works on a non-null binding.
     */
    private var binding: ActivityFeedsEventPopupBinding? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feeds_event_popup)
        // When isRestarted is true, only the layout is inflated, and the pager, tabs and close
        // handler are not set up again.
        if(isRestarted) return

        // On KITKAT and above, the status_bar placeholder view is sized to statusBarHeight. Its
        // layout params are read, changed and set back, so the new height takes effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusLayoutParams = findViewById<View>(Id.status_bar).layoutParams
            statusLayoutParams.height = statusBarHeight
            findViewById<View>(Id.status_bar).layoutParams = statusLayoutParams
        }
        binding?.let { binding->
            val imageList = intent?.getParcelableArrayListExtra<JsonEventPackageImage>(imageListKey)
            imageList?.let { imageList->
                val fragmentListPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
                // fromArray gets a single argument, so it emits the whole fragment list once to
                // fragmentsUpdater. The fixed indexes 0 to 3 need at least four images; a shorter
                // list throws IndexOutOfBoundsException, and images past the fourth are ignored.
                Observable.fromArray(arrayListOf(EventPreviewFragment.create(imageList[0]),
                                   EventPreviewFragment.create(imageList[1]),
                                   EventPreviewFragment.create(imageList[2]),
                                   EventPreviewFragment.create(imageList[3]))).subscribe(fragmentListPagerAdapter.fragmentsUpdater).addToDisposables(disposables)

                com.jakewharton.rxbinding2.view.RxView.clicks(binding.imagePopupCloseButton).subscribe(FinishObserver(binding, this)).addToDisposables(disposables)
                // The adapter must be set before setupWithViewPager, because that call creates one
                // tab per adapter page; the getTabAt calls below rely on those tabs existing.
                binding.eventImagePager.adapter = fragmentListPagerAdapter
                binding.eventTabLayout.setupWithViewPager(binding.eventImagePager)        // connect pager with indicator

                // Tabs 0 to 3 each get a newly inflated item_tab_event_logo view with its own
                // selector drawable. getTabAt is null-safe, so a missing tab is simply skipped.
                val tabLayoutExo7Binding = DataBindingUtil.inflate<ItemTabEventLogoBinding>(layoutInflater, R.layout.item_tab_event_logo, null, false)
                tabLayoutExo7Binding.tabIcon.setImageResource(R.xml.event_tab_exo_selector)
                binding.eventTabLayout.getTabAt(0)?.customView = tabLayoutExo7Binding.root

                val tabLayoutBtsBinding = DataBindingUtil.inflate<ItemTabEventLogoBinding>(layoutInflater, R.layout.item_tab_event_logo, null, false)
                tabLayoutBtsBinding.tabIcon.setImageResource(R.xml.event_tab_bts_selector)
                binding.eventTabLayout.getTabAt(1)?.customView = tabLayoutBtsBinding.root

                val tabLayoutGot7Binding = DataBindingUtil.inflate<ItemTabEventLogoBinding>(layoutInflater, R.layout.item_tab_event_logo, null, false)
                tabLayoutGot7Binding.tabIcon.setImageResource(R.xml.event_tab_got7_selector)
                binding.eventTabLayout.getTabAt(2)?.customView = tabLayoutGot7Binding.root

                val tabLayoutSeventeenBinding = DataBindingUtil.inflate<ItemTabEventLogoBinding>(layoutInflater, R.layout.item_tab_event_logo, null, false)
                tabLayoutSeventeenBinding.tabIcon.setImageResource(R.xml.event_tab_seventeen_selector)
                binding.eventTabLayout.getTabAt(3)?.customView = tabLayoutSeventeenBinding.root

                val tabStripMarginLeftRight = resources.getDimensionPixelOffset(R.dimen.Reward_Tab_Indicator_Margin)
                // Takes the TabLayout's first child as the strip holding the tab views, and gives
                // each tab the same left and right margin.
                val tabStrip = binding.eventTabLayout.getChildAt(0) as ViewGroup
                // apply the indicator margin to every tab view in the strip
                for (layoutParams in (0 until tabStrip.childCount).map { tabStrip.getChildAt(it) }.map { it.layoutParams as ViewGroup.MarginLayoutParams }) {
                    layoutParams.rightMargin = tabStripMarginLeftRight
                    layoutParams.leftMargin = tabStripMarginLeftRight
                }
            }
        }
    }

    /**
     * Finishes the activity on every click emission and ignores the emitted value.
     */
    private class FinishObserver(private val binding: ActivityFeedsEventPopupBinding, private val activity: EventPreviewActivity): Consumer<Any> {
        override fun accept (t: Any?) {
            activity.finish()
        }
    }

    companion object {
        private val imageListKey = "imageList"

        /**
         * Exposes the private extra key, so launchers put the image list under the same name that
         * onCreate reads.
         */
        fun getImageListKey(): String {
            return imageListKey
        }
    }
}
