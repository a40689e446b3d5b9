/*
 * Gallery model. Its bundle image is the first item's URL, or null when the list is null or empty.
 */
package zensator.com.model

class Gallery(var id : Int = 0, var name : String? = null, var items : List<GalleryItem>? = null) : ReadItem() {
    override fun getBundle() = bundle(id, "galleries", 0, name, null, items?.firstOrNull()?.url)
}
