/*
 * Holds display settings taken from the global configuration: sharing and notes switches and two
 * colors. load resets each value to its default when the configuration or that field is null.
 * MenuActivity calls load on every successful global load, so later changes to these settings last
 * only until the next launch.
 */
package zensator.com.network

import android.graphics.Color
import zensator.com.model.Configuration

object Definitions {
    var sharing_enabled = false
    var notes_enabled = false
    var content_title_color = Color.BLACK
    var info_color = Color.BLUE

    fun load(configuration : Configuration?) {
        sharing_enabled = configuration?.sharing_enabled ?: false
        notes_enabled = configuration?.notes_enabled ?: false
        content_title_color = configuration?.content_title_color?.let(Color::parseColor) ?: Color.BLACK
        info_color = configuration?.info_color?.let(Color::parseColor) ?: Color.BLUE
    }
}
