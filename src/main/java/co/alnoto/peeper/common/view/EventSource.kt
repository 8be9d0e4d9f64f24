package co.alnoto.peeper.common.view

import io.reactivex.y

/**
 * Implemented by views that publish ViewEvent items, with their enabled state alongside.
 */
interface EventSource
{
    val events: y<ViewEvent>
    val isEnabled : Boolean
}
