/*
 * Shows a user's ranking screen: it binds the viewer and the target user, picks a description text
 * and the owner or viewer layout, then fills them from a rank data stream. Settings are passed as
 * fragment arguments written by create() and read back by property getters. onViewCreated
 * subscribes to getRankData and hands each UiModel to the lambda from createUiUpdater, which
 * switches between the loading, owner and viewer views and forwards ranked users to a child
 * RankingListFragment. The subscription goes into disposeBag, and the child list is placed in
 * container_ranking after subscribing.
 */
package co.alnoto.peeper.controller.fragment.photo

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.new2.PhotoSource
import co.alnoto.peeper.controller.new2.ShareType
import co.alnoto.peeper.databinding.FragmentRankingBinding
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.formatOrdinal
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.http.model.ProfileBindings.setStoredFeed
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.RankInfoGetSender
import co.alnoto.peeper.ui2.ValueBox
import io.reactivex.android.schedulers.AndroidSchedulers

class RankingFragment : PeepFragment() {
    companion object {
        private const val targetUserIdKey = "targetUserId"
        private const val themeKey        = "theme"
        private const val rankingTypeKey  = "rankingType"
        private const val uiStyleKey      = "uiStyle"
        private const val imageIdKey      = "imageId"

        /**
         * Build only through create(): targetUserId, theme, rankingType and uiStyle are read from
         * the arguments in onViewCreated.
         */
        fun create(targetUserId: UserId, theme: RankingActivity.Theme, rankingType: ShareType, uiStyle: PhotoSource, imageId: ImageId?): RankingFragment = RankingFragment().also {
            // imageId is stored as a nullable string, so a missing image comes back as null
            // through the imageId getter.
            it.arguments = Bundle().apply {
                putString(targetUserIdKey, targetUserId.id)
                putSerializable(themeKey, theme)
                putSerializable(rankingTypeKey, rankingType)
                putSerializable(uiStyleKey, uiStyle)
                putString(imageIdKey, imageId?.id)
            }
        }
    }

    private lateinit var binder             : FragmentRankingBinding
    /**
     * Each getter reads the arguments bundle again on every access, so these work only after
     * create() has set the arguments; an `as` cast on a missing key throws.
     */
    private val targetUserId : UserId                get() = UserId(arguments.getString(targetUserIdKey))
    private val theme        : RankingActivity.Theme get() = arguments.getSerializable(themeKey) as RankingActivity.Theme
    private val rankingType  : ShareType             get() = arguments.getSerializable(rankingTypeKey) as ShareType
    private val uiStyle      : PhotoSource           get() = arguments.getSerializable(uiStyleKey) as PhotoSource
    private val imageId      : ImageId?              get() = arguments.getString(imageIdKey)?.let { ImageId(it) }
    private lateinit var rankingListFragment: RankingListFragment

    private val rankInfoGetSender = RankInfoGetSender(peeper)

    /**
     * Checked as rank in 1..bestFanLimit, so a BestFan rank of 20 counts as ranked in, while 0 or
     * 21 does not.
     */
    private val bestFanLimit  = 20  // ベストファンでランクイン扱いとなる順位の上限
    /**
     * For Photo rankings a rank of 50 still gets the emphasis colour, and 51 gets the theme
     * colour.
     */
    private val topRankLimit  = 50  // 写真ランキングでランクイン扱いとなる順位の上限

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored me value is cast to ValueBox<UserViewModel?>; when it holds no user, a
        // placeholder from UserViewModel.create is bound, so the layout always gets a non-null me.
        // The !! throws if get() returns null.
        binder.me      = (peep.me.get()!! as ValueBox<UserViewModel?>).value ?: UserViewModel.create("", peeper)
        // The same placeholder fallback is used when getUserOrNull finds no model for the target
        // id.
        binder.user    = peep.getUserOrNull(targetUserId.id) ?: UserViewModel.create("", peeper)
        binder.theme   = theme

        // Both the description text and the initial owner or viewer layout below depend on this
        // comparison.
        val isMine = binder.me.userId == binder.user.userId

        // If uiStyle is neither of these two sources, the description keeps whatever text the
        // layout gives it.
        if (uiStyle == PhotoSource.FromGallery) {
            // ギャラリーから開いた時
            binder.rankingDescription.setText(when
            {
                // From the gallery the text depends only on ownership, not on rankingType.
                isMine -> R.string.Ranking_DescriptionOwner
                else   -> R.string.Ranking_DescriptionViewerToUser
            })
        } else if (uiStyle == PhotoSource.FromPhotoViewer) {
            // フォトビューアから開いた時
            binder.rankingDescription.setText(when {
                // 自分のページか
                isMine -> when (rankingType) {
                    ShareType.BestFan -> R.string.Ranking_DescriptionOwner          // 本人/ベストファン
                    ShareType.Photo   -> R.string.Ranking_DescriptionOwnerToImage   // 本人/写真
                }
                else -> when (rankingType) {
                    ShareType.BestFan -> R.string.Ranking_DescriptionViewerToUser
                    ShareType.Photo   -> R.string.Ranking_DescriptionViewerToImage
                }
            })
        }

        // This sets the layout from ownership before any data arrives; the updater later sets the
        // same two views again from the UiModel type it receives.
        if (isMine) {
            binder.rankingOwnerReceiveFeedCount.visibility = View.VISIBLE
            binder.rankingViewerContainer.visibility = View.GONE
        } else {
            binder.rankingOwnerReceiveFeedCount.visibility = View.GONE
            binder.rankingViewerContainer.visibility = View.VISIBLE
        }

