/*
 * Sponsor notification shown with PeepMessage's default icon and text.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper

class SponsorMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data)
