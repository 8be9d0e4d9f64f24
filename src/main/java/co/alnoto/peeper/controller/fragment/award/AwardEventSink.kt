/*
 * Callback that receives an AwardDisplay event; AwardPresenter implements it.
 */
package co.alnoto.peeper.controller.fragment.award

interface AwardEventSink {
    fun onEvent(event: AwardDisplay)
}
