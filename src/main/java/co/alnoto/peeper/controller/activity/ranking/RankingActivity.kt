/*
 * Shows an image-like ranking screen whose pager holds one RankingFragment per ranking type,
 * picked by the photo source style in the starting Intent. createIntent writes the target user,
 * theme, style and optional image id as extras, and lazy properties read them back the first time
 * onCreate uses them. onCreate builds the fragments, hands them to the pager adapter and, for the
 * photo-viewer style only, shows labelled tabs. Because the Intent reorders an existing instance
 * to the front, onNewIntent compares the new extras with the ones first read and opens a separate
 * screen when they differ.
 */
package co.alnoto.peeper.controller.activity.ranking

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.photo.RankingFragment
import co.alnoto.peeper.controller.new2.PhotoSource
import co.alnoto.peeper.controller.new2.ShareType
import co.alnoto.peeper.databinding.ActivityRankingBinding
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.pager.controller.ControllerPagerAdapter
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * [Description]
 *
 * - 이미지 좋아요 랭킹 화면
 */

class RankingActivity : PeepBaseActivity() {

    // 관련한 UI 로직을 상수데이터로 정의한다.
    enum class Theme(val backgroundRes : Int, val listBackgroundRes: Int,
                     val textColorRes : Int, val closeButtonRes : Int,
                     val setButtonRes : Int)
    {
        /**
         * Each constant bundles the colour and drawable resources for one look, so the layout and
         * fragments read colours from a single value.
         */
        Black(R.color.Ranking_Background_Black, android.R.color.transparent, android.R.color.white,
                R.xml.photo_viewer_close_button, R.xml.ranking_set_button_white),
        White(android.R.color.white, R.color.Ranking_Background_White_List, R.color.Common_Primary_Text,
                R.xml.ranking_close_button_black, R.xml.ranking_set_button_black)
    }

    /**
     * 랭킹화면의 UI 시나리오
     */
    sealed class UiModel
    {
        // Scenario with no ranking data to show.
        object None  : UiModel()
        data class Owner (val ownerData  : UIModelOwner ) : UiModel()
        data class Viewer(val viewerData : UIModelViewer) : UiModel()
    }

    /**
     * Owner data carries the total feed count with the ranked users, while Viewer data carries the
     * viewer's own entry with the ranked users.
     */
    data class UIModelOwner (val totalFeedCount: Int, val users: ArrayList<RankUserInfo>)
    data class UIModelViewer(val me: RankUserInfo, val users: ArrayList<RankUserInfo>)


    companion object
    {
        /**
         * - 화면을 구성하는 데이터중, UserId, Theme, UI스타일, 이미지Id는
         * DB와 통신없이, Activity 자체가 가진다.
         */
        val userIdBundleKey = "userId"
        val themeBundleKey = "theme"
        val uiStyleBundleKey = "rankingUIStyle"
        val imageIdBundleKey = "imageId"

        /**
         * - 화면을 만드는데 필요한 User, Theme, UiStyle, ImageId 등을 매개변수로 받아서
         * 해당 데이터가 액티비티에 저장되는 Intent 객체를 반환한다.
         */
        fun createIntent(activity : PeepBaseActivity, targetUserId : UserId,
                         theme : Theme, uiStyle : PhotoSource = PhotoSource.FromGallery,
                         id : ImageId? = null) = Intent(activity, RankingActivity::class.java).apply {
            // With this flag, an instance already in the task is brought forward instead of a new
            // one being created, which is why onNewIntent has to check the extras.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

            putExtra(userIdBundleKey, targetUserId.id)
            // Theme is an enum, so it travels as a Serializable and is read back with
            // getSerializable.
            putExtra(themeBundleKey, theme)
            putExtra(uiStyleBundleKey, uiStyle.value)

            // The image id is written only when one is given, so a missing id is read back as the
            // getString default.
            id?.let { putExtra(imageIdBundleKey, it.id) }
        }
    }



    private lateinit var binder : ActivityRankingBinding

    /**
     * UI를 구성하는데 필요한 Theme, UserId, ImageId, UI스타일을 지정
     */
    private val theme : Theme by lazy { intent.extras.getSerializable(themeBundleKey) as? Theme ?: Theme.Black }
    private val uid   : UserId by lazy { UserId(intent.extras.getString(userIdBundleKey, "")) }
    private val imageId : ImageId by lazy { ImageId(intent.extras.getString(imageIdBundleKey, "")) }
    /**
     * A missing style extra is read as 0 and handed to PhotoSource.fromValue.
     */
    private val uiStyle : PhotoSource
        by lazy { PhotoSource.fromValue(intent.getIntExtra(uiStyleBundleKey, 0)) }



