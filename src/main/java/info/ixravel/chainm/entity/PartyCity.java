/*
 * Pairs a city name with a boolean chosen flag, both given to the constructor and both changeable
 * later through setters, so one instance can be reselected in place.
 */
package info.ixravel.chainm.entity;

public class PartyCity {
    private boolean isChose;
    private String cityName;

    public PartyCity(boolean isChose, String cityName) {
        this.isChose = isChose;
        this.cityName = cityName;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
