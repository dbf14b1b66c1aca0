package talnolor

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract

/**
 * Reads a contact of the device's address book from its data rows (ContactsContract.Data): the name, the photo and
 * the postal address.
 */
class ContactReader(private val context: Context) {

    /**
     * A contact as read: its display [name], its [photo] and its formatted postal address ([details]), each null
     * when the contact has none or it was not asked for.
     */
    class ContactInfo(val name: String, val photo: Bitmap?, val details: String?)

    /**
     * The data rows of the contacts that match [selection] (a where clause over ContactsContract.Data's columns).
     */
    fun query(selection: String): Cursor? =
        context.contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selection, null, null)

    /**
     * Reads the contact from the rows of [cursor], from its current row to its last; [withPhoto] and [withDetails]
     * say whether the photo and the postal address are read too. Null when the rows carry no name.
     */
    fun read(cursor: Cursor, withPhoto: Boolean, withDetails: Boolean): ContactInfo? {
        var name: String? = null
        var photo: Bitmap? = null
        var details: String? = null
        val nameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
        val mimeIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
        do {
            if (name.isNullOrEmpty() && nameIndex >= 0) {
                name = cursor.getString(nameIndex)
            }
            when (if (mimeIndex >= 0) cursor.getString(mimeIndex) else null) {
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE -> if (withPhoto && photo == null) {
                    val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO)
                    val bytes = if (index >= 0) cursor.getBlob(index) else null
                    if (bytes != null) {
                        photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                }
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> if (withDetails && details == null) {
                    val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
                    details = if (index >= 0) cursor.getString(index) else null
                }
            }
        } while (cursor.moveToNext())
        return name?.takeIf { it.isNotEmpty() }?.let { ContactInfo(it, photo, details) }
    }
}
