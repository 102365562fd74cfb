/*
 * Ticket data with getters only, plus one screen-side flag. Gson skips the transient checked
 * field, so every parsed ticket starts unchecked and a selection is never written into a Gson
 * body.
 */
package info.ixravel.chainm.entity;

/**
 * A ticket of a party. checked is the selection on the choose-ticket screen.
 */
public class Ticket {

    private int id;
    private String name;
    private boolean free;
    private int price;
    private String remark;
    private int stock;
    /**
     * Changed only through setChecked; callers that want a single choice must clear the other
     * tickets themselves.
     */
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return free;
    }

    public int getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public int getStock() {
        return stock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
