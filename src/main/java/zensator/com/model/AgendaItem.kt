/*
 * Agenda entry model. Every field has a default, so Kotlin also generates a no-argument
 * constructor. Its bundle uses method agenda, its poll id, name as title, short_content as
 * subtitle and image_url as image.
 */
package zensator.com.model

open class AgendaItem(
    var id : Int = 0,
    var name : String? = null,
    var datetime_start : String? = null,
    var datetime_end : String? = null,
    var short_content : String? = null,
    var image_url : String? = null,
    var people_ids : List<Int>? = null,
    var poll_id : Int = 0,
    var poll : Poll? = null,
    var map_area_id : Int = 0,
    var map_area : MapArea? = null,
    var map_point_id : Int = 0,
    var map_point : MapPoint? = null
) : ReadItem() {
    override fun getBundle() = bundle(id, "agenda", poll_id, name, short_content, image_url)
}
