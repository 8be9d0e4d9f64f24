/*
 * Shows the memories-invite screen, but only when isRestarted is false: it inflates the layout
 * through data binding, makes the close button finish the activity, and loads the fragment that
 * FragmentRouter builds for the MemoriesInvite type.
 */
package co.alnoto.peeper.controller.activity.memories.invite

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.databinding.ActivityMemoriesInviteBinding
import com.jakewharton.rxbinding2.view.RxView

class MemoriesInviteActivity : PeepBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isRestarted) {
            val binding: ActivityMemoriesInviteBinding = DataBindingUtil.setContentView(this, R.layout.activity_memories_invite)

            // The click subscription goes into disposables, so it is held alongside the activity's
            // other subscriptions rather than left loose.
            RxView
                    .clicks(binding.root.findViewById<AppCompatImageView>(ViewIds.Id.btn_close))
                    .subscribe { finish() }
                    .addTo(disposables)

            val fragment = FragmentRouter.createFragment(FragmentRouter.FragmentType.MemoriesInvite)
            loadFragment(fragment)
        }
    }
}
