/*
 * Wraps one chat room id string; equality is by reference.
 */
package co.alnoto.peeper.controller.new2.event

class ChatRoomKey(val chatRoomId:String) {
}
