/*
 * Builds one row of the edit-profile settings list and picks which profile field it edits by
 * comparing its id label with localized menu strings. bind sets the title, lets bindEditRow fill
 * the row, and then wires focus and keyboard-done streams. Each edit writes straight into the
 * shared peep.meTempEditProfile and, unless the emitter has completed, sends a
 * CheckChangeProfileEvent carrying the row's id. Every subscription goes into the SubscriptionBag
 * that bind receives. The nested helper classes cast their stream items to concrete types, so each
 * one must stay attached to the stream it was written for.
 */
package co.alnoto.peeper.controller.editprofile

import android.app.DatePickerDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.setting.TimezoneSettingFragment
import co.alnoto.peeper.databinding.ItemSettingEditProfileBinding
import co.alnoto.peeper.http.model.UserLocation
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.DateInfo
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

/**
 * 프로필 수정  셀
 *
 * @param id (아이디, 성별, 생년월일 등) 항목에서 보여질 텍스트
 * @param fragment 설정 화면 프래그먼트
 * @param emitter update를 위한 액션 이벤트
 */
class RxSettingEditProfileCell(private val fragment: PeepFragment, private val id: String, private val emitter: PublishSubject<PeepUiEvent>) :
    PeepListItem(layoutId, DefaultId(id)) {

    /**
     * Holds the row layout. The constructor passes it to PeepListItem, and newCell wraps the same
     * id in an RxRecyclerCellStyle, so both read whatever layoutId holds at the time of the call.
     */
    companion object {

        /**
         * 레이아웃
         */
        var layoutId = R.layout.item_setting_edit_profile

        fun newCell() = RxRecyclerCellStyle(layoutId)
    }

    /**
     * The title always shows id, even when bindEditRow returns early because no temp profile
     * exists.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemSettingEditProfileBinding
        binding.title.text = id
        bindEditRow(binding, disposeBag)
        // Each focus change of the edit text is forwarded to RxView.enabled, so the title is
        // enabled while the field has focus and disabled when it loses focus. On focus loss
        // FocusChangeConsumer also hides the keyboard.
        addTo(
            RxView.focusChanges(binding.editText)
                .filter {
                    // The timezone row is skipped because its edit text is hidden and the row
                    // opens another fragment instead.
                    id != fragment.getString(R.string.Settings_Edit_Profile_Menu_TimeZone)
                }
                .doOnNext(FocusChangeConsumer(binding))
                .subscribe(RxView.enabled(binding.title)),
            disposeBag
        )
        // Only IME "done" actions pass the filter. Clearing focus then sends a false focus change
        // through the stream above, which hides the keyboard and disables the title.
        addTo(
            RxTextView.editorActionEvents(binding.editText)
                .filter(ActionDoneFilter.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClearFocusConsumer(binding)),
            disposeBag
        )
    }

    /**
     * Exactly one branch runs for a matching id. An id that matches none of the menu strings
     * leaves the row with only its title set.
     */
    private fun bindEditRow(binding: ItemSettingEditProfileBinding, disposeBag: SubscriptionBag) {
        // A null temp profile binds nothing, so no edit streams are subscribed for this row.
        val profile = peep.meTempEditProfile.get()
        if (profile == null) return
        if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_ID)) {
            // A null userName is shown as empty text.
            binding.editText.setText(profile.userName ?: "")
            binding.editText.setHint(R.string.Settings_Edit_Profile_ID_Hint)

            // Each text change overwrites the matching field of the temp profile. If that profile
            // becomes null later, the safe call skips the write, but the event is still sent.
            addTo(
                RxTextView.textChanges(binding.editText)
                    .subscribe {
                        // This reads the current temp profile on every keystroke instead of
                        // reusing the captured profile.
                        peep.meTempEditProfile.value?.userName = it.toString()
                        // An event goes out only while emitter.hasComplete() is false. Otherwise text edits
                        // still update the temp profile, but no change event is sent.
                        if (!emitter.hasComplete()) {
                            emitter.onNext(CheckChangeProfileEvent(id))
                        }
                    },
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_First_Name)) {

            binding.editText.setText(profile.firstName)
            binding.editText.setHint(R.string.Settings_Edit_Profile_FirstName_Hint)

            addTo(
                RxTextView.textChanges(binding.editText)
                    .subscribe {
                        peep.meTempEditProfile.value?.firstName = it.toString()
                        if (!emitter.hasComplete()) {
                            emitter.onNext(CheckChangeProfileEvent(id))
                        }
                    },
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_Last_Name)) {

            binding.editText.setText(profile.lastName)
            binding.editText.setHint(R.string.Settings_Edit_Profile_LastName_Hint)

            addTo(
                RxTextView.textChanges(binding.editText)
                    .subscribe {
                        peep.meTempEditProfile.value?.lastName = it.toString()
                        if (!emitter.hasComplete()) {
                            emitter.onNext(CheckChangeProfileEvent(id))
                        }
                    },
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_Email)) {
            binding.editText.setText(profile.email)
            binding.editText.setHint(R.string.Settings_Edit_Profile_Email_Hint)

            addTo(
                RxTextView.textChanges(binding.editText)
                    .subscribe {
                        peep.meTempEditProfile.value?.email = it.toString()
                        if (!emitter.hasComplete()) {
                            emitter.onNext(CheckChangeProfileEvent(id))
                        }
                    },
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_Phone)) {
            // This row is display-only. Disabling the edit text means no text-change stream is
            // needed.
            binding.editText.setText(profile.nickname)
            binding.editText.setHint(R.string.Settings_Edit_Profile_PhoneNumber_Hint)
            binding.editText.isEnabled = false
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_Birthday)) {

            // Wraps the stored birth date in an observable holder. It feeds the label below, and
            // DatePickerConsumer replaces its value after a pick.
            val value = ObservableValue2(
                DateInfo(
                    profile.birthYear!!,
                    profile.birthMonth!!,
                    profile.birthDay!!
                )
            )
            // Sets the label directly as well as through the subscription below.
            val text = CommonUtils.formatDate(profile.birthYear!!, profile.birthMonth!!, profile.birthDay!!)
            binding.clickText.text = text
            addTo(
                value.asObservable()
                    .map(DateToStringMapper.instance)
                    .subscribe(RxTextView.text(binding.clickText)),
                disposeBag
            )
            // Drops the first item that value.asObservable() delivers. Each later item, such as
            // one from value.set in DatePickerConsumer, sends a change event.
            addTo(
                value.asObservable()
                    .skip(1)
                    .subscribe {
                        if (!emitter.hasComplete()) emitter.onNext(CheckChangeProfileEvent(id))
                    },
                disposeBag
            )

            binding.clickText.setHint(R.string.Settings_Edit_Profile_Date_Hint)
            binding.clickText.visibility = View.VISIBLE
            // Birthday, gender and timezone rows hide the edit text and show the clickable text in
            // its place.
            binding.editText.visibility = View.GONE
            binding.editText.setHint(R.string.Settings_Edit_Profile_Birthday_Hint)

            addTo(
                RxView.clicks(binding.clickText)
                    .subscribe(DatePickerConsumer(value, this, binding, profile, disposeBag)),
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_Gender)) {
            // Codes 0, 1 and 2 map to not specified, male and female. Any other code leaves the
            // label empty.
            var gender = ""
            if (profile.gender == 0) {
                gender = fragment.getString(R.string.Settings_Edit_Profile_Gender_Not_Specified)
            } else if (profile.gender == 1) {
                gender = fragment.getString(R.string.Settings_Edit_Profile_Gender_Male)
            } else if (profile.gender == 2) {
                gender = fragment.getString(R.string.Settings_Edit_Profile_Gender_Female)
            }
            binding.clickText.text = gender
            binding.clickText.setHint(R.string.Settings_Edit_Profile_Gender_Hint)
            binding.clickText.visibility = View.VISIBLE
            binding.editText.visibility = View.GONE

            addTo(
                RxView.clicks(binding.clickText)
                    .subscribe {
                        // The title stays enabled while the popup is open. It is disabled again
                        // after a pick or on dismiss.
                        binding.title.isEnabled = true
                        val popupMenu = PopupMenu(fragment.context, binding.title)
                        popupMenu.gravity = Gravity.RIGHT
                        popupMenu.menuInflater.inflate(R.menu.setting_gender, popupMenu.menu)
                        // The gender code written here uses the same 0, 1 and 2 mapping as the
                        // initial label, and the change event is sent after any menu item is
                        // chosen.
                        popupMenu.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.gender_none -> {
                                    binding.clickText.text = fragment.getString(R.string.Settings_Edit_Profile_Gender_Not_Specified)
                                    peep.meTempEditProfile.value?.gender = 0
                                }
                                R.id.gender_female -> {
                                    binding.clickText.text = fragment.getString(R.string.Settings_Edit_Profile_Gender_Female)
                                    peep.meTempEditProfile.value?.gender = 2
                                }

                                R.id.gender_male -> {
                                    binding.clickText.text = fragment.getString(R.string.Settings_Edit_Profile_Gender_Male)
                                    peep.meTempEditProfile.value?.gender = 1
                                }
                            }
                            if (!emitter.hasComplete()) {
                                emitter.onNext(CheckChangeProfileEvent(id))
                            }
                            binding.title.isEnabled = false

                            // Returning false reports that the menu click was not consumed.
                            false
                        }
                        popupMenu.setOnDismissListener {
                            binding.title.isEnabled = false
                        }
                        popupMenu.show()
                    },
                disposeBag
            )
        } else if (id == fragment.getString(R.string.Settings_Edit_Profile_Menu_TimeZone)) {

            binding.editText.visibility = View.GONE
            binding.clickText.visibility = View.VISIBLE
            binding.editImage.visibility = View.VISIBLE

            // Builds a location holding only the profile's timezone and passes it to
            // peep.updateTimezoneSelect before the row is shown.
            val location = UserLocation()
            location.timezone = profile.timezone

            peep.updateTimezoneSelect(location)

            // The first three characters of the timezone and the rest of it fill the two slots of
            // the format string.
            val text = String.format(fragment.getString(R.string.Settings_Edit_Profile_Timezone_Format)
                , location.timezone?.substring(0, 3)
                , location.timezone?.substring(3)
            )

            // The hint color spans from the start of the text through the first ")". If there is
            // no ")", indexOf returns -1, endIndex becomes 0, and the span is empty.
            val endIndex = text.indexOf(")") + 1
            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(fragment.context, R.color.Setting_Edit_Profile_ListItem_Id_Hint)), 0, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.clickText.text = spannable

            addTo(
                RxView.clicks(binding.clickText)
                    .subscribe {
                        // Passes the shared emitter on to the timezone screen and opens it with
                        // enter, exit, pop-enter and pop-exit slide animations.
                        fragment.goToFragment(
                            TimezoneSettingFragment.create(emitter),
                            arrayListOf(
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        )
                    },
                disposeBag
            )
        }

    }

    override fun toString(): String {
        return "RxSettingEditProfileCell(fragment=$fragment, id=$id, emitter=$emitter)"
    }

    /**
     * Handles clicks on the birthday text by showing a date picker. A chosen date updates both the
     * observable value and the temp profile's birth fields.
     */
    private class DatePickerConsumer(
        private val value: ObservableValue2<DateInfo>,
        private val cell: RxSettingEditProfileCell,
        private val binding: ItemSettingEditProfileBinding,
        private val profile: ProfileUpdateRequest,
        private val disposeBag: SubscriptionBag
    ) : Consumer<Any> {

        /**
         * Enabling the title marks the row as active while the dialog is open.
         */
        override fun accept(it: Any) {
            binding.title.isEnabled = true
            val datePickerDialog = DatePickerDialog(
                cell.fragment.context, R.style.DatePickerDialog,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->

                    // DatePicker의 월은 0부터 시작하므로 1을 더한다
                    this@DatePickerConsumer.value.set(DateInfo(year, month + 1, dayOfMonth))
                    // Stores the month as one-based, so picker month 0 (January) is saved as 1.
                    PeepListItem.peep.meTempEditProfile.value?.birthYear = year
                    PeepListItem.peep.meTempEditProfile.value?.birthMonth = month + 1
                    PeepListItem.peep.meTempEditProfile.value?.birthDay = dayOfMonth

                    if (!cell.emitter.hasComplete()) {
                        cell.emitter.onNext(CheckChangeProfileEvent(cell.id))
                    }
                },
                (profile.birthYear) ?: 0
                , ((profile.birthMonth) ?: 0) - 1
                , profile.birthDay ?: 0
            )
            // Dismissing the dialog disables the title and drops focus from the edit text, so the
            // row returns to its idle look.
            datePickerDialog.setOnDismissListener {
                binding.title.isEnabled = false
                binding.editText.clearFocus()
            }
            datePickerDialog.setOnCancelListener {
                binding.editText.clearFocus()
            }
            datePickerDialog.show()
        }
    }

    /**
     * Turns each DateInfo item into its display string with CommonUtils.formatDate. The unchecked
     * casts mean any item that is not a DateInfo fails at runtime.
     */
    private class DateToStringMapper<T, R> : Function<T, R> {

        override fun apply(t: T): R {
            return formatDate(t as DateInfo) as R
        }

        companion object {
            /**
             * One shared instance serves every birthday row, since the mapper holds no state.
             */
            val instance = DateToStringMapper<Any, String>()
        }

        fun formatDate(it: DateInfo): String {
            return CommonUtils.formatDate(it)
        }
    }

    /**
     * The input is cast to TextViewEditorActionEvent, so this filter must only see that stream's items.
     */
    private class ActionDoneFilter<T> : Predicate<T> {

        override fun test(t: T): Boolean {
            return isDoneAction(t as TextViewEditorActionEvent)
        }

        companion object {
            val instance = ActionDoneFilter<Any>()
        }

        /**
         * Passes only events whose action id equals EditorInfo.IME_ACTION_DONE.
         */
        fun isDoneAction(it: TextViewEditorActionEvent): Boolean {
            return it.actionId() == EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Clears focus from the edit text on each event it receives and ignores the event's content.
     * The cast still requires a TextViewEditorActionEvent.
     */
    private class ClearFocusConsumer<T>(private val binding: ItemSettingEditProfileBinding) : Consumer<T> {

        override fun accept(t: T) {
            clearFocusOnDone(t as TextViewEditorActionEvent)
        }

        fun clearFocusOnDone(it: TextViewEditorActionEvent) {
            binding.editText.clearFocus()
        }
    }

    /**
     * true: 포커싱
     * false : 포커싱 해제
     */
    private class FocusChangeConsumer<T>(private val binding: ItemSettingEditProfileBinding) : Consumer<T> {

        override fun accept(t: T) {
            onFocusChanged(t as Boolean)
        }

        fun onFocusChanged(it: Boolean) {
            // Gaining focus does nothing here. Only a false state hides the keyboard.
            if (it == false) {
                KeyboardUtils.hideKeyboard(binding.editText)
            }
        }
    }

    /**
     * Combines fragment, id and emitter with the usual multiply-by-31 step, matching the three
     * fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = fragment.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + emitter.hashCode()
        return result
    }

    /**
     * Two cells are equal only when they share the same fragment, id and emitter, which keeps
     * equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RxSettingEditProfileCell) return false
        if (fragment != other.fragment) return false
        if (id != other.id) return false
        if (emitter != other.emitter) return false
        return true
    }

    /**
     * Sent on the shared emitter whenever a row changes the temp profile. The row's id label is
     * its only data and the only basis for equality.
     */
    class CheckChangeProfileEvent(private val id: String) : PeepUiEvent {
        override fun toString(): String {
            return "CheckChangeProfileEvent(id=$id)"
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckChangeProfileEvent) return false
            if (id != other.id) return false
            return true
        }
    }

}
