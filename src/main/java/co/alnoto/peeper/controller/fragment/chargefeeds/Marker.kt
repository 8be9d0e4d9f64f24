/*
 * An empty interface that declares no members.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

interface Marker
{
}
