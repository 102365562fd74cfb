/*
 * Marker event with no fields; subscribers react only to its type being posted.
 */
package info.ixravel.chainm.event;

public class RefreshLogoutEvent {
}
