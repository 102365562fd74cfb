/*
 * Wraps the JSON results array as a list of OrganType; the list stays null when results is absent.
 */
package info.ixravel.chainm.entity;

import java.util.List;

public class OrganTypeList {

    private List<OrganType> results;

    public List<OrganType> getResults() {
        return results;
    }

    public void setResults(List<OrganType> results) {
        this.results = results;
    }
}
