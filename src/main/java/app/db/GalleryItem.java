/*
 * Serializable title and asset image path of one gallery entry, so lists of them fit in Intent
 * extras.
 */
package app.db;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    public String title;
    public String imagePath;

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
