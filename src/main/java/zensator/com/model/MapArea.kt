/*
 * Map area model with its id and an optional list of map categories.
 */
package zensator.com.model

data class MapArea(var id : Int = 0, var map_categories : List<MapCategory>? = null)
