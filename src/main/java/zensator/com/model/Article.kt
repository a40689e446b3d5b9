/*
 * Declares an empty model class with no fields or members.
 */
package zensator.com.model

class Article
