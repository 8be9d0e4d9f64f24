/*
 * Declares an empty final class with no members.
 */
package co.alnoto.peeper.common.view;

public final class PageTypeSwitchMap {
}
