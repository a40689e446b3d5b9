/*
 * Poll model: its id defaults to 0 and allow_not_logged_users to false.
 */
package zensator.com.model

data class Poll(var id : Int = 0, var allow_not_logged_users : Boolean = false)
