/*
 * Declares an empty model class, carrying no fields or members.
 */
package zensator.com.model

class Banner
