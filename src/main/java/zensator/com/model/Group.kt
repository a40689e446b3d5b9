/*
 * Model holding only an id, referenced as a person's group.
 */
package zensator.com.model

data class Group(var id : Int = 0)
