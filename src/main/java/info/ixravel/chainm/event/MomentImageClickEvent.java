/*
 * Carries which list item and which image inside it were tapped, plus an optional tag. The
 * two-argument constructor leaves the tag null until setTag is called.
 */
package info.ixravel.chainm.event;

public class MomentImageClickEvent {

    private int itemPosition;
    private int imagePosition;
    /**
     * Null unless it was passed to the three-argument constructor or set later through setTag.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MomentImageClickEvent(int itemPosition, int imagePosition) {
        this.itemPosition = itemPosition;
        this.imagePosition = imagePosition;
    }

    public MomentImageClickEvent(int itemPosition, int imagePosition, String tag) {
        this.itemPosition = itemPosition;
        this.imagePosition = imagePosition;
        this.tag = tag;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }
}
