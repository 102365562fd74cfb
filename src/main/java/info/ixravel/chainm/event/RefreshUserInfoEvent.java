package info.ixravel.chainm.event;

/**
 * Empty marker that BindPhoneActivity posts right after RefreshLoginCloseEvent on success.
 */
public class RefreshUserInfoEvent {
}
