/*
 * Renders the reward-video tab: the watch button asks for an ad through the shared event subject,
 * and the ad load state drives the button and the loading indicator. create injects both, and
 * onViewCreated wires them to the binding. The subscriptions go into the fragment's dispose bag.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.FragmentRewardVideoBinding
import co.alnoto.peeper.ui2.ObservableValue2

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

class RewardVideoFragment : PeepFragment()
{
  companion object
  {
    fun create(emitter: io.reactivex.subjects.PublishSubject<RewardActivity.Event>, adLoadState: ObservableValue2<RewardActivity.AdLoadState>): RewardVideoFragment
    {
      return RewardVideoFragment().also {
        it.eventSubject = emitter
        it.adLoadState = adLoadState
      }
    }
  }

  private var binding: FragmentRewardVideoBinding? = null
  private var eventSubject: io.reactivex.subjects.PublishSubject<RewardActivity.Event>? = null
  private var adLoadState: ObservableValue2<RewardActivity.AdLoadState>? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    this.binding = DataBindingUtil.inflate<FragmentRewardVideoBinding>(inflater, R.layout.fragment_reward_video, container, false)
    return this.binding?.root
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)

    this.binding?.let { b ->
      b.feedText.boldStringRes(R.string.Peeper_Feed)

      RxView.clicks(b.watchButton)
          .subscribe {
            // WatchAd is sent only when the subject exists and its hasComplete() check returns false.
            this.eventSubject?.takeIf{ !it.hasComplete() }?.onNext(RewardActivity.Event.WatchAd)
          }
          .addToDisposeBag(this.disposeBag)

      // Each change of the ad load state rebinds the button. With a null holder no state is bound,
      // and the button keeps its layout defaults.
      this.adLoadState?.changes?.subscribe(AdLoadStateConsumer(b))?.addToDisposeBag(this.disposeBag)
    }
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }

  /**
   * Takes values as Any and casts them, so a value that is not an AdLoadState throws
   * ClassCastException.
   */
  private class AdLoadStateConsumer(private val binding: FragmentRewardVideoBinding) : Consumer<Any>
  {
    override fun accept(it: Any)
    {
      this.bindState(it as RewardActivity.AdLoadState)
    }

    private fun bindState(it: RewardActivity.AdLoadState)
    {
      // Only Load disables the button, hides its label and shows the spinner; every other state
      // enables the button, shows the label and hides the spinner.
      when (it) {
        RewardActivity.AdLoadState.Load -> {
          this.binding.watchButton.isEnabled = false
          this.binding.buttonLabel.visibility = View.GONE
          this.binding.loadingView.visibility = View.VISIBLE
        }

        else -> {
          this.binding.watchButton.isEnabled = true
          this.binding.buttonLabel.visibility = View.VISIBLE
          this.binding.loadingView.visibility = View.GONE
        }
      }
    }
  }
}
