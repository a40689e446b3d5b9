/*
 * Model with a single flag, show_in_contact, which is false unless the data sets it.
 */
package zensator.com.model

data class Address(var show_in_contact : Boolean = false)
