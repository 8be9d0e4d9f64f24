package co.alnoto.peeper.model

/**
 * The two notice lists: notices about me and notices about the people I follow.
 */
enum class NoticeActivityType {
    me,
    people
}
