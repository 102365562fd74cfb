/*
 * Empty marker event that BindPhoneActivity.onSuccess posts first, before RefreshUserInfoEvent,
 * once a bind succeeds.
 */
package info.ixravel.chainm.event;

public class RefreshLoginCloseEvent {
}
