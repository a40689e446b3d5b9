/*
 * Base for every item a read screen can open. Each subclass builds its bundle through bundle,
 * which writes id, poll id, method, texts and image under fixed keys and derives resource names
 * from the method. MenuActivity matches items on READ_ID, and NoteFragment keys notes on method
 * and id.
 */
package zensator.com.model

import android.content.Context
import android.os.Bundle

/** An item that a read screen shows; the bundle carries the names of its string and drawable resources. */
abstract class ReadItem(var has_content : Boolean = true) {
    /**
     * Getters returning the key names, so subclasses and callers share one spelling.
     */
    val READ_EMPTY_TITLE_RESOURCE get() = "READ_EMPTY_TITLE_RESOURCE"
    val READ_EMPTY_SUBTITLE_RESOURCE get() = "READ_EMPTY_SUBTITLE_RESOURCE"

    abstract fun getBundle() : Bundle

    fun hasContent() = has_content

    /**
     * A null context gives null. An unknown name makes getIdentifier return 0, and getString then
     * throws Resources.NotFoundException.
     */
    fun getStringResourceByName(name : String?, context : Context?) : String? =
        context?.run { getString(resources.getIdentifier(name, "string", "com.zensator.ZielenToZycie")) }

    protected fun bundle(id : Int, apiMethod : String, pollId : Int, title : String?, subtitle : String?, image : String?) = Bundle().apply {
        putInt("READ_ID", id)
        putInt("READ_POOL_ID", pollId)
        // Only the galleries method marks the item as having a gallery.
        putBoolean("READ_HAS_GALLERY", apiMethod == "galleries")
        putBoolean("SHOW_ICON_IN_DETAILS", false)
        putString("READ_API_METHOD_VALUE", apiMethod)
        putString("READ_VOTE_METHOD_VALUE", apiMethod)
        putString("READ_TITLE_VALUE", title)
        putString("READ_SUBTITLE_VALUE", subtitle)
        putString("READ_IMAGE_VALUE", image)
        putString("READ_ICON_VALUE", null)
        // Resource names follow the method, so agenda gives agenda_title, agenda_empty_title and
        // agenda_empty_subtitle.
        putString("READ_PAGE_TITLE_RESOURCE", apiMethod + "_title")
        putString("READ_PLACE_HOLDER_IMAGE_RESOURCE", "placeholder")
        putString(READ_EMPTY_TITLE_RESOURCE, apiMethod + "_empty_title")
        putString(READ_EMPTY_SUBTITLE_RESOURCE, apiMethod + "_empty_subtitle")
    }
}
