/*
 * Maps integer values 0 to 3 to the award tabs; null or unknown values, such as 7, give
 * TodayGroup.
 */
package co.alnoto.peeper.controller.fragment.award

enum class AwardTab constructor(val value: Int) {
    TodayGroup(0),
    TodayPersonal(1),
    HighestVote(2),
    MonthlyAward(3);

    companion object {
        fun fromValue(integer: Int?): AwardTab = values().find { it.value == integer } ?: TodayGroup
    }
}
