/*
 * Builds one row of a ranking list. It binds the ranked user, the ranking's owner and the
 * signed-in user into an ItemRankingContentBinding, styles the rank for photo or best-fan
 * rankings, and wires the row's touch targets. Clicks and long presses come from RxBinding
 * observables, and their subscriptions are added to the SubscriptionBag passed to bind, so they
 * last only as long as that bag. The option button opens a two-entry menu. Its second entry sends
 * a friend action to the server and reports success through LogConsumer. Every cell gets the same
 * DefaultId, so equality and hashing rely on the five constructor values instead.
 */
package co.alnoto.peeper.controller.ranking.cell

import android.app.Activity
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.formatOrdinal
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.ranking.RankUserInfo
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.controller.new2.ShareType
import co.alnoto.peeper.databinding.ItemRankingContentBinding
import co.alnoto.peeper.http.model.AccountType
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.UserActionRequest
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapNotNull
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class RankingCell(private val fragment: BaseListFragment, private val targetUserId: UserId, private val theme: RankingActivity.Theme, private val rankingType: ShareType, private val rankData: RankUserInfo) : PeepListItem(getLayoutId(), DefaultId("")) {

    companion object {
        /**
         * Both getLayoutId and createSpec read this value, so the cell and its style always name
         * the same layout.
         */
        private var layoutId: Int = R.layout.item_ranking_content
        fun getLayoutId(): Int = layoutId
        fun createSpec(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemRankingContentBinding
        // nextItem is the owner of the ranking (targetUserId) and item is the ranked user. Either
        // one falls back to UserViewModel.getOrCreate(peeper) when no user is cached for that id.
        binding.nextItem = peep.getUserOrNull(targetUserId.id) ?: UserViewModel.getOrCreate(peeper)
        binding.item = peep.getUserOrNull(rankData.uid.id) ?: UserViewModel.getOrCreate(peeper)
        binding.previousItem = peep.me.get().value
        binding.setStyle(theme)
        // The numeric rank is turned into a localized ordinal; for example, rank 3 becomes its
        // ordinal text.
        binding.rankingText.text = formatOrdinal(fragment.context, rankData.rank)

        // Each branch sets both the shown and hidden states of the icons, colours and typeface.
        // Any other ranking type leaves these views as they are.
        when (rankingType) {
            ShareType.Photo -> {
                binding.firstIcon.visibility = View.GONE
                binding.bestFanMark.visibility = View.GONE
                binding.rankingText.setTextColor(ContextCompat.getColor(fragment.context, theme.textColorRes))
                binding.rankingText.setTypeface(null, Typeface.NORMAL)
                binding.nameText.setTextColor(ContextCompat.getColor(fragment.context, R.color.Common_Peeper))
            }
            ShareType.BestFan -> {
                binding.bestFanMark.visibility = View.VISIBLE
                binding.nameText.setTextColor(ContextCompat.getColor(fragment.context, R.color.Common_Peeper))
                // Only the top fan gets the crown icon, the bold rank text in the Peeper colour
                // and the first_fan mark. Every other rank gets the theme colour, normal weight
                // and best_fan.
                if (rankData.rank == 1) {
                    binding.firstIcon.visibility = View.VISIBLE
                    binding.rankingText.setTextColor(ContextCompat.getColor(fragment.context, R.color.Common_Peeper))
                    binding.rankingText.setTypeface(null, Typeface.BOLD)
                    binding.bestFanMark.setImageResource(R.drawable.first_fan)
                } else {
                    binding.firstIcon.visibility = View.GONE
                    binding.rankingText.setTextColor(ContextCompat.getColor(fragment.context, theme.textColorRes))
                    binding.rankingText.setTypeface(null, Typeface.NORMAL)
                    binding.bestFanMark.setImageResource(R.drawable.best_fan)
                }
            }
            else -> {
            }
        }

        // The option button is only shown to an approved owner looking at their own ranking
        val isFriend = binding.previousItem.accountType == AccountType.Approved || binding.previousItem.accountType == AccountType.ApprovedByPeeper
        if ((binding.previousItem.userId == binding.nextItem.userId) && isFriend) {
            binding.optionLayout.visibility = View.VISIBLE
        } else {
            binding.optionLayout.visibility = View.GONE
        }

        // The feed count appears on every photo ranking, and on other rankings only when the
        // viewer owns them. A null feedCount leaves the label text untouched.
        if (rankingType == ShareType.Photo || binding.previousItem.userId == binding.nextItem.userId) {
            rankData.feedCount?.let {
                binding.rankLabel.text = String.format(fragment.getString(R.string.Ranking_FeedCountFormat_aOS), formatNumber(it))
            }
        }

        // Rows whose ranked user is not in the Normal share status return here, before any click
        // handler is attached. Their option button can still be visible from the step above but
        // does nothing.
        if (binding.item.status.get() != ShareStatus.Normal) {
            return
        }

        // Long press is wired only when the viewer owns the ranking and the row is someone else.
        // It then also needs an accepted friendship or an approved viewer account.
        if ((binding.previousItem.userId == binding.nextItem.userId) && (binding.previousItem.userId != binding.item.userId)) {
            if (FriendState.fromValue(binding.item.friend.get()) == FriendState.Accepted || isFriend) {
                // Long presses on the root and on touchLayout are merged so that either one starts
                // the same camera flow.
                Observable.merge(RxView.longClicks(binding.root), RxView.longClicks(binding.touchLayout))
                        .subscribe {
                            // The last argument is true only for AccountType.Approved here, while
                            // the menu path below also accepts ApprovedByPeeper. The ranking
                            // activity is finished after the camera starts.
                            CameraActivity.startWithUser(fragment.peepActivity as Activity, binding.item, true, binding.previousItem.accountType == AccountType.Approved)
                            fragment.peepActivity.finish()
                        }.addToBag(disposeBag)
            }
        }

        RxView.clicks(binding.optionLayout).subscribe {
            showFriendActions(peeper, fragment.activity, binding.item, binding.previousItem, binding.optionLayout, disposeBag)
        }.addToBag(disposeBag)

        RxView.clicks(binding.touchLayout).subscribe {
            // Tapping the row opens the ranked user's mini profile inside the R.id.root container.
            fragment.goToFragment(MiniProfileFragment.newInstance(binding.item.uid, true), R.id.root)
        }.addToBag(disposeBag)
    }

    /**
     * Shows the one-vs-one and friend-action menu for user, anchored to view. owner's account type
     * decides the camera flag. The menu subscription and the nested request subscription both go
     * into disposeBag.
     */
    private fun showFriendActions(peeper: Peeper, activity: Activity, user: UserViewModel, owner: UserViewModel, view: View, disposeBag: SubscriptionBag) {
        // The friend state is read once, before the menu opens
        val friendState = FriendState.fromValue(user.friend.get())
        // Requested and None both show the plain request-friend title, even though Requested sends
        // acceptFriend below.
        val titleRes = friendState.run {
            return@run when (this) {
                FriendState.Accepted -> R.string.Ranking_Unfriend
                FriendState.Requesting -> R.string.Ranking_CancelRequestFriend
                else -> R.string.Ranking_RequestFriend
            }
        }

        MenuBuilder(activity, view, arrayListOf(R.string.Ranking_OneVsOneShow, titleRes)).observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted index follows the order of the list given to MenuBuilder: 0 is
                    // one-vs-one and 1 is the friend action.
                    if (it == 0) {
                        val approvedAccountType: Boolean = owner.accountType == AccountType.Approved || owner.accountType == AccountType.ApprovedByPeeper
                        CameraActivity.startWithUser(activity, user, true, approvedAccountType)
                        fragment.peepActivity.finish()
                    } else if (it == 1) {
                        // This when has no else branch, so it must cover every FriendState value.
                        // Requesting sends unfriend, which withdraws the pending request.
                        peeper.request(UserActionRequest(user.userId, when (friendState) {
                            FriendState.Accepted -> UserActionRequest.RequestType.unfriend
                            FriendState.Requested -> UserActionRequest.RequestType.acceptFriend
                            FriendState.Requesting -> UserActionRequest.RequestType.unfriend
                            FriendState.None -> UserActionRequest.RequestType.friend
                        })).mapNotNull {
                            if (it.isSuccess) {
                                when (friendState) {
                                    FriendState.Accepted -> String.format(activity.getString(R.string.Ranking_DidUnfriend_aOS), user.fullName.get())
                                    FriendState.Requested -> String.format(activity.getString(R.string.Ranking_DidFriend_aOS), user.fullName.get())
                                    FriendState.Requesting -> String.format(activity.getString(R.string.Ranking_DidCancelRequestFriend_aOS), user.fullName.get())
                                    FriendState.None -> String.format(activity.getString(R.string.Ranking_DidSendRequestFriend_aOS), user.fullName.get())
                                }
                            } else {
                                null
                            }
                        }.observeOn(AndroidSchedulers.mainThread())
                                .subscribe(LogConsumer).addToBag(disposeBag)
                    }
                }.addToBag(disposeBag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The comparison covers all five constructor values, matching the hashCode below, so equal
        // cells always share a hash.
        if (other is RankingCell) {
            return (
                    fragment == other.fragment
                    && targetUserId == other.targetUserId
                    && theme == other.theme
                    && rankingType == other.rankingType
                    && rankData == other.rankData)
        }
        return false
    }

    override fun hashCode(): Int {
        // This uses the usual 31-multiplier combination over the same fields, in the same order,
        // as equals.
        var result = fragment.hashCode()
        result = 31 * result + targetUserId.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + rankingType.hashCode()
        result = 31 * result + rankData.hashCode()
        return result
    }

    override fun toString(): String {
        return "RankingCell(fragment=$fragment, targetUserId=$targetUserId, theme=$theme, rankingType=$rankingType, rankData=$rankData)"
    }

}
