package info.ixravel.chainm.entity;

import java.util.List;

/**
 * The tickets of a party.
 */
public class TicketList {

    private List<Ticket> results;

    public List<Ticket> getResults() {
        return results;
    }
}
