/*
 * Supplies event images as an Observable stream of ImageStore values.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import io.reactivex.Observable

interface EventSource
{
  fun getEvents(): Observable<ImageStore>
}
