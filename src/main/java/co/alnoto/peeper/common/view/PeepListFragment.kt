/*
 * A ListFragment that fills the full-list RecyclerView with every PeepRealmChat stored in Realm.
 * setupLists first registers a bind callback for the TestRealmChat row type, then subscribes to a
 * Realm query. Each emission stores the chats in realmChats, keyed by id string, and pushes
 * (Content, id) pairs to the binder. When a row is bound, the callback looks up its chat by that
 * label, so realmChats is the state shared between the query and the binder, and the map step
 * fills it before each list is emitted. newInstance packs the style, the list type and an optional
 * user id into the arguments.
 */
package co.alnoto.peeper.common.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.ItemRealmChatTestBinding
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType
import rx.android.schedulers.AndroidSchedulers

class PeepListFragment : ListFragment() {

    /**
     * Maps chat ids, as strings, to their PeepRealmChat. Each emission writes its entries again,
     * overwriting the old values.
     */
    val realmChats = HashMap<String, Any>()

    override fun setupLists() {
        // requireView throws if there is no view yet, so this must run after the fragment's view
        // is created.
        val fullListRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view)
        val testList = RxRecyclerBinder.createLinear(fullListRecyclerView, disposeBag)

        val (viewType, itemLayout) = Peep.DataType.TestRealmChat to R.layout.item_realm_chat_test
        val item = RxRecyclerBinder.Item(ItemViewType.Content, viewType)
        testList.mapItem(item, itemLayout).setCallback {
            val binding = it.binding
            val chatId = it.label

            if (binding is ItemRealmChatTestBinding) {
                // The cast throws if no chat is stored under this label. The map step stores each
                // chat before emitting its label, which keeps the two in step.
                val chat = realmChats[chatId] as PeepRealmChat
                binding.setChat(chat)
            }
        }

        // The query's observable emits the results again whenever they change. The filter drops
        // emissions whose async load has not finished, onBackpressureLatest keeps only the newest
        // list if the binder falls behind, and observeOn delivers to the binder on the main
        // thread.
        val chatListObservable = peep.peeper
                .realm
                .where(PeepRealmChat::class.java)
                .findAll().asObservable()
                .filter(RealmLoadedFilter)
                .map { chats ->
                    chats.map { chat ->
                        realmChats[""+chat.id] = chat
                        // The same ""+chat.id conversion makes both the map key and the row label,
                        // so the callback's lookup matches.
                        ItemViewType.Content to ""+chat.id
                    }
                }
                .onBackpressureLatest().observeOn(AndroidSchedulers.mainThread())

        // FunctionAction adapts the binder's lambda to the Action1 that subscribe expects, and the
        // subscription goes into disposeBag so it is released along with the bag.
        chatListObservable.subscribe(FunctionAction(testList.bind())).addTo(disposeBag)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(fragmentStyle: FragmentStyle, listType: ListType, userId: String? = null) : PeepListFragment {
            val fragment = PeepListFragment()

            val args = Bundle()
            // The enums are stored by name, as strings.
            args.putString(ListFragment.kFragmentStyle, fragmentStyle.name)
            args.putString(ListFragment.kListTypeBundleKey, listType.name)
            // kUserIdBundleKey is written only for a non-null userId, so readers must handle its absence.
            userId?.let {
                args.putString(ListFragment.kUserIdBundleKey, userId)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
