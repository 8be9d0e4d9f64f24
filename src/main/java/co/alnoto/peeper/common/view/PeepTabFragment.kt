/*
 * Builds a tabbed pager screen from two Parcelable arguments: a FragmentStyle that sets up or
 * drops the top bar, and a list of FragmentInfo, one per tab. onCreateView reads both arguments
 * and inflates the binding. onViewCreated then turns each FragmentInfo into a child fragment
 * through FragmentRouter, gives those fragments to a TabsPagerAdapter and links the TabLayout to
 * the pager. It then sets up the top bar buttons and gives each tab a custom view, icon and title.
 * The tabs exist only after setupWithViewPager, so the per-tab loop has to run after it.
 */
package co.alnoto.peeper.common.view

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.pager.TabsPagerAdapter
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.MainActivity
import co.alnoto.peeper.controller.activity.recommend.EntryPoint
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity
import co.alnoto.peeper.controller.bus.EventHolder
import co.alnoto.peeper.databinding.LayoutTabMeBinding
import co.alnoto.peeper.databinding.LayoutTabPeopleBinding
import co.alnoto.peeper.databinding.PeepTabFragmentBinding
import co.alnoto.peeper.disposeWith

open class PeepTabFragment : PeepFragment() {

    companion object ArgumentKeys {
        val styleArgKey = "style"
        val fragmentsArgKey = "fragments"
    }

