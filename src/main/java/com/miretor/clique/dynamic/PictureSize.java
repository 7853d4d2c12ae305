package com.miretor.clique.dynamic;

/**
 * Holds pixel sizes for list pictures computed by the presenter. The video picture size equals the
 * screen width, and the multi-picture size is two thirds of the item width. least is half of the
 * multi-picture size less a 6dp gap, and twoPictureSize is half the item width less that gap.
 */
public class PictureSize {
    private int VideoPictureSize;
    private int least;
    private int twoPictureSize;
    private int MorePictureSize;

    public int getVideoPictureSize() {
        return VideoPictureSize;
    }

    public void setVideoPictureSize(int videoPictureSize) {
        VideoPictureSize = videoPictureSize;
    }

    public int getLeast() {
        return least;
    }

    public void setLeast(int least) {
        this.least = least;
    }

    public int getTwoPictureSize() {
        return twoPictureSize;
    }

    public void setTwoPictureSize(int twoPictureSize) {
        this.twoPictureSize = twoPictureSize;
    }

    public int getMorePictureSize() {
        return MorePictureSize;
    }

    public void setMorePictureSize(int morePictureSize) {
        MorePictureSize = morePictureSize;
    }
}
