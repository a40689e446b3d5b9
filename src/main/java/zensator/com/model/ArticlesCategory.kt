/*
 * Declares an empty model class without any fields or members.
 */
package zensator.com.model

class ArticlesCategory