        // startWith(None) shows the loading view first, observeOn moves every view update onto the
        // main thread, and the subscription is held in disposeBag.
        rankInfoGetSender.getRankData(targetUserId, imageId, rankingType)
                .startWith(RankingActivity.UiModel.None)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createUiUpdater())
                .addTo(disposeBag)

        // The updater calls setRankUsers on this field, so it must be assigned before any Owner or
        // Viewer model is handled.
        rankingListFragment = RankingListFragment.create(targetUserId, theme, rankingType)
        // replace removes any fragment already in container_ranking, so a second call does not
        // stack two lists.
        childFragmentManager.beginTransaction().replace(R.id.container_ranking, rankingListFragment).commit()
    }

    /**
     * The returned lambda is the onNext consumer; it reads rankingType, theme and the two limits
     * on every call.
     */
    private fun createUiUpdater(): (RankingActivity.UiModel) -> Unit {
        return { uiModel ->
            when (uiModel) {
                is RankingActivity.UiModel.None -> {
                    // 読み込み中画面表示
                    binder.rankingLoading.visibility = View.VISIBLE
                }

                is RankingActivity.UiModel.Owner -> {
                    // マイページ用コンポーネント表示
                    binder.rankingLoading.visibility = View.GONE
                    // The owner branch forces the owner views visible even when isMine chose the
                    // viewer layout.
                    binder.rankingOwnerReceiveFeedCount.visibility = View.VISIBLE
                    binder.rankingViewerContainer.visibility = View.GONE

                    // The text colour is set before setStoredFeed fills in totalFeedCount.
                    binder.rankingOwnerReceiveFeedCount.setTextColor(ContextCompat.getColor(context, theme.textColorRes))
                    setStoredFeed(binder.rankingOwnerReceiveFeedCount, uiModel.ownerData.totalFeedCount)

                    // ランキングアイテム
                    rankingListFragment.setRankUsers(uiModel.ownerData.users)
                }

                is RankingActivity.UiModel.Viewer -> {
                    // This is the viewer's own position. For example, rank 30 colours the feed
                    // label with the emphasis colour for Photo (limit 50) but with the theme
                    // colour for BestFan (limit 20).
                    val rank = uiModel.viewerData.me.rank

                    // ビューワ用コンポーネント表示
                    binder.rankingLoading.visibility = View.GONE
                    binder.rankingOwnerReceiveFeedCount.visibility = View.GONE
                    binder.rankingViewerContainer.visibility = View.VISIBLE

                    // 通り数表示
                    binder.rankingViewerFeedLabel.setTextColor(ContextCompat.getColor(context,
                            if (rankingType == ShareType.BestFan && rank in 1..bestFanLimit || rankingType == ShareType.Photo && rank in 1..topRankLimit) {
                                // ランクインしていたら強調色
                                R.color.Common_Peeper
                            } else {
                                // ランキング外だったらテーマの文字色
                                theme.textColorRes
                            }))

                    // ランキング1位だったら王冠＆ファーストファン表示
                    if (rankingType == ShareType.BestFan && rank == 1) {
                        // Only a BestFan first place shows the crown and the first_fan badge and
                        // gives the rank text the emphasis colour.
                        binder.rankingCrown.visibility = View.VISIBLE
                        binder.rankingFanBadge.visibility = View.VISIBLE
                        binder.rankingCrown.setImageResource(R.drawable.crown)
                        binder.rankingFanBadge.setImageResource(R.drawable.first_fan)
                        binder.rankingViewerRank.setTextColor(ContextCompat.getColor(context, R.color.Common_Peeper))
                    } else {
                        if (rankingType == ShareType.BestFan) {
                            // ランク圏内に入っていたらベストファンの画像を表示
                            if (rank in 1..bestFanLimit) {
                                // Reached by BestFan ranks 2 to 20, because rank 1 took the branch
                                // above: the best_fan badge is shown without a crown.
                                binder.rankingCrown.visibility = View.GONE
                                binder.rankingFanBadge.visibility = View.VISIBLE
                                binder.rankingFanBadge.setImageResource(R.drawable.best_fan)
                                binder.rankingViewerRank.setTextColor(ContextCompat.getColor(context, theme.textColorRes))
                            }
                            // ランクインしていない場合
                            else {
                                // BestFan ranks outside 1..20 hide both images.
                                binder.rankingCrown.visibility = View.GONE
                                binder.rankingFanBadge.visibility = View.GONE
                                binder.rankingViewerRank.setTextColor(ContextCompat.getColor(context, theme.textColorRes))
                            }
                        } else {
                            // ベストファン賞じゃない場合
                            binder.rankingCrown.visibility = View.GONE
                            // In Photo rankings both images stay hidden at every rank, including
                            // first place.
                            binder.rankingFanBadge.visibility = View.GONE
                            binder.rankingViewerRank.setTextColor(ContextCompat.getColor(context, theme.textColorRes))
                        }
                    }

                    // 通り数表示のテキストを作成
                    val formatFeed  = formatNumber(uiModel.viewerData.me.feedCount ?: 0)
                    // A null feedCount is formatted as 0 before it is inserted into the format
                    // string.
                    val textFeed    = String.format(getString(R.string.Ranking_FeedCountFormat_aOS), formatFeed)
                    val spannable   = SpannableStringBuilder(textFeed)
                    // The first span colours the whole text with the theme colour; the second, set
                    // on top of it, recolours just the number.
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, theme.textColorRes)), 0, textFeed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The number's range is found with indexOf, so the span covers the first place
                    // where the formatted number appears in the text.
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Peeper)), textFeed.indexOf(formatFeed), textFeed.indexOf(formatFeed) + formatFeed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binder.rankingViewerFeedCount.text = spannable

                    // 順位テキスト設定
                    binder.rankingViewerRank.text = formatOrdinal(this.context, rank)

                    // ランキングアイテム
                    rankingListFragment.setRankUsers(uiModel.viewerData.users)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
