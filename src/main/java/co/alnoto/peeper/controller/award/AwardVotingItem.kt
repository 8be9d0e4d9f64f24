/*
 * Renders one award card that still invites a vote: three texts and a button come from an
 * AwardCardModel, and the bottom margin follows showBottomMargin. Unlike the voted card, its
 * button does not go through the presenter. Each click opens the image popup activity in its
 * billboard mode through the fragment's activity. The click subscription is kept in the bag passed
 * to bind.
 */
package co.alnoto.peeper.controller.award

import android.os.Bundle
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.guide.ImagePopupActivity
import co.alnoto.peeper.controller.fragment.award.AwardPresenter
import co.alnoto.peeper.databinding.ItemAwardVotingBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

/**
 * The list id comes from cardData.hashCode() turned into a string, so cards with equal hash codes
 * get the same id.
 */
class AwardVotingItem(val fragment: PeepFragment, private val cardData: AwardPresenter.AwardCardModel, private val showBottomMargin: Boolean) : PeepListItem(layoutRes, DefaultId(cardData.hashCode().toString())) {
    companion object {
        var layoutRes = R.layout.item_award_voting
            private set
        fun createItem() = RxRecyclerCellStyle(layoutRes)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        (item.binding as? ItemAwardVotingBinding)?.let {
            it.awardVotingText1.text = cardData.text1
            it.awardVotingText2.text = cardData.text2
            it.awardVotingText3.text = cardData.text3
            it.awardVotingButton.text = cardData.buttonText
            // Both branches set the margin, so a recycled view never keeps a margin from an
            // earlier binding.
            val params = it.awardVotingCardLayout.layoutParams as ViewGroup.MarginLayoutParams
            if (showBottomMargin) {
                params.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.Award_Card_Margin_Bottom)
            } else {
                params.bottomMargin = 0
            }
            it.awardVotingCardLayout.layoutParams = params

            RxView.clicks(it.awardVotingButton).subscribe(object: Consumer<Any?> {
                override fun accept(t: Any?) {
                    // The popup receives its mode through this bundle entry, stored under
                    // popupTypeKey as the Billboard constant's int value.
                    val bundle = Bundle()
                    bundle.putInt(ImagePopupActivity.popupTypeKey, ImagePopupActivity.PopupType.Billboard.value)
                    fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.ImagePopup, bundle = bundle)
                }
            }).addTo(disposeBag)

        }
    }
}
