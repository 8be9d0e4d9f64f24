/*
 * Shows a profile card for the user whose uid, friend flag and target container are stored in the
 * fragment arguments. onViewCreated loads the user from peep and chooses which buttons show by
 * comparing that uid with the signed-in uid. Each button is wired to navigation: the gallery opens
 * in the given container, and direct share starts the camera with the user. The two settings
 * buttons start the settings activity and then close the card. All click subscriptions go into
 * disposeBag, and the binding is dropped in onDestroyView.
 */
package co.alnoto.peeper.controller.miniprofile

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.setting.SettingActivity
import co.alnoto.peeper.controller.setting.SettingsTab
import co.alnoto.peeper.databinding.FragmentMiniprofileNewBinding
import co.alnoto.peeper.http.model.UserViewModel
import com.jakewharton.rxbinding2.view.RxView

/**
 * A user's card shown over the current screen: picture, name, status and the friendship button.
 * Another user's card opens their gallery or a direct share to them (friends only); my own card
 * opens the profile and status settings. A tap outside the card closes it.
 */
class MiniProfileFragment : PeepFragment() {

    companion object {
        private const val uidKey = "uid"
        private const val isFriendKey = "isFriend"
        private const val containerIdKey = "containerId"

        /**
         * @param containerId where the user's gallery opens
         */
        fun newInstance(uid: String, isFriend: Boolean = false, containerId: Int = R.id.root): MiniProfileFragment {
            return MiniProfileFragment().apply {
                arguments = Bundle().apply {
                    putString(uidKey, uid)
                    putBoolean(isFriendKey, isFriend)
                    putInt(containerIdKey, containerId)
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMiniprofileNewBinding? = null
    /**
     * Read from the arguments on every access. With no arguments, uid is empty and isFriend is
     * false.
     */
    private val uid: String get() = arguments?.getString(uidKey) ?: ""
    private val isFriend: Boolean get() = arguments?.getBoolean(isFriendKey) ?: false
    /**
     * Falls back to R.id.root both when the key is absent and when there are no arguments.
     */
    private val containerId: Int get() = arguments?.getInt(containerIdKey, R.id.root) ?: R.id.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_miniprofile_new, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val user = peep.getUserOrNull(uid)
        b.setPeep(peep)
        b.setUser(user)

        // When peeper.uid is null this is false, since uid is never null, so the card shows the
        // other-user buttons.
        val isMe = peeper.uid == uid
        b.llMeButtons.visibility = if (isMe) View.VISIBLE else View.GONE
        b.friendShipButton.visibility = if (isMe) View.GONE else View.VISIBLE
        b.miniProfileHomeButton.visibility = if (isMe) View.GONE else View.VISIBLE
        // Needs both conditions. For example, another user with isFriend false gets the home and
        // friendship buttons but no share button.
        b.buttonDirectShare.visibility = if (!isMe && isFriend) View.VISIBLE else View.GONE

        RxView.clicks(b.layoutRoot).subscribe { popFragment() }.addTo(disposeBag)

        RxView.clicks(b.miniProfileHomeButton).subscribe {
            goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.UserGallery, uid), containerId)
        }.addTo(disposeBag)

        RxView.clicks(b.buttonDirectShare).subscribe {
            // If the user was not found, the tap does nothing.
            user?.let { CameraActivity.startWithUser(peepActivity, it) }
        }.addTo(disposeBag)

        RxView.clicks(b.layoutBtnProfile).subscribe { openSettings(SettingsTab.Profile) }.addTo(disposeBag)
        RxView.clicks(b.layoutBtnStatus).subscribe { openSettings(SettingsTab.Status) }.addTo(disposeBag)
    }

    private fun openSettings(tab: SettingsTab) {
        startActivity(Intent(peepActivity, SettingActivity::class.java).putExtra(SettingActivity.initTypeKey, tab.value))
        // The settings screen is started first and the card popped afterwards, so the card is gone
        // when the user comes back.
        popFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
