/*
 * Holds a pair of immutable strings, before and after, and has no behaviour of its own.
 */
package co.alnoto.peeper.model.server

class IdChangeEvent(val before: String, val after: String)
{
}
