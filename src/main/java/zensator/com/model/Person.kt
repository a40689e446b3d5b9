/*
 * Person model with method people and position as subtitle. The bundle title joins first and last
 * name with a space after dropping nulls. A null first name gives just the last name, and two
 * nulls give an empty string.
 */
package zensator.com.model

open class Person(
    var id : Int = 0,
    var firstname : String? = null,
    var lastname : String? = null,
    var position : String? = null,
    var image_url : String? = null,
    var group_id : Int = 0,
    var group : Group? = null,
    var poll_id : Int = 0,
    var poll : Poll? = null,
    var show_in_people : Boolean = false,
    var show_in_contact : Boolean = false
) : ReadItem() {
    override fun getBundle() = bundle(id, "people", poll_id, listOfNotNull(firstname, lastname).joinToString(" "), position, image_url)
}
