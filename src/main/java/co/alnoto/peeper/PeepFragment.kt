/*
 * Base fragment that gives subclasses navigation helpers over the host activity's support fragment
 * manager, plus shared lifecycle behaviour. goToFragment replaces whatever sits in the container,
 * while pushFragment adds on top of it. Both can apply four custom animations and record a
 * back-stack entry, and the FragmentRouter overloads first build the fragment from a type and a
 * value. On resume the fragment runs onFragmentAppear, which tints the status bar. onDestroyView
 * clears disposeBag, and onActivityCreated announces the fragment on the event bus.
 */
package co.alnoto.peeper

import co.alnoto.peeper.ui2.runDelayed
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.bus.FragmentEvent

open class PeepFragment : Fragment() {
    /**
     * Taken from the runtime class, so each subclass logs under its own name through logError.
     */
    protected val DEBUG_TAG = javaClass.simpleName
    protected val DEBUG_FLAG = true
    private var peepActivityContext: PeepBaseActivity? = null
    /**
     * Cleared in onDestroyView, so anything added here lives only as long as the fragment's view.
     */
    var disposeBag = SubscriptionBag()

    /**
     * Both values are read once, when the fragment is constructed.
     */
    val peeper = App.instance.peeper!!
    val peep = App.instance.peeper!!.db
    val bus = EventBus.instance

    fun goToFragment(fragment: PeepFragment, containerId: Int = R.id.container) {
        goToFragment(fragment, null, containerId)
    }

    /**
     * When given, animations needs at least four entries, used in order as enter, exit, pop-enter
     * and pop-exit. Without an attached activity every safe call short-circuits and nothing
     * happens.
     */
    fun goToFragment(fragment: PeepFragment, animations: ArrayList<Int>? = null, containerId: Int = R.id.container) {
        val manager = activity?.supportFragmentManager
        val transaction = manager?.beginTransaction()
        if (animations != null)
            transaction?.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        transaction?.replace(containerId, fragment)
        transaction?.addToBackStack(null)
        transaction?.commit()
    }

    /**
     * Unlike replace, add leaves earlier fragments in the container underneath. With
     * withAddToBackstack false, pressing back will not remove the added fragment.
     */
    fun pushFragment(fragment: PeepFragment, animations: ArrayList<Int>? = null, containerId: Int = R.id.container, withAddToBackstack:Boolean = true) {
        val manager = activity?.supportFragmentManager
        val transaction = manager?.beginTransaction()
        if (animations != null)
            transaction?.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        transaction?.add(containerId, fragment)
        if (withAddToBackstack)
            transaction?.addToBackStack(null)
        transaction?.commit()
    }

    fun pushFragment(fragment: PeepFragment, containerId: Int = R.id.container) {
        pushFragment(fragment, null, containerId)
    }

    /**
     * ids is forwarded as the animation list.
     */
    fun pushFragment(viewType: FragmentRouter.FragmentType, ids: ArrayList<Int>? = null, value: String? = null, containerId: Int = R.id.container) {
        this.pushFragment(FragmentRouter.createFragment(viewType, value), ids, containerId)
    }

    fun pushFragment(viewType: FragmentRouter.FragmentType, value: String? = null, containerId: Int = R.id.container) {
        this.pushFragment(FragmentRouter.createFragment(viewType, value), containerId)
    }

    /**
     * Hides the keyboard first, then pops the top back-stack entry synchronously.
     */
    fun goBackFragment() {
        KeyboardUtils.hideKeyboard(this)
        val manager = activity?.supportFragmentManager
            manager?.popBackStackImmediate()
        val trans = manager?.beginTransaction()
        trans?.commit()
    }

    /**
     * Null messages are dropped, and logged text is prefixed with ", ".
     */
    protected fun logError(str: String?) {
        if (str != null) {
            Logger.error(DEBUG_TAG, ", $str")
        }
    }

    fun popFragment() {
        goBackFragment()
    }

    /**
     * The fragment's root view; throws while it has none (before onCreateView or after
     * onDestroyView).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * Runs on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        onFragmentAppear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeBag.clear()
    }

    // Falls back to the context captured in onAttach
    val peepActivity: PeepBaseActivity
        // Throws if the fragment is detached and no PeepBaseActivity was captured in onAttach.
        get() = (activity as? PeepBaseActivity) ?: peepActivityContext ?: activity as PeepBaseActivity

    /**
     * By default, coming back after a pop is handled the same way as a fresh appearance.
     */
    open fun onFragmentPop() {
        onFragmentAppear()
    }

    /**
     * Copies the fragment's root background onto the activity's status bar view. This happens only
     * on KitKat or later, and only when both views exist.
     */
    open fun onFragmentAppear() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBar = activity?.findViewById<View>(R.id.status_bar)
            val root = view?.findViewById<View>(R.id.root)
            if (root != null && statusBar != null)
                statusBar.background = root.background
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The posted event carries this fragment as its payload.
        runDelayed {
            bus.postEvent(FragmentEvent(this))
        }
    }

    /**
     * Keeps the host activity so that peepActivity can still resolve it later. A context that is
     * not a PeepBaseActivity leaves the stored value unchanged.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as? PeepBaseActivity)?.let {
            peepActivityContext = it
        }
    }
}
