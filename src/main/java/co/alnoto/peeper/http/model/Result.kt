/*
 * Wraps one read-only value, which may itself be null, in a covariant holder.
 */
package co.alnoto.peeper.http.model

class Result<out E>(val value: E)
