/*
 * Collects the current, new and confirmation passwords from three fields and tells the host
 * `SettingListener` whether the input can be submitted. It also enables each field's label only
 * while that field has focus. `onAttach` and `onDetach` set and clear the listener.
 * `onViewCreated` turns the three text streams into one boolean that is resent whenever any field
 * changes, and puts every subscription into `disposeBag`. The getters read field text on demand,
 * so they work only after the view exists.
 */
package co.alnoto.peeper.controller.setting.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.controller.setting.SettingListener
import co.alnoto.peeper.ui2.Observables
import com.jakewharton.rxbinding2.widget.RxTextView

class ChangePasswordFragment : PeepFragment() {

    /**
     * Written only by `onAttach` and `onDetach`, so it is non-null exactly while a host is
     * attached.
     */
    var listener: SettingListener? = null
        private set

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement SettingListener; any other host throws ClassCastException
        // on attach.
        listener = context as SettingListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_setting_password, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val current = RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_current))
        val next = RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_new))
        val confirm = RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_new_confirm))
        // Valid once every field has at least 6 characters and both new passwords match
        val enable = Observables
                .combineLatest(current, next, confirm) { current, next, confirm ->
                    return@combineLatest current.length >= 6 && next.length >= 6 && confirm.length >= 6 && next.toString() == confirm.toString()
                }

        enable.subscribe {
            // Values emitted while no host is attached are dropped, not queued.
            if (listener != null) {
                listener!!.onSettingChanged(it)
            }
        }.addDisposable(disposeBag)

        // `focusChanges` emits true or false, and the `enabled` consumer copies it onto the label,
        // so the label is enabled only while its field holds focus.
        com.jakewharton.rxbinding2.view.RxView.focusChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_current))
                .subscribe(com.jakewharton.rxbinding2.view.RxView.enabled(requireView().findViewById<TextView>(ViewIds.Id.tv_password_current)))
                .addDisposable(disposeBag)

        com.jakewharton.rxbinding2.view.RxView.focusChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_new))
                .subscribe(com.jakewharton.rxbinding2.view.RxView.enabled(requireView().findViewById<TextView>(ViewIds.Id.tv_password_new)))
                .addDisposable(disposeBag)

        com.jakewharton.rxbinding2.view.RxView.focusChanges(requireView().findViewById<EditText>(ViewIds.Id.et_password_new_confirm))
                .subscribe(com.jakewharton.rxbinding2.view.RxView.enabled(requireView().findViewById<TextView>(ViewIds.Id.tv_password_new_confirm)))
                .addDisposable(disposeBag)
    }

    /**
     * `requireView` throws if called before `onCreateView` or after the view is destroyed.
     */
    fun getCurrentPassword(): String {
        return (requireView().findViewById(ViewIds.Id.et_password_current) as EditText).text.toString()
    }

    fun getConfirmPassword(): String {
        return (requireView().findViewById(ViewIds.Id.et_password_new_confirm) as EditText).text.toString()
    }

    companion object ChangePasswordFragmentCompanion {

        /**
         * Arguments are an empty Bundle; the fragment reads no arguments.
         */
        fun createInstance(): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