    /**
     * Built at construction time, before onCreate, and bound to the pager further down.
     */
    private val pagerAdapter = ControllerPagerAdapter(supportFragmentManager)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This returns before setContentView when isRestarted is true, so binder stays
        // uninitialised for this instance.
        if (isRestarted) return

        binder = DataBindingUtil.setContentView(this, R.layout.activity_ranking)

        // -1 is the MATCH_PARENT value, which stretches the window to full width and height.
        window.attributes.width = -1
        window.attributes.height = -1

        binder.setTab(theme)
        binder.rootLayout.setBackgroundResource(theme.backgroundRes)

        // UI 스타일에 따라 페이저에 들어갈 랭킹 종류를 정한다.
        val shareTypes : ArrayList<ShareType> = when (uiStyle)
        {
            PhotoSource.FromGallery -> arrayListOf(ShareType.BestFan)
            // Order matters: tab 0 is labelled as the photo-fan ranking and tab 1 as the best-fan
            // ranking, matching Photo then BestFan.
            PhotoSource.FromPhotoViewer -> arrayListOf(ShareType.Photo, ShareType.BestFan)
            else -> arrayListOf()
        }

        // fromArray receives the whole list as one item, so the adapter's updater gets a single
        // emission with every fragment, and the subscription is tied to disposables.
        addTo(Observable.fromArray(shareTypes)
                .map {
                    it.map { shareType -> RankingFragment.create(uid, theme, shareType, uiStyle, imageId) }
                }
                .subscribe(pagerAdapter.createUpdater()), disposables)

        // 서로다른 UI 시나리오에 맞게 UI 준비
        binder.pager.adapter = pagerAdapter
        when (uiStyle)
        {
            PhotoSource.FromGallery -> {
                binder.tabLayout.visibility = View.GONE
                binder.title.setText(R.string.Ranking_TitleFromGallery)
            }

            PhotoSource.FromPhotoViewer -> {
                binder.tabLayout.visibility = View.VISIBLE
                binder.title.setText(R.string.Ranking_TitleFromPhotoViewer)
                // The tabs come from the adapter's pages, and getTabAt returns null past the page
                // count, so the labels are skipped when a tab is missing.
                binder.tabLayout.setupWithViewPager(binder.pager)
                binder.tabLayout.getTabAt(0)?.setText(R.string.Ranking_TabTitlePhotoFan)
                binder.tabLayout.getTabAt(1)?.setText(R.string.Ranking_TabTitleBestFan)

                // 아래와 같이 LayoutParams를 튜닝해서 Tab간의 Margin을 준다.
                val marginOffset = resources.getDimensionPixelOffset(R.dimen.Ranking_Tab_Indicator_Margin)
                (binder.tabLayout.getChildAt(0) as ViewGroup)
                        .let {
                            // The first child of the TabLayout is the strip holding one view per
                            // tab.
                            0.until(it.childCount).map { index -> it.getChildAt(index) }
                        }
                        .map { it.layoutParams as ViewGroup.MarginLayoutParams }
                        .forEach {
                            // Both sides get the margin, so two neighbouring tabs end up 2 ×
                            // offset apart, for example 16px apart with an 8px dimension, and 8px
                            // sit at each outer edge.
                            it.rightMargin = marginOffset
                            it.leftMargin = marginOffset
                        }
            }
            else -> {}
        }


        // 버튼을 누르면 화면을 닫는다.
        addTo(RxView.clicks(binder.backButton).subscribe { finish() }, disposables)
    }


    /**
     * The screen is built once from the extras it was started with, so a ranking asked for another
     * user, style or photo while this one is in the task opens as a new screen on top.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The lazy values still come from the starting Intent, because the new one is never passed
        // to setIntent. A missing user extra gives null, which never equals uid.id, and a missing
        // image id is treated as "" to match the lazy default.
        if (intent.getStringExtra(userIdBundleKey) != uid.id || intent.getIntExtra(uiStyleBundleKey, 0) != uiStyle.value
                || (intent.getStringExtra(imageIdBundleKey) ?: "") != imageId.id)
            // The copy has its flags set to 0, so it is not reordered back onto this instance and
            // starts a new one instead.
            startActivity(Intent(intent).setFlags(0))
    }

    override fun onPause() {
        super.onPause()
        // This sets the slide-down animations used when the screen leaves the foreground.
        overridePendingTransition(R.anim.slide_down_in_from_bottom, R.anim.slide_down_out_screen)
    }
}
