/*
 * Confirmed-friend notification that adds nothing to PeepMessage's default display.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper

class FriendConfirmedMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data)
