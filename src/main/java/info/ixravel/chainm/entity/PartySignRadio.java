package info.ixravel.chainm.entity;

/**
 * One option of a radio field in the sign-up form.
 */
public class PartySignRadio {

    private String content;
    private boolean check;

    public PartySignRadio(String content, boolean check) {
        this.content = content;
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
