/*
 * Declares an empty model class; it has no fields or members.
 */
package zensator.com.model

class MenuItem
