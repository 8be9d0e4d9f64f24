/*
 * Sender roles; Invalid marks messages neither user nor admin type.
 */
package co.alnoto.peeper.manager

enum class SenderRole {
    Invalid,
    User,
    Admin
}