    data class FragmentStyle(val hasTopBar: Boolean,
                             var title: String? = null,
                             var rightButtonText: String? = null) : Parcelable {

        /**
         * Fields are read in the same order writeToParcel writes them; hasTopBar travels as an
         * int, where 1 means true and anything else false.
         */
        constructor(source: Parcel) : this(
                source.readInt() == 1,
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeInt(if (hasTopBar) 1 else 0)
            parcel?.writeString(title)
            parcel?.writeString(rightButtonText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FragmentStyle> {
            override fun createFromParcel(parcel: Parcel): FragmentStyle {
                return FragmentStyle(parcel)
            }

            override fun newArray(size: Int): Array<FragmentStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FragmentInfo(val type: FragmentRouter.FragmentType,
                            val arg: String,
                            val tabTitle: String,
                            val iconRes: Int,
                            val customViewRes: Int)
        : Parcelable {
        /**
         * type is written as its ordinal and looked up again with values(), so reordering the
         * FragmentType entries changes which type an existing parcel decodes to.
         */
        constructor(source: Parcel) : this(
                FragmentRouter.FragmentType.values()[source.readInt()],
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeInt(type.ordinal)
            dest?.writeString(arg)
            dest?.writeString(tabTitle)
            dest?.writeInt(iconRes)
            dest?.writeInt(customViewRes)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FragmentInfo) return false

            return type == other.type &&
                    arg == other.arg &&
                    tabTitle == other.tabTitle &&
                    iconRes == other.iconRes &&
                    customViewRes == other.customViewRes
        }

        /**
         * Folds each field in with the usual multiplier of 31, so any two infos that are equal
         * under equals above get the same hash.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + arg.hashCode()
            result = 31 * result + tabTitle.hashCode()
            result = 31 * result + iconRes
            result = 31 * result + customViewRes
            return result
        }

        override fun toString(): String {
            return "FragmentInfo(type=$type, arg=$arg, tabTitle=$tabTitle, iconRes=$iconRes, customViewRes=$customViewRes)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FragmentInfo> = object :
                    Parcelable.Creator<FragmentInfo> {
                override fun createFromParcel(source: Parcel): FragmentInfo? {
                    return FragmentInfo(source)
                }

                override fun newArray(size: Int): Array<FragmentInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Null until onCreateView runs; onViewCreated force-unwraps binding and style, so it must run
     * only after onCreateView.
     */
    private var binding: PeepTabFragmentBinding? = null
    private var style: FragmentStyle? = null
    private var fragmentInfos: ArrayList<FragmentInfo>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The keys are the ones in ArgumentKeys, so whoever creates this fragment must put the
        // style and the info list under those exact keys.
        style = arguments.getParcelable(styleArgKey)
        fragmentInfos = arguments.getParcelableArrayList(fragmentsArgKey)
        binding = PeepTabFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    fun observeFriendRequests() {
        // Every EventHolder seen on the bus pushes the friend-request list; other event types are
        // ignored, and the subscription is tied to disposeBag.
        bus.asObservable()
                .subscribe {
                    when (it) {
                        is EventHolder -> {
                            pushFragment(FragmentRouter.FragmentType.FriendRequestList,
                                    TransitionAnimations.horizontalTransitions)
                        }
                    }
                }.disposeWith(disposeBag)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentInfos?.let { fragmentInfos ->
            val fragmentIcon: List<Pair<PeepFragment, String>> = fragmentInfos
                .map {
                FragmentRouter.createFragment(it.type, it.arg) to it.tabTitle
            }

            val viewPager = view!!.findViewById<ViewPager>(R.id.viewpager)
            viewPager.adapter = TabsPagerAdapter(childFragmentManager, fragmentIcon)
        }

        val tabLayout = view!!.findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(view.findViewById<ViewPager>(R.id.viewpager))

        style!!.apply {
            // Without a top bar, the first child of rootLayout is removed, so the top bar layout
            // has to stay at index 0.
            if (hasTopBar == false) {
                binding!!.rootLayout.removeViewAt(0)
            } else {
                title?.let { view.findViewById<TextView>(R.id.textview_title).text = it }

                // take(1) lets only the first tap on the left area call popFragment; later taps do
                // nothing because the subscription has completed.
                com.jakewharton.rxbinding2.view.RxView.clicks(binding!!.rootView.findViewById<RelativeLayout>(R.id.actionbar_left))
                        .take(1)
                        .subscribe { popFragment() }.disposeWith(disposeBag)

                rightButtonText?.let {
                    // The literal "Invite" shows the icon button that opens the recommend screen;
                    // any other text shows a plain text button instead.
                    when(it) {
                        "Invite" -> {
                            val rightRl = view.findViewById<RelativeLayout>(R.id.actionbar_right)
                            rightRl.setVisibility(View.VISIBLE)
                            val rightIbtn = view.findViewById<ImageButton>(R.id.ibtn_actionbar_right)
                            rightIbtn.setVisibility(View.VISIBLE)
                            rightIbtn.setImageResource(R.drawable.recommendation_user)
                            // Unlike the other two buttons, this one has no take(1), so every tap
                            // opens the activity again.
                            com.jakewharton.rxbinding2.view.RxView.clicks(rightIbtn).subscribe() {
                                val bundle = Bundle().apply {
                                    putSerializable(RecommendActivity.entryPointKey, EntryPoint.Invite)
                                }
                                peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RecommendUser, bundle = bundle)
                            }.disposeWith(disposeBag)
                        }
                        else -> {
                            val rightRl = view.findViewById<RelativeLayout>(R.id.actionbar_right)
                            rightRl.setVisibility(View.VISIBLE)
                            val rightBtn = view.findViewById<Button>(R.id.btn_actionbar_right)
                            rightBtn.setVisibility(View.VISIBLE)
                            // setAllCaps(false) keeps the text exactly as given in the style.
                            rightBtn.setText(it)
                            rightBtn.setAllCaps(false)
                            com.jakewharton.rxbinding2.view.RxView.clicks(binding!!.rootView.findViewById<RelativeLayout>(R.id.actionbar_right))
                                    .take(1)
                                    .subscribe {
                                        val mainIntent = Intent(activity, MainActivity::class.java)
                                        // NEW_TASK together with CLEAR_TASK starts MainActivity as
                                        // the root of a cleared task, and the current activity is
                                        // then finished.
                                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(mainIntent)
                                        activity.finish()
                                    }.disposeWith(disposeBag)
                        }
                    }
                }
            }
        }

        fragmentInfos?.let {
            for ((index, value) in it.withIndex()) {
                val (_, _, title, iconRes, customViewRes) = value
                val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
                // setCustomView inflates the layout; binding it then returns that layout's
                // generated binding class, and the when uses that class to pick which binding gets
                // peep.
                tabLayout.getTabAt(index)?.setCustomView(customViewRes)
                val binding = DataBindingUtil.bind<ViewDataBinding>(tabLayout.getTabAt(index)?.customView)
                when (binding) {
                    is LayoutTabMeBinding -> {
                        binding.peep = peep
                    }
                    is LayoutTabPeopleBinding -> {
                        binding.peep = peep
                    }
                }

                // An iconRes of 0 means the tab has no icon, so the icon view is hidden instead of
                // setting resource 0.
                if (iconRes == 0) {
                    tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.iv_tab_icon)?.visibility = View.GONE

                } else {
                    tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.iv_tab_icon)?.visibility = View.VISIBLE
                    tabLayout.getTabAt(index)?.setIcon(iconRes)
                }

                // An empty title hides the title view, for example to get a tab that shows only an
                // icon.
                if (title.isEmpty()) {
                    tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.tv_tab_title)?.visibility = View.GONE
                } else {
                    tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.tv_tab_title)?.visibility = View.VISIBLE
                    tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = title
                }

                val marginHorizontal = resources.getDimensionPixelOffset(R.dimen.InviteFriend_Tab_Indicator_Margin)

                // This takes the TabLayout's first child to be the strip that holds one view per
                // tab.
                val slidingTabStrip = tabLayout.getChildAt(0) as ViewGroup

                // Give every tab view in the strip the same horizontal margins
                for (i in 0..(slidingTabStrip.childCount - 1)) {
                    val tab = slidingTabStrip.getChildAt(i)
                    val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.rightMargin = marginHorizontal
                    layoutParams.leftMargin = marginHorizontal
                }
            }
        }

        // The subscription starts only after the tabs and top bar are set up, so a pushed fragment
        // never lands on a half-built screen.
        observeFriendRequests()
    }
}
