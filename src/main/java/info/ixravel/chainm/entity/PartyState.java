/*
 * Serializable holder, filled by Gson, for registration, double sign-in, sign-in, sign-out,
 * collect and appointment flags plus a status code, a sign-out time and a number. Six fields take
 * their values from differently named JSON keys through @SerializedName, so the wire names differ
 * from the Java names.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyState implements Serializable {

    private boolean registered;
    @SerializedName("double_signin")
    private boolean doubleSignIn;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int status;
    private boolean collect;
    @SerializedName("signin")
    private boolean signIn;
    @SerializedName("signout")
    private boolean signOut;
    /**
     * Read from the key sigout_time as it stands; a key named signout_time would be ignored and
     * leave this field 0.
     */
    @SerializedName("sigout_time")
    private int signOutTime;
    /**
     * Comes from the key inumber and is kept as a String.
     */
    @SerializedName("inumber")
    private String number;
    /**
     * isCan maps to appointment_status while appointment maps to its own key, so the two flags
     * come from separate JSON fields.
     */
    @SerializedName("appointment_status")
    private boolean isCan;
    private boolean appointment;

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isDoubleSignIn() {
        return doubleSignIn;
    }

    public void setDoubleSignIn(boolean doubleSignIn) {
        this.doubleSignIn = doubleSignIn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public boolean isSignOut() {
        return signOut;
    }

    public void setSignOut(boolean signOut) {
        this.signOut = signOut;
    }

    public int getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(int signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public boolean isCan() {
        return isCan;
    }

    public void setCan(boolean can) {
        isCan = can;
    }

    @Override
    public String toString() {
        // Leaves out isCan and appointment, so logged output does not show them.
        return "PartyState{" + "registered=" + registered + ", doubleSignIn=" + doubleSignIn + ", status=" + status + ", collect=" + collect + ", signIn=" + signIn + ", signOut=" + signOut + ", signOutTime=" + signOutTime + ", number='" + number + '\'' + '}';
    }
}
