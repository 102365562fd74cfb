/*
 * Empty marker event; AccountSecurityActivity subscribes to it and then marks the account as
 * already having a password.
 */
package info.ixravel.chainm.event;

public class RefreshPasswordEvent {
}
