/*
 * Shows a header followed by one selectable row per celeb id, and preselects some of those celebs
 * once their data has loaded. sourceObservable turns each emission of the celeb id list into a
 * fresh item list, handing every row the same selectedIds holder. runOnce sends a CelebListRequest
 * and, when it emits, rewrites that holder. Rows and runOnce therefore share one selection, and
 * create lets a caller pass in the holder so it can read the picks.
 */
package co.alnoto.peeper.controller.fragment.celeb

import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.controller.recommend.RecommendHeaderItem
import co.alnoto.peeper.controller.recommend.RecommendUserItem
import co.alnoto.peeper.http.model.FollowState
import co.alnoto.peeper.model.server.CelebListRequest
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable

import io.reactivex.Observable

class CelebListFragment : ReloadableListFragment()
{
  companion object
  {
    fun create(selectedIds: ObservableValue2<ArrayList<String>>): CelebListFragment
    {
      val f = CelebListFragment()
      f.selectedIds = selectedIds
      return f
    }
  }

  /**
   * Starts as an empty holder; create replaces it so the caller and every row use one shared
   * instance.
   */
  private var selectedIds: ObservableValue2<ArrayList<String>> = ObservableValue2(arrayListOf())

  override fun sourceObservable(): Observable<List<PeepListItem>>
  {
    return this.peep.celebList.observeIds()
        .toObservable()
        .map<List<PeepListItem>> { celebList ->
          val list = ArrayList<PeepListItem>()
          list.add(RecommendHeaderItem())
          list.addAll(celebList
              .map { item ->
                RecommendUserItem(item, this.selectedIds)
              })
          list
        }
  }

  override fun cellStyles(): List<RxRecyclerCellStyle>
  {
    return listOf(RecommendHeaderItem.newItem(), RecommendUserItem.newItem())
  }

  override fun runOnce()
  {
    this.peeper.request(CelebListRequest())
        .subscribe {
          // Preselect default-checked celebs that are not followed yet
          val selected = this.peep.celebList.getIds()
              ?.filter { id ->
                val follow : Int = this.peep.getUserOrNull(id)?.follow?.get() ?: FollowState.None.intValue
                // A user that is not found, or has no follow value, counts as FollowState.None and
                // stays a candidate.
                follow == FollowState.None.intValue
              }
              ?.filter { id ->
                this.peep.celebDefaultCheckList.contains(id)
              }

          // If getIds() returns null the selection is left as is; an empty filter result clears
          // it. Example: ids a, b, c with a followed, b unfollowed and default-checked, c
          // unfollowed but not listed gives a selection of just b.
          selected?.let {
            // The held list is changed in place and then passed back to set, so the holder
            // receives the updated list.
            val ids = this.selectedIds.value
            ids.clear()
            ids.addAll(selected)
            this.selectedIds.set(ids)
          }
        }
        .addToDisposeBag(this.disposeBag)
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }
}
