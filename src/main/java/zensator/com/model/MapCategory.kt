/*
 * Map category model with id, name and an optional list of map points.
 */
package zensator.com.model

data class MapCategory(var id : Int = 0, var name : String? = null, var map_points : List<MapPoint>? = null)
