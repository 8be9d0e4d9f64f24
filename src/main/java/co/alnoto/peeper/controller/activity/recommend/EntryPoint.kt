/*
 * Names the two ways the recommend screen is opened: sign-up or invite.
 */
package co.alnoto.peeper.controller.activity.recommend

enum class EntryPoint {
    SignUp, Invite
}
