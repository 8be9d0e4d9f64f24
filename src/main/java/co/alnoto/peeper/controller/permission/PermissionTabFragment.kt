/*
 * Builds a tab page from a FragmentStyle and a FragmentInfo list, and asks the hosting activity
 * for contacts, SMS and phone-state permissions each time its view is created.
 */
package co.alnoto.peeper.controller.permission

import android.os.Bundle
import android.view.View
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.common.view.PeepTabFragment

class PermissionTabFragment : PeepTabFragment() {

    companion object {
        val styleKey = "style"
        val elementsKey = "fragments"

        /**
         * Stores style and elements in the arguments bundle under styleKey and elementsKey; both
         * key strings match NoticeTabFragment's.
         */
        fun newInstance(style: FragmentStyle, elements: ArrayList<FragmentInfo>): PeepTabFragment {
            val fragment = PermissionTabFragment()

            val bundle = Bundle()
            bundle.putParcelable(styleKey, style)
            bundle.putParcelableArrayList(elementsKey, elements)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back to the tab requests the three permissions
        // again.
        peepActivity.requestPermissions(arrayOf(
                PermissionHelper.PermissionType.READ_CONTACTS,
                PermissionHelper.PermissionType.READ_SMS,
                PermissionHelper.PermissionType.READ_PHONE_STATE
        ))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
