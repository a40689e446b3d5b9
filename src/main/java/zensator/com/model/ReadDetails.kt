/*
 * One item's details, as readDetails returns them: HTML content and attachments.
 */
package zensator.com.model

data class ReadDetails(var content : String? = null, var attachments : List<Attachment>? = null)
