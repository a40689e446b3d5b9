/*
 * Attachment model. Its bundle uses method attachments and no poll, and adds READ_URL, which
 * PdfFragment downloads.
 */
package zensator.com.model

class Attachment(var id : Int = 0, var name : String? = null, var url : String? = null) : ReadItem() {
    override fun getBundle() = bundle(id, "attachments", 0, name, null, null).apply { putString("READ_URL", url) }
}
