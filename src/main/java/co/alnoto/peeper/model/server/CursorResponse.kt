/*
 * Response contract for cursor-paged lists: entries plus cursors toward newer and older pages.
 */
package co.alnoto.peeper.model.server

interface CursorResponse : PeepResponse {

    val cursorRecent: String?
    val cursorOlder: String?
    val list: ArrayList<String>?

}
