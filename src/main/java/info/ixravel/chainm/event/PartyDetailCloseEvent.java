/*
 * Marker event with no fields; its type alone is the message to subscribers.
 */
package info.ixravel.chainm.event;

public class PartyDetailCloseEvent {
}
