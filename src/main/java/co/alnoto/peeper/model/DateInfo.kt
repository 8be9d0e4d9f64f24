package co.alnoto.peeper.model

/**
 * A calendar date; monthOfYear is 1-based (January is 1).
 */
data class DateInfo(val year: Int, val monthOfYear: Int, val dayOfMonth: Int)
