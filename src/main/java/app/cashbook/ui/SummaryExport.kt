/*
 * createUri makes a time-stamped target and write fills it, so a caller passes createUri's result
 * straight to write. A null Uri fails inside write at uri!! and shows the toast. From Android 10
 * the target is a MediaStore row under Documents/<folder_name>. Before that it is a FileProvider
 * Uri for a file in the public Documents folder. After a good write, write asks the system to open
 * the file and does nothing more when no app can.
 */
package app.cashbook.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider

import cashbook.cashbook.R

import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter

import jxl.Workbook
import jxl.write.Label

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the table of a summary screen as a PDF (iText) or an Excel sheet (jxl) into
 * Documents/<folder_name>, then opens it. A failure shows the failed-export toast.
 */
object SummaryExport {

    /** A new file in Documents/<folder_name>; null when it cannot be made. */
    @JvmStatic
    fun createUri(activity: Activity, name: String, pdf: Boolean): Uri? {
        // The timestamp keeps repeated exports apart to the second: an export at 14:05:09 gives a
        // name ending in 140509.
        val date = SimpleDateFormat("yyyy-MM-dd HHmmss", Locale.getDefault()).format(Date())
        val fileName = "$name $date" + if (pdf) ".pdf" else ".xls"
        val mimeType = if (pdf) "application/pdf" else "application/vnd.ms-excel"
        val folderName = activity.resources.getString(R.string.folder_name)
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // RELATIVE_PATH exists only from API 29, which is why the older branch makes the
                // folder on disk itself.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOCUMENTS}/$folderName")
                activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
            } else {
                val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folderName)
                // The folder is created when missing. The returned Uri names a file that does not
                // exist yet, and its authority must match a FileProvider declared as
                // <package>.provider.
                if (!folder.exists() && !folder.mkdirs()) null
                else FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.provider", File(folder, fileName))
            }
        } catch (e: Exception) {
            // Any failure, such as the insert or getUriForFile throwing, gives null.
            null
        }
    }

    /** Writes title, header and rows to uri as PDF (pdf) or XLS, then opens the file. */
    @JvmStatic
    fun write(activity: Activity, uri: Uri?, pdf: Boolean, title: String, header: List<String>, rows: List<List<String>>) {
        try {
            // Both !! turn a null Uri or a null stream into an exception that the catch below
            // handles, so the toast covers those cases too.
            val out = activity.contentResolver.openOutputStream(uri!!)!!
            out.use {
                if (pdf) {
                    val document = Document()
                    PdfWriter.getInstance(document, it)
                    document.open()
                    document.add(Paragraph(title))
                    document.add(Paragraph(" "))
                    // There is one column per header entry, and PdfPTable fills cells row by row.
                    // A row with fewer cells than the header pulls the following cells up into it.
                    val table = PdfPTable(header.size)
                    for (cell in header) table.addCell(cell)
                    for (row in rows) for (cell in row) table.addCell(cell)
                    document.add(table)
                    document.close()
                } else {
                    val workbook = Workbook.createWorkbook(it)
                    // Excel sheet names may hold at most 31 characters, so the title is cut for
                    // the sheet name but written whole in cell A1.
                    val sheet = workbook.createSheet(title.take(31), 0)
                    sheet.addCell(Label(0, 0, title))
                    header.forEachIndexed { column, cell -> sheet.addCell(Label(column, 1, cell)) }
                    rows.forEachIndexed { line, row ->
                        row.forEachIndexed { column, cell -> sheet.addCell(Label(column, line + 2, cell)) }
                    }
                    workbook.write()
                    workbook.close()
                }
            }
        } catch (e: Exception) {
            // Excel exports show this same toast, and no viewer is opened after a failure.
            Toast.makeText(activity, activity.resources.getString(R.string.failed_to_export_pdf), Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, if (pdf) "application/pdf" else "application/vnd.ms-excel")
        // The read grant lets the viewing app open a content Uri that it holds no permission for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // When no app handles the MIME type, nothing is shown and the written file stays in
            // place.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
