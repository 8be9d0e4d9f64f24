/*
 * Shows the basic invite page: the layout is bound to the current user model, and its texts are
 * then styled. onCreateView reads the current user and stores their username in recommendedId.
 * onViewCreated then builds the "my recommended" line from that value. This order matters, because
 * the username must be read before setupViews uses it. The invite-friend and share-id buttons are
 * wired as RxView click streams on the main thread, and each subscription is added to disposeBag.
 */
package co.alnoto.peeper.controller.fragment.memories.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.databinding.FragmentMemoriesInviteBasicBinding
import co.alnoto.peeper.highlightStringRes
import co.alnoto.peeper.highlightText
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_memories_invite_basic.*

class MemoriesInviteFragment : PeepFragment() {

    private var recommendedId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentMemoriesInviteBasicBinding.inflate(inflater, container, false)
        binding.setModel(this.peep.me.get().value)
        // The username comes from the same current-user value that was bound above. It stays null
        // if there is no user or no username.
        recommendedId = this.peep.me.get().value?.username?.get()

        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        description.boldStringRes(R.string.Memories_Invite_Content_Basic_Description_Bold)
        sub_description.highlightStringRes(R.color.Memories_Invite_Content_Description_Highlight, R.string.Memories_Invite_Content_Basic_SubDescription_Highlight, true)
        // orEmpty makes the format string receive "" when there is no username, so the text still
        // renders.
        my_recommended.text = getString(R.string.Memories_Invite_Content_Basic_My_Recommended, recommendedId.orEmpty())
        // The highlight is applied only when a username exists, since there is nothing to
        // highlight otherwise.
        recommendedId?.let { my_recommended.highlightText(R.color.Memories_Invite_Content_My_Id_Highlight, it, true) }

        // Both click subscriptions are added to disposeBag from PeepFragment, which ties their
        // disposal to the fragment.
        RxView.clicks(invite_friend).observeOn(AndroidSchedulers.mainThread()).subscribe { onInviteFriendClick() }.addTo(disposeBag)
        RxView.clicks(share_id).observeOn(AndroidSchedulers.mainThread()).subscribe { onShareIdClick() }.addTo(disposeBag)

    }


    private fun onInviteFriendClick() {

    }

    private fun onShareIdClick() {

    }


    companion object {

        /**
         * The fragment takes no arguments, so it is given an empty Bundle.
         */
        fun newInstance(): MemoriesInviteFragment {
            val fragment = MemoriesInviteFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
