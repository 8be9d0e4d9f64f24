/*
 * Lists the two HTTP verbs that request classes return from their method property.
 */
package co.alnoto.peeper.model.server

enum class HTTPMethod
{
    get, post
}
