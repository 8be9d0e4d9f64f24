/*
 * Wraps a nullable Long that is private and set only at construction.
 */
package co.alnoto.peeper.model2

class IdHolder(private var value: Long?)
