/*
 * Holds the banner list that the answer carries under results.
 */
package info.ixravel.chainm.entity;

import java.util.List;

/**
 * The banners.
 */
public class BannerList {

    private List<Banner> results;

    public List<Banner> getResults() {
        return results;
    }
}
