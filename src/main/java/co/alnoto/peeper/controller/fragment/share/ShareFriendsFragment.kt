/*
 * Shows a searchable list of friends for choosing who an upload is shared with, backed by the
 * shared-user selection held in the `UploadViewModel`. `sourceObservable` combines the search
 * text, the selected ids and the friend list into rows: a search field first, then the selected
 * users under one header and the remaining friends under another. A selection change re-renders
 * the list and toggles the done button. Done hides the keyboard first if it is open, then pops.
 * Back empties the selection, resets the permission to friends and pops.
 */
package co.alnoto.peeper.controller.fragment.share

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardListener
import co.alnoto.peeper.calendar.KeyboardObserver
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.share2.FinderCell
import co.alnoto.peeper.controller.share2.ShareContentCell
import co.alnoto.peeper.controller.share2.ShareFriendHeaderCell
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.FullListWithActionbarWithDoneFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapTo
import co.alnoto.peeper.ui2.mapValue
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ShareFriendsFragment : FullListWithActionbarWithDoneFragment(), KeyboardListener {

    /**
     * Must be set through `newInstance` before the view is created, since `onViewCreated` and
     * `sourceObservable` read it straight away.
     */
    lateinit var task : UploadViewModel

    private lateinit var watcher : KeyboardObserver
    /**
     * Set by the keyboard callback and read at each done click to decide whether the pop has to
     * wait.
     */
    private var keyboardVisible = false

    companion object Factory {
        fun newInstance(task: UploadViewModel): ShareFriendsFragment {
            val fragment = ShareFriendsFragment()
            fragment.task = task
            return fragment
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer gets the root view and the display height, and reports back to this
        // fragment through `setListener`.
        watcher = KeyboardObserver(view!!, peepActivity.displaySize.y)
        watcher.setListener(this)

        val doneText = getString(R.string.ImageShare_Option_Selected_Friends)
        setTitle(doneText)
        view.findViewById<Button>(ViewIds.id.btn_done).text = getString(R.string.SelectFriend_Done)
        setLeftButton(getString(R.string.Cancel), null)
        // The done button is only enabled while at least one friend is selected
        task.sharedUsers.observeIds().mapValue { it?.size ?: 0 }
            .subscribe {
                view.findViewById<Button>(ViewIds.id.btn_done).isEnabled = it > 0
            }.addTo(disposeBag)
        // Issues the friends cursor request only after the done-button subscription is in place.
        peeper.request(CursorRequest(peeper, CursorType.friends))
    }

    override fun onDoneClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // While the keyboard is open, the pop is delayed by 100 ms after the keyboard call
        observableClicks.map { keyboardVisible }.switchMap {
            if (it) {
                KeyboardUtils.hideKeyboard(view?.findViewById<EditText>(ViewIds.id.et_finder))
                Observable.just(it).delay(100, TimeUnit.MILLISECONDS)
            } else {
                Observable.just(it)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            popFragment()
        }.addTo(disposeBag)
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(FinderCell.factory,
            ShareFriendHeaderCell.factory,
            ShareContentCell.factory)
    }

    /**
     * Starts as null and is handed to the finder cell, whose typed text drives the filtering
     * below.
     */
    val findSubject = ObservableValue<String>(null)

    // Rebuilds the list whenever the search text, the selection or the friend list changes;
    // a non-empty search text keeps only users whose full name contains it.
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // Resets the query to empty each time the source is built, so the unfiltered layout
        // appears first.
        findSubject.set("")
        return Observables.combineLatest(
            findSubject.changes,
            task.sharedUsers.observeIds().mapTo { list -> list?.map { it } },
            peep.friendList.observeIds().mapTo { list -> list?.map { it } }
        ) { findTextNullable, selectedFriends, friends ->
            val findText = findTextNullable.value
            val data = mutableListOf<PeepListItem>()
            // For example, with selected [A] and friends [A, B], the rows are: show-to header, A,
            // friends header, B. A is not listed twice.
            if (findText.isNullOrEmpty()) {
                data.add(ShareFriendHeaderCell(getString(R.string.peep_share_show_to), task))
                selectedFriends.value?.forEachIndexed { _, it ->
                    data.add(ShareContentCell(it, task))
                }
                data.add(ShareFriendHeaderCell(getString(R.string.peep_share_friends)))
                friends.value?.forEachIndexed { _, it ->
                    if (!selectedFriends.value!!.contains(it)) {
                        data.add(ShareContentCell(it, task))
                    }
                }
            } else {
                // In filter mode this header is built without the task, unlike the unfiltered
                // header.
                data.add(ShareFriendHeaderCell(getString(R.string.peep_share_show_to)))
                selectedFriends.value?.forEachIndexed { _, it ->
                    peep.getUser(it)?.fullName?.get()?.let { name ->
                        if (name.contains(findText)) {
                            data.add(ShareContentCell(it, task))
                        }
                    }
                }
                data.add(ShareFriendHeaderCell(getString(R.string.peep_share_friends)))
                friends.value?.forEachIndexed { _, it ->
                    if (!selectedFriends.value!!.contains(it)) {
                        peep.getUser(it)?.fullName?.get()?.let { name ->
                            if (name.contains(findText)) {
                                data.add(ShareContentCell(it, task))
                            }
                        }
                    }
                }
            }
            data
        }.map {
            // The finder cell is always prepended, so the search field stays at the top whatever
            // the filter keeps.
            val data = mutableListOf<PeepListItem>()
            data.add(FinderCell(findSubject))
            return@map data + it
        }
    }

    // Clears the selection and sets the share permission to friends
    override fun bindBackClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // `take(1)` handles only the first back click.
        observableClicks.take(1).subscribe {
            val list = task.sharedUsers.userIds
            list?.clear()
            // Writes the emptied list back through `idList`.
            task.sharedUsers.idList = list?.toList()
            task.sharePermission.set(SharePermission.friends)
            popFragment()
        }.addTo(disposeBag)
    }

    /**
     * Marks the keyboard as open, so the next done click hides it and waits before popping.
     */
    override fun onKeyboardShown(height: Int) {
        keyboardVisible = true
    }

    override fun clearFragmentStack() {
        // Resets the flag so a later done click pops at once.
        keyboardVisible = false
    }
}
