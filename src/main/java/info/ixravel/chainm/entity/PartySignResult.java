package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One answer of the sign-up form, sent as an element of "custom": {"name", "value", "must"};
 * value is a string, or a list of strings for a checkbox field.
 */
public class PartySignResult {

    private String name;
    private Object value;
    @SerializedName("must")
    private boolean mustFiled;

    public PartySignResult(String name, String value, boolean mustFiled) {
        this.name = name;
        this.value = value;
        this.mustFiled = mustFiled;
    }

    public PartySignResult(String name, List<String> value, boolean mustFiled) {
        this.name = name;
        this.value = value;
        this.mustFiled = mustFiled;
    }
}
