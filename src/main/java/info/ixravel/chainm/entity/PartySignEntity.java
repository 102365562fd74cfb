package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One field of a party's sign-up form (an element of {@link PartySignList}). signString and
 * checkAnswer hold what the user entered.
 */
public class PartySignEntity {

    /**
     * "input", "textarea", "radio" or "checkbox".
     */
    private String type;
    private String name;
    @SerializedName("must")
    private boolean mustFiled;
    private String placeholder;
    @SerializedName("max_length")
    private int maxLength;
    private String answer;
    /**
     * The options of a radio or checkbox field.
     */
    private List<String> value;
    private transient String signString;
    private transient List<String> checkAnswer = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isMustFiled() {
        return mustFiled;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getValue() {
        return value;
    }

    public String getSignString() {
        return signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
    }

    public List<String> getCheckAnswer() {
        return checkAnswer;
    }
}
