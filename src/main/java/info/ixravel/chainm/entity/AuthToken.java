package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a login. After a WeChat login without a bound phone, userId and secret
 * are what binding the phone needs.
 */
public class AuthToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("bind_phone")
    private boolean bindPhone;
    @SerializedName("user_id")
    private int userId;
    private String secret;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public int getUserId() {
        return userId;
    }

    public String getSecret() {
        return secret;
    }
}
