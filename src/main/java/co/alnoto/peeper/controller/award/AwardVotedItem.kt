/*
 * Renders one award card that has already been acted on, filling five texts and a button from an
 * AwardCardModel and choosing the artwork by the card's VoteState. The bottom margin is reset on
 * every bind from showBottomMargin. Button clicks are forwarded to the AwardPresenter as a
 * ShowPhotoEvent for the card's artist. The click subscription is added to the bag handed to bind,
 * so it lives as long as that bag.
 */
package co.alnoto.peeper.controller.award

import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.award.AwardPresenter
import co.alnoto.peeper.databinding.ItemAwardVotedBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

/**
 * The list id is cardData.hashCode() as a decimal string, for example -42 becomes "-42", so two
 * cards with equal hash codes share an id.
 */
class AwardVotedItem(private val fragment: PeepFragment, private val logic: AwardPresenter, private val cardData: AwardPresenter.AwardCardModel, private val showBottomMargin: Boolean) : PeepListItem(layoutRes, DefaultId(cardData.hashCode().toString())) {
    companion object {
        var layoutRes = R.layout.item_award_voted
            private set
        fun createItem() = RxRecyclerCellStyle(layoutRes)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        (item.binding as? ItemAwardVotedBinding)?.let {
            it.awardVotedText1.text = cardData.text1
            it.awardVotedText2.text = cardData.text2
            it.awardVotedText3.text = cardData.text3
            it.awardVotedText4.text = cardData.text4
            it.awardVotedText5.text = cardData.text5
            it.awardVotedButton.text = cardData.buttonText
            // Only Voted and Donated set the logo and the image; for any other state this method
            // leaves both image views as they were.
            if (cardData.cardType == AwardPresenter.VoteState.Voted) {
                it.awardVotedLogoImage.setImageResource(R.drawable.discovery_ranking_pxb_logo)
                it.awardVotedImage.setImageResource(R.drawable.trophy_img)
            } else if (cardData.cardType == AwardPresenter.VoteState.Donated) {
                it.awardVotedLogoImage.setImageResource(R.drawable.unicef_logo)
                it.awardVotedImage.setImageResource(R.drawable.prizes_img)
            }
            // The cast requires the card layout's params to be MarginLayoutParams; with any other
            // type it throws ClassCastException.
            val params = it.awardVotedCardLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Both branches write the margin because a recycled view may still carry the other
            // setting; false gives 0 px.
            if (showBottomMargin) {
                params.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.Award_Card_Margin_Bottom)
            } else {
                params.bottomMargin = 0
            }
            // The params are assigned back so that the view picks up the changed margin.
            it.awardVotedCardLayout.layoutParams = params
            RxView.clicks(it.awardVotedButton).subscribe(object: Consumer<Any?> {
                override
                fun accept(t: Any?) {
                    logic.onEvent(AwardPresenter.AwardEvent.ShowPhotoEvent(UserId(cardData.artistUid)))
                }
            }).addTo(disposeBag)

        }
    }
}
