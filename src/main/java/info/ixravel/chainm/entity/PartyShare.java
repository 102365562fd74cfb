package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * What an online party offers for sharing: a QR image and a text.
 */
public class PartyShare implements Serializable {

    private String image;
    private String document;

    public String getImage() {
        return image;
    }

    public String getDocument() {
        return document;
    }
}
