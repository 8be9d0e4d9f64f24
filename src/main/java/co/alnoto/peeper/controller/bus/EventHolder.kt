/*
 * Declares an empty class with no members or supertype.
 */
package co.alnoto.peeper.controller.bus

class EventHolder
