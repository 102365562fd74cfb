package info.ixravel.chainm.event;

/**
 * Carries the auth code WeChat returned after the user agreed to sign in.
 */
public class GetWxAuthCodeEvent {

    private String code;

    public GetWxAuthCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
