/*
 * Model holding one image URL, which GalleryFragment loads into a grid cell.
 */
package zensator.com.model

data class GalleryItem(var url : String? = null)
