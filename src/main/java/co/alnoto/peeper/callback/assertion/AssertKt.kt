package co.alnoto.peeper.callback.assertion

private fun String.toMessage(): String {
    return this
}

/**
 * assertTrue
 */
fun assertTrue(b: Boolean, msg: String = "") {
    if(!b)
        throw RuntimeException(msg.toMessage())
}

/**
 * asserting that T and T are the same or not
 */
fun <T> assertEquals(
        v1: T
        , v2: T
        , msg: String) {
    // Uses structural equality, so distinct but equal objects pass.
    if(v1 != v2)
        // Failure text reads like "1 != 2 => msg"; the arrow part is dropped when msg is empty.
        throw RuntimeException("$v1 != $v2${if(msg.isNotEmpty()) " => $msg" else ""}".toMessage())
}
