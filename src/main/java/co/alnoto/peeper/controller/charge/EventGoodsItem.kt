/*
 * Two closed variants, each carrying the group it refers to.
 */
package co.alnoto.peeper.controller.charge

sealed class EventGoodsItem {

    data class EventGoodsItemA(val gift: IdolGroup) : EventGoodsItem()

    data class EventGoodsItemB(val gift: IdolGroup) : EventGoodsItem()

}
