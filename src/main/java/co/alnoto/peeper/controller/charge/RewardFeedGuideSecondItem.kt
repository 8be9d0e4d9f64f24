/*
 * Binds the second reward feed guide step, the one with interactive parts: it shows the user's ID
 * and two buttons and turns clicks into RewardActivity.Event values pushed onto the optional
 * subject. The user is read from peep.me when the cell binds and again on each click, so the text
 * and each event use the value current at that moment. Every click subscription is added to the
 * bind's disposeBag, and that bag bounds how long the subscription lives.
 */
package co.alnoto.peeper.controller.charge

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.boldText
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.fragment.chargefeeds.RewardGuideFragment
import co.alnoto.peeper.databinding.ItemRewardFeedGuideBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.Subject

class RewardFeedGuideSecondItem(private val fragment: RewardGuideFragment, val subject: Subject<RewardActivity.Event>?): PeepListItem(layoutId,
    DefaultId(""))  {

    // MARK: - Binding

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val binding = item.binding as? ItemRewardFeedGuideBinding ?: return

        binding.titleText.visibility     = View.VISIBLE
        binding.titleText.setText(R.string.Reward_Feed_Guide_Content_02)

        binding.infoText.visibility      = View.VISIBLE
        binding.infoText.setText(R.string.Reward_Feed_Guide_Content_02_Description_01)

        binding.feedInfoText.visibility  = View.VISIBLE
        binding.feedInfoText.text = fragment.getString(R.string.Reward_Feed_Guide_Content_02_Sub_Description_AOS)
        // The full formatted text is assigned before boldStringRes is applied with the
        // Reward_Feeds100 resource.
        binding.feedInfoText.boldStringRes(R.string.Reward_Feeds100)

        binding.myId.visibility = View.VISIBLE
        // If there is no current user, the ID line still shows, formatted with an empty name, and
        // nothing is bolded.
        peep.me.get().value?.let { me ->
            binding.myId.text = fragment.getString(R.string.Reward_MyId_AOS, me.username.get())
            binding.myId.boldText(me.username.get())
        } ?: run {
            binding.myId.text = fragment.getString(R.string.Reward_MyId_AOS,"")
        }

        binding.reshowDesc.visibility = View.GONE

        binding.inviteButton.visibility     = View.VISIBLE
        binding.inviteButton.setText(R.string.Reward_Feed_Guide_Content_02_Button_01)

        binding.shareButton.visibility      = View.VISIBLE
        binding.shareButton.setText(R.string.Reward_Feed_Guide_Content_02_Button_02)

        RxView.clicks(binding.inviteButton).subscribe {
            // Events are dropped when the subject is null or has already completed, so a click
            // after completion never reaches a finished subject.
            subject?.takeIf { !it.hasComplete() }?.onNext(RewardActivity.Event.InviteFriend)
        }.addToBag(disposeBag)

        RxView.clicks(binding.shareButton).subscribe {
            // Share and copy-to-clipboard clicks need a current user; without one the click emits
            // nothing.
            peep.me.get().value?.let { me ->
                subject?.takeIf { !it.hasComplete() }?.onNext(RewardActivity.Event.ShareMyId(me.fullName.get(), me.username.get()))
            }
        }.addToBag(disposeBag)

        RxView.clicks(binding.myId).subscribe {
            peep.me.get().value?.let { me ->
                subject?.takeIf { !it.hasComplete() }?.onNext(RewardActivity.Event.SaveMyIdOnClipboard(me.username.get()))
            }
        }.addToBag(disposeBag)
    }

    // MARK: - Properties

    companion object {

        val layoutId = R.layout.item_reward_feed_guide

        fun createCell(): RxRecyclerCellStyle {

            return RxRecyclerCellStyle(layoutId)
        }

    }
}
