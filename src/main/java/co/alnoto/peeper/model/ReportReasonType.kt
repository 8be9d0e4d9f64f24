/*
 * Report reasons, each with a fixed code: Spam 1, Inappropriate 2.
 */
package co.alnoto.peeper.model

enum class ReportReasonType(val intValue:Int) {
    Spam(1),
    Inappropriate(2)
}
