/*
 * Event kinds: a chat room's id changed, or it synced.
 */
package co.alnoto.peeper.model.server

enum class PeepEventType {
    chatRoomIdChanged,
    chatRoomSynced
}
