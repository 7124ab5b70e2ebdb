/*
 * Holds one group's photo list by reference; the list is null until setPhotos is called.
 */
package app.adapter;

import java.util.List;

/**
 * Photos found similar to one another.
 */
public class PhotoGroup {
    private List<MediaItem> photos;

    public List<MediaItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MediaItem> photos) {
        this.photos = photos;
    }
}
