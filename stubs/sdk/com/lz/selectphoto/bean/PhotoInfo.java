/*
 * Stand-in for com.lz.selectphoto's PhotoInfo (a photo picker library no registry serves): one
 * picked image, by its file path. PhotoSelectActivity returns an ArrayList of these as the
 * Serializable extra "photo_select_result".
 */
package com.lz.selectphoto.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
