/*
 * Wraps one layout resource id as a value with data-class equality.
 */
package co.alnoto.peeper.actionbarlist

data class RxRecyclerCellStyle(val layoutResId: Int)
