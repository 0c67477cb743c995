package io.rong.imlib.model;

/** Stand-in for the IM SDK (not served): Android push options of a message, kept as given. */
public class AndroidConfig {
    private String imageUrlFCM;

    public String getImageUrlFCM() {
        return imageUrlFCM;
    }

    public void setImageUrlFCM(String imageUrlFCM) {
        this.imageUrlFCM = imageUrlFCM;
    }
}
