package co.alnoto.peeper.controller.activity.chat

/**
 * Told by the open chat list when it is scrolled near its oldest message, so older messages can
 * be loaded before that one.
 */
interface PositionListener {
    fun onPosition(messageId: Int)
}
