/*
 * Holds the text of a chat message, possibly empty.
 */
package co.alnoto.peeper.manager

data class ChatMessage(val text: String)
