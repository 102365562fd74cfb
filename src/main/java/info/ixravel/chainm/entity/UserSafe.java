package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account security state: whether a password is set and the bound WeChat accounts.
 */
public class UserSafe {

    private String uid;
    private boolean password;
    @SerializedName("social_auth")
    private List<SocialAuth> socialAuth;

    public String getUid() {
        return uid;
    }

    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public List<SocialAuth> getSocialAuth() {
        return socialAuth;
    }

    /**
     * A bound social account.
     */
    public static class SocialAuth {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
