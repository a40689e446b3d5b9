/*
 * Holds the gallery items MenuActivity stores before opening a gallery for GalleryFragment to
 * read. It is null until then.
 */
package zensator.com.additional.method

import zensator.com.model.GalleryItem

object AppSingleton {
    var mediaItems : List<GalleryItem>? = null
}
