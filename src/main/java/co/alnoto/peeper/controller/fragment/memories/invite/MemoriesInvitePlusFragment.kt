/*
 * Shows the plus-tier invite page by inflating its data-binding layout and bolding part of the
 * description. The synthetic view `description` can only be reached once onCreateView has returned
 * the root view. For that reason, styling happens in onViewCreated through setupViews.
 */
package co.alnoto.peeper.controller.fragment.memories.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.databinding.FragmentMemoriesInvitePlusBinding
import kotlinx.android.synthetic.main.fragment_memories_invite_plus.*

class MemoriesInvitePlusFragment : PeepFragment() {


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No model is bound here, so the layout shows only static content.
        return FragmentMemoriesInvitePlusBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        description.boldStringRes(R.string.Memories_Invite_Content_Plus_Description_Bold)
    }


    companion object {

        fun newInstance(): MemoriesInvitePlusFragment {
            val fragment = MemoriesInvitePlusFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
