package com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview;

/**
 * One entry of a hide list: the hidden file's path, or "ad" for the promo tile.
 */
public class AlbumImages {
    /**
     * Null until set; adapters read it as a file path at every position but 0.
     */
    private String albumImages;

    public String getAlbumImages() {
        return albumImages;
    }

    public void setAlbumImages(String albumImages) {
        this.albumImages = albumImages;
    }
}
