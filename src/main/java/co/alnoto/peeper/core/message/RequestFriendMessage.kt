/*
 * Friend-request notification using PeepMessage's default icon and display.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper

class RequestFriendMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data)
