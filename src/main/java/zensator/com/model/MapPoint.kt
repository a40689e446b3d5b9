/*
 * Map point model with its area and category ids and an exhibitor flag.
 */
package zensator.com.model

data class MapPoint(
    var id : Int = 0,
    var name : String? = null,
    var map_area_id : Int = 0,
    var map_category_id : Int = 0,
    var is_exhibitor : Boolean = false
)
