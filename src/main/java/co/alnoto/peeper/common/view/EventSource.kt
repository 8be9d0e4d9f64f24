/*
 * Implemented by anything that publishes ViewEvents and reports whether it is enabled.
 */
package co.alnoto.peeper.common.view

import io.reactivex.Observable

interface EventSource
{
    val events: Observable<ViewEvent>
    val isEnabled : Boolean
}
