/*
 * Declares an empty model class that has no fields or members.
 */
package zensator.com.model

class ArticlesCategoryGroup
