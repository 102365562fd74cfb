/*
 * Gson fills the list from the JSON key custom, the field name; getResults and setResults only
 * expose it.
 */
package info.ixravel.chainm.entity;

import java.util.List;

public class PartySignList {
    private List<PartySignEntity> custom;
    public List<PartySignEntity> getResults() {
        return custom;
    }

    public void setResults(List<PartySignEntity> results) {
        this.custom = results;
    }
}
