/*
 * Runs one of three deferred actions chosen by kind, each casting owner to a specific activity and
 * reading arg and extra as inputs for that branch. Kinds 12 and 11 finish an export already
 * written by the activity. They dismiss its progress dialog and show a toast if no Uri was stored.
 * Otherwise they open the file in a viewer and offer it, with any reachable attachments named by
 * the entries, through a share chooser. Any other kind writes a PDF report of AccountRecord rows,
 * stores the resulting Uri in the NoteBookActivity's pickedUri and posts a DispatchRunnable back
 * to the UI thread.
 */
package app.tasks

import app.callback.DispatchRunnable
import app.cashbook.ui.AccountRecord
import app.cashbook.ui.CashbookEntry
import app.cashbook.ui.DialogClickListener2
import util.AmountFormatter
import app.pdf.PdfFonts
import app.text.StringBuilders
import util.BindingAdapters
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.TextPaint
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import cashbook.cashbook.AllAccountTransactionActivity
import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.NoteBookActivity
import cashbook.cashbook.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Image
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutionException


/**
 * Runnable that performs one of several deferred actions, chosen by [kind].
 */
class BackgroundTask(val owner: Any?, val kind: Int, val arg: Any?, val extra: Any?) : Runnable {

    /**
     * The unchecked cast is for extra, which is read as List<CashbookEntry> in kinds 12 and 11 and
     * as List<AccountRecord> otherwise. The caller must pass the matching list type or the loops
     * fail with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind other than 12 or 11 falls to the else branch, so an unexpected value is treated
        // as a NoteBookActivity PDF request and fails on the cast if owner is something else.
        when (kind) {
            // Finishes an export started from CashBookActivity and reads the result from the
            // activity's shareUri field.
            12 -> {
                val accountName: String = CashBookActivity.accountName
                val activity = owner as CashBookActivity
                // Skips all UI work once the activity is going away, because showing a toast,
                // dialog or chooser from a finishing activity can fail.
                if (activity.isFinishing || activity.isDestroyed) return
                val progress: Dialog? = activity.progressDialog
                if (progress != null && progress.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
                // A null shareUri means the export produced nothing, so only the failure toast is
                // shown and no viewer or share intent is built.
                if (activity.shareUri == null) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.failed_to_export_pdf),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                // Only kind 12 shows this confirmation dialog; kind 11 goes straight to the
                // viewer.
                MaterialAlertDialogBuilder(
                    activity,
                    R.style.ThemeOverlay_App_MaterialAlertDialog,
                )
                    .setTitle(activity.resources.getString(R.string.congratulations))
                    .setMessage(activity.resources.getString(R.string.pdf_generated))
                    .setPositiveButton(
                        activity.resources.getString(R.string.ok),
                        DialogClickListener2(9),
                    )
                    .show()
                // arg picks the MIME type. Exactly "pdf" gives application/pdf, and any other
                // string is treated as a spreadsheet.
                val viewFormat = arg as String
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (viewFormat == "pdf") {
                    viewIntent.setDataAndType(activity.shareUri, "application/pdf")
                } else {
                    viewIntent.setDataAndType(activity.shareUri, "application/vnd.ms-excel")
                }
                // Without an app for the type, ActivityNotFoundException is swallowed and the code
                // still goes on to the share chooser.
                try {
                    activity.startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                }

                // The exported file is always the first stream in the share list, and attachments
                // found below are appended after it in list order.
                val shareUris = ArrayList<Uri>()
                shareUris.add(activity.shareUri!!)

                val list = extra as List<CashbookEntry>
                val total = list.size
                for (i in 0 until total) {
                    // The category field of each entry is read as an attachment location, either a
                    // content Uri string or a plain file path. Entries with a null category are
                    // skipped.
                    val aux: String = list[i].category ?: continue
                    // Content Uris are added only if the resolver can open a stream for them. Any
                    // exception, for example a revoked permission, drops that attachment silently.
                    if (aux.startsWith("content://")) {
                        val auxUri = Uri.parse(aux)
                        try {
                            activity.contentResolver.openInputStream(auxUri).use { stream ->
                                if (stream != null) shareUris.add(auxUri)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Plain paths are added only if the file exists, and are wrapped through
                        // the app's FileProvider (authority packageName + ".provider") so other
                        // apps can read them.
                        val file = File(aux)
                        if (file.exists()) {
                            shareUris.add(
                                FileProvider.getUriForFile(
                                    activity,
                                    activity.applicationContext.packageName + ".provider",
                                    file,
                                ),
                            )
                        }
                    }
                }

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND_MULTIPLE
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris)
                sendIntent.type = "*/*"
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    activity.resources.getText(R.string.share_to),
                )
                // The read grant is also set on the chooser intent, so the receiving app can open
                // the attached Uris.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(shareIntent)
                } catch (e: ActivityNotFoundException) {
                }
            }

            // Does the same as kind 12, but for AllAccountTransactionActivity, whose result lives
            // in exportedUri, and it shows no confirmation dialog.
            11 -> {
                val defaultValue: Int = AllAccountTransactionActivity.DEFAULT_VALUE
                val activity = owner as AllAccountTransactionActivity
                if (activity.isFinishing || activity.isDestroyed) return
                val progress: Dialog? = activity.progressDialog
                if (progress != null && progress.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
                // A null exportedUri means the export failed, so only the toast is shown.
                if (activity.exportedUri == null) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.failed_to_export_pdf),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                val viewFormat = arg as String
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (viewFormat == "pdf") {
                    viewIntent.setDataAndType(activity.exportedUri, "application/pdf")
                } else {
                    viewIntent.setDataAndType(activity.exportedUri, "application/vnd.ms-excel")
                }
                try {
                    activity.startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                }

                val shareUris = ArrayList<Uri>()
                shareUris.add(activity.exportedUri!!)

                // Collects attachments from the entries' category values the same way as kind 12:
                // readable content Uris and existing files, through the FileProvider.
                val list = extra as List<CashbookEntry>
                val total = list.size
                for (i in 0 until total) {
                    val aux: String = list[i].category ?: continue
                    if (aux.startsWith("content://")) {
                        val auxUri = Uri.parse(aux)
                        try {
                            activity.contentResolver.openInputStream(auxUri).use { stream ->
                                if (stream != null) shareUris.add(auxUri)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val file = File(aux)
                        if (file.exists()) {
                            shareUris.add(
                                FileProvider.getUriForFile(
                                    activity,
                                    activity.applicationContext.packageName + ".provider",
                                    file,
                                ),
                            )
                        }
                    }
                }

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND_MULTIPLE
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris)
                sendIntent.type = "*/*"
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    activity.resources.getText(R.string.share_to),
                )
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(shareIntent)
                } catch (e: ActivityNotFoundException) {
                }
            }

            else -> {
                // Builds the PDF report for NoteBookActivity. arg is the destination Uri and extra
                // is the list of AccountRecord rows.
                val activity = owner as NoteBookActivity
                val c = Calendar.getInstance()
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]
                val date = c[Calendar.DATE]
                // The date label is built from today's calendar fields, each formatted with the
                // "00" pattern and joined with "-". Calendar.MONTH is zero-based, so January (0)
                // becomes 1 and prints as "01", and a day of 5 prints as "05".
                val df = DecimalFormat("00")
                val dateBuilder = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.newBuilder(df, RoundingMode.DOWN)
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(year.toDouble(), df, dateBuilder, "-")
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart((month + 1).toDouble(), df, dateBuilder, "-")
                val headerLabel =
                    BindingAdapters.localize(activity, dateBuilder.append(df.format(date.toDouble())).toString())
                // The file name is used only on the pre-Android 10 path, where the report is
                // written as a named file in the export folder.
                val filename = headerLabel + ".pdf"
                var headerBnNumCurrMonth = BindingAdapters.localize(activity, headerLabel)
                val startDate = activity.startDate
                // When both a start and an end date are set, the date line becomes "start, Expense
                // label, end" instead of today's date. When either date is null, it stays the
                // localized current date.
                if (startDate != null && activity.endDate != null) {
                    val formattedDate1 = BindingAdapters.localize(activity, startDate)
                    val formattedDate2 = BindingAdapters.localize(activity, activity.endDate)
                    headerBnNumCurrMonth = StringBuilders.builderOf(formattedDate1, " ")
                        .append(activity.resources.getString(R.string.Expense))
                        .append(" ")
                        .append(formattedDate2)
                        .toString()
                }
                val localeLanguage = Locale.getDefault().language
                // Four columns: row number, date, account and status. For right-to-left languages
                // the width array is reversed and the run direction is set, so the narrow number
                // column ends up on the right.
                val table = PdfPTable(4)
                try {
                    table.setWidths(floatArrayOf(1f, 3f, 6f, 3f))
                    if (localeLanguage == "ar" || localeLanguage == "ur" || localeLanguage == "fa") {
                        table.setWidths(floatArrayOf(3f, 6f, 3f, 1f))
                        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL)
                    }
                } catch (e: DocumentException) {
                    e.printStackTrace()
                }

                // A shared font selector turns strings into phrases with glyph fallback. It is
                // used wherever text is placed as a font-based phrase instead of a rendered image.
                val fontSelector1 = PdfFonts.getInstance().selector
                val document = Document()
                val pickedUri = arg as Uri
                val mode = "w"
                var pfd: ParcelFileDescriptor? = null
                var writerReady = false
                val pdfFile: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        pfd = activity.contentResolver.openFileDescriptor(pickedUri, mode)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        pfd = null
                    }
                    if (pfd != null) {
                        try {
                            PdfWriter.getInstance(document, FileOutputStream(pfd.fileDescriptor))
                            writerReady = true
                        } catch (e: DocumentException) {
                        }
                    }
                    pdfFile = null
                } else {
                    // Before Android 10, the report goes to an export folder under external
                    // storage, which is created first if it is not already a directory.
                    val extStore1 = Environment.getExternalStorageDirectory()
                    val dirName =
                        extStore1.absolutePath + "/" + activity.resources.getString(R.string.export_folder)
                    val dir = File(dirName)
                    if (!dir.isDirectory) {
                        dir.mkdirs()
                    }
                    val pdfFile1 = File(dir, filename)
                    pdfFile = pdfFile1
                    try {
                        PdfWriter.getInstance(document, FileOutputStream(pdfFile1))
                        writerReady = true
                    } catch (e: DocumentException) {
                    } catch (e: FileNotFoundException) {
                    }
                }
                // The document is opened even when no writer was attached. writerReady is what
                // later decides whether a Uri is published.
                document.open()
                val malachiteGreen = Color.rgb(27, 94, 32)
                val sangriaRed = Color.rgb(155, 11, 13)

                // One paint is reused for every text image rendered below. Each call passes its
                // own size and colour.
                val paint3 = TextPaint()
                paint3.setTextSize(24f)
                paint3.style = Paint.Style.FILL
                paint3.isAntiAlias = true
                paint3.strokeJoin = Paint.Join.ROUND
                paint3.setStrokeWidth(12f)
                paint3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))

                // Text in these scripts is drawn as an image instead of a font-based phrase.
                if (localeLanguage != "ur" && localeLanguage != "th" && localeLanguage != "hi" && localeLanguage != "bn" && localeLanguage != "gu" && localeLanguage != "ru" && localeLanguage != "ar" && localeLanguage != "zh" && localeLanguage != "ja" && localeLanguage != "ko" && localeLanguage != "fa") {
                    // For languages outside the listed scripts, the date label is added as a
                    // right-aligned font phrase. The listed scripts get an image of the text
                    // inside a centred, borderless one-cell table instead.
                    val paragraphTitle1 = Paragraph()
                    paragraphTitle1.alignment = Element.ALIGN_RIGHT
                    paragraphTitle1.add(Phrase(fontSelector1.process(headerLabel)))
                    try {
                        document.add(paragraphTitle1)
                    } catch (e: DocumentException) {
                        e.printStackTrace()
                    }
                } else {
                    val tableTitle1 = PdfPTable(1)
                    tableTitle1.setWidthPercentage(80f)
                    tableTitle1.horizontalAlignment = Element.ALIGN_CENTER
                    val cell6 = PdfPCell()
                    cell6.horizontalAlignment = Element.ALIGN_LEFT
                    cell6.verticalAlignment = Element.ALIGN_LEFT
                    cell6.border = Rectangle.NO_BORDER
                    cell6.setPadding(2f)
                    val renderedText =
                        NoteBookActivity.renderTextImage(paint3, headerLabel, 500, 18f, Color.BLACK)!!
                    renderedText.alignment = Image.LEFT
                    cell6.image = renderedText
                    tableTitle1.addCell(cell6)
                    try {
                        document.add(tableTitle1)
                    } catch (e: DocumentException) {
                    }
                }

                // The name and address saved in the nameAddress preference go under the app name
                // in the title block. When none is saved, the default is an empty string.
                val preferencesTitle =
                    activity.getSharedPreferences("nameAddress", Context.MODE_PRIVATE)
                val title = preferencesTitle.getString("nameAddress", "")
                val bnNumFinalDate = Paragraph()
                bnNumFinalDate.alignment = Element.ALIGN_CENTER

                // The title block is always a rendered image inside a half-width, borderless
                // table, whatever the language.
                val tableTitle = PdfPTable(1)
                tableTitle.setWidthPercentage(50f)
                tableTitle.horizontalAlignment = Element.ALIGN_CENTER
                val cellTitleNew = PdfPCell()
                cellTitleNew.horizontalAlignment = Element.ALIGN_LEFT
                cellTitleNew.verticalAlignment = Element.ALIGN_LEFT
                cellTitleNew.border = Rectangle.NO_BORDER
                cellTitleNew.setPadding(4f)

                val textCashbookTitle =
                    activity.resources.getString(R.string.app_name) + "\n" + title

                val renderedTextTitle = NoteBookActivity.renderTextImage(
                    paint3,
                    textCashbookTitle,
                    350,
                    26f,
                    Color.BLACK
                )!!

                renderedTextTitle.alignment = Image.LEFT
                cellTitleNew.image = renderedTextTitle
                tableTitle.addCell(cellTitleNew)
                try {
                    document.add(tableTitle)
                } catch (e: DocumentException) {
                }
                try {
                    document.add(bnNumFinalDate)
                } catch (e: DocumentException) {
                }

                // This language list leaves out "bn", unlike the earlier check. So for Bengali the
                // date line is added as a font phrase with two trailing line breaks, while the
                // heading above it was drawn as an image.
                if (localeLanguage == "ur" || localeLanguage == "th" || localeLanguage == "hi" || localeLanguage == "gu" || localeLanguage == "ru" || localeLanguage == "ar" || localeLanguage == "zh" || localeLanguage == "ja" || localeLanguage == "ko" || localeLanguage == "fa") {
                    val tableTitleDate = PdfPTable(1)
                    tableTitleDate.setWidthPercentage(80f)
                    tableTitleDate.horizontalAlignment = Element.ALIGN_CENTER
                    val cell6 = PdfPCell()
                    cell6.horizontalAlignment = Element.ALIGN_LEFT
                    cell6.verticalAlignment = Element.ALIGN_LEFT
                    cell6.border = Rectangle.NO_BORDER
                    cell6.setPadding(2f)
                    val renderedImage = NoteBookActivity.renderTextImage(
                        paint3,
                        headerBnNumCurrMonth,
                        500,
                        18f,
                        Color.BLACK
                    )!!
                    renderedImage.alignment = Image.LEFT
                    cell6.image = renderedImage
                    tableTitleDate.addCell(cell6)
                    try {
                        document.add(tableTitleDate)
                    } catch (e: DocumentException) {
                    }
                } else {
                    val paragraphBnDate = Paragraph()
                    paragraphBnDate.alignment = Element.ALIGN_CENTER
                    paragraphBnDate.add(Phrase(fontSelector1.process(headerBnNumCurrMonth + "\n\n")))
                    try {
                        document.add(paragraphBnDate)
                    } catch (e: DocumentException) {
                    }
                }

                // Header row
                val cell = PdfPCell()
                cell.horizontalAlignment = Element.ALIGN_CENTER
                cell.verticalAlignment = Element.ALIGN_CENTER
                // The header row puts blanks in the number and status columns and the description
                // and account labels in the middle two. headerRows = 1 makes the PDF library
                // repeat it at the top of each page.
                cell.image = NoteBookActivity.renderTextImage(paint3, " ", 90, 24f, Color.BLACK)
                cell.setPadding(4f)
                table.addCell(cell)
                val cell2 = PdfPCell()
                cell2.image = NoteBookActivity.renderTextImage(
                    paint3,
                    activity.resources.getString(R.string.description),
                    180,
                    24f,
                    Color.BLACK
                )
                val cell3 = PdfPCell()
                cell3.image = NoteBookActivity.renderTextImage(
                    paint3,
                    activity.resources.getString(R.string.account),
                    360,
                    24f,
                    Color.BLACK
                )
                val cell4 = PdfPCell()
                cell4.image = NoteBookActivity.renderTextImage(paint3, " ", 180, 24f, malachiteGreen)
                cell2.horizontalAlignment = Element.ALIGN_CENTER
                cell2.verticalAlignment = Element.ALIGN_CENTER
                cell2.setPadding(6f)
                table.addCell(cell2)
                cell3.horizontalAlignment = Element.ALIGN_CENTER
                cell3.verticalAlignment = Element.ALIGN_CENTER
                cell3.setPadding(6f)
                table.addCell(cell3)
                cell4.horizontalAlignment = Element.ALIGN_CENTER
                cell4.verticalAlignment = Element.ALIGN_CENTER
                cell4.setPadding(6f)
                table.addCell(cell4)
                table.headerRows = 1

                // The row counter starts at 0 and is increased before use, so rows are numbered
                // from 1. An empty record list leaves the table with only its header row.
                var totalTransactionBalance = 0
                val resultCashbookRecord = extra as List<AccountRecord>
                val recordCount = resultCashbookRecord.size

                for (i in 0 until recordCount) {
                    totalTransactionBalance++
                    val countRowString = totalTransactionBalance.toString()
                    val myCellPerson = PdfPCell(fontSelector1.process(countRowString))
                    myCellPerson.horizontalAlignment = Element.ALIGN_CENTER
                    myCellPerson.verticalAlignment = Element.ALIGN_CENTER
                    myCellPerson.setPadding(4f)
                    table.addCell(myCellPerson)

                    val timeStamp = resultCashbookRecord[i].timestamp
                    val dateObject = Date(timeStamp)
                    var newDateString = BindingAdapters.localize(
                        activity,
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateObject),
                    )
                    // If the timeInReports preference equals 1, the formatted time is added under
                    // the yyyy-MM-dd date in the same cell. Any other value, including the
                    // missing-key default of 0, shows the date only.
                    if (activity.getSharedPreferences("timeInReports", Context.MODE_PRIVATE)
                            .getInt("timeInReports", 0) == 1
                    ) {
                        newDateString = newDateString + "\n" + BindingAdapters.formatTime(activity, timeStamp)
                    }
                    val dateCell = PdfPCell()
                    dateCell.image = NoteBookActivity.renderTextImage(paint3, newDateString, 180, 24f, Color.BLACK)
                    dateCell.horizontalAlignment = Element.ALIGN_CENTER
                    dateCell.verticalAlignment = Element.ALIGN_CENTER
                    dateCell.setPadding(6f)
                    table.addCell(dateCell)
                    val accountName = resultCashbookRecord[i].accountName
                    val accountCell = PdfPCell()
                    accountCell.setPadding(6f)
                    accountCell.horizontalAlignment = Element.ALIGN_CENTER
                    accountCell.verticalAlignment = Element.ALIGN_CENTER
                    // An empty or null account name leaves the cell blank instead of rendering an
                    // image, so the row still keeps four cells.
                    if (!TextUtils.isEmpty(accountName)) {
                        accountCell.image = NoteBookActivity.renderTextImage(paint3, accountName, 360, 24f, Color.BLACK)
                    }
                    table.addCell(accountCell)
                    // Only a description exactly equal to "completed" shows the complete label.
                    // Every other value, including null, shows pending.
                    val paymentMode: String = if (resultCashbookRecord[i].description == "completed") {
                        activity.resources.getString(R.string.complete)
                    } else {
                        activity.resources.getString(R.string.pending)
                    }

                    val statusCell = PdfPCell()
                    statusCell.setPadding(6f)
                    statusCell.horizontalAlignment = Element.ALIGN_CENTER
                    statusCell.verticalAlignment = Element.ALIGN_CENTER
                    statusCell.image = NoteBookActivity.renderTextImage(paint3, paymentMode, 180, 24f, Color.BLACK)
                    table.addCell(statusCell)

                    table.setWidthPercentage(110f)
                }

                // Failures to add the table or the spacing paragraph are swallowed, so the
                // document is still closed and a Uri may still be published.
                try {
                    document.add(table)
                } catch (e: DocumentException) {
                }
                val lastParagraph = Paragraph()
                lastParagraph.add(fontSelector1.process("\n \n"))
                try {
                    document.add(lastParagraph)
                } catch (e: DocumentException) {
                }

                // Totals table
                val table2 = PdfPTable(2)
                table2.setWidthPercentage(50f)
                // The totals table has two columns with a label and value in each row. For Arabic,
                // Urdu and Persian it runs right to left.
                if (localeLanguage == "ar" || localeLanguage == "ur" || localeLanguage == "fa") {
                    table2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL)
                }

                val completeCell = PdfPCell()
                completeCell.setImage(NoteBookActivity.renderTextImage(paint3, activity.resources.getString(R.string.complete), 200, 24f, malachiteGreen))
                val pendingCell = PdfPCell()
                pendingCell.setImage(NoteBookActivity.renderTextImage(paint3, activity.resources.getString(R.string.pending), 200, 24f, sangriaRed))
                val balanceCell = PdfPCell()
                balanceCell.setImage(NoteBookActivity.renderTextImage(paint3, activity.resources.getString(R.string.balance), 200, 24f, Color.BLACK))
                // The two activity totals are formatted one by one, and their sum is formatted as
                // the balance value in the third row.
                val cashbookExpense = activity.expenseTotal
                val cashbookIncome = activity.incomeTotal
                val total_balance = cashbookExpense + cashbookIncome
                val stringTexpense = AmountFormatter.formatAmount(cashbookExpense, activity)
                val stringIncome = AmountFormatter.formatAmount(cashbookIncome, activity)
                val totalCashAmount = AmountFormatter.formatAmount(total_balance, activity)
                completeCell.horizontalAlignment = Element.ALIGN_CENTER
                completeCell.verticalAlignment = Element.ALIGN_CENTER
                completeCell.setPadding(6f)
                table2.addCell(completeCell)
                // For Arabic, each amount is drawn as an image with small padding. Other languages
                // put it in a font-based phrase cell.
                if (localeLanguage == "ar") {
                    val cellCashExpense = PdfPCell()
                    cellCashExpense.horizontalAlignment = Element.ALIGN_CENTER
                    cellCashExpense.verticalAlignment = Element.ALIGN_CENTER
                    cellCashExpense.setPaddingRight(2f)
                    cellCashExpense.setPaddingRight(2f)
                    cellCashExpense.paddingBottom = 2f
                    cellCashExpense.paddingTop = 2f
                    val renderedText = NoteBookActivity.renderTextImage(paint3, stringTexpense, 200, 24f, Color.BLACK)!!
                    renderedText.alignment = Image.MIDDLE
                    cellCashExpense.image = renderedText
                    table2.addCell(cellCashExpense)
                } else {
                    val cellExpense = PdfPCell(fontSelector1.process(stringTexpense))
                    cellExpense.horizontalAlignment = Element.ALIGN_CENTER
                    cellExpense.verticalAlignment = Element.ALIGN_CENTER
                    cellExpense.setPadding(6f)
                    table2.addCell(cellExpense)
                }
                pendingCell.horizontalAlignment = Element.ALIGN_CENTER
                pendingCell.verticalAlignment = Element.ALIGN_CENTER
                pendingCell.setPadding(6f)
                table2.addCell(pendingCell)

                if (localeLanguage == "ar") {
                    val cellIncomeText = PdfPCell()
                    cellIncomeText.horizontalAlignment = Element.ALIGN_CENTER
                    cellIncomeText.verticalAlignment = Element.ALIGN_CENTER
                    cellIncomeText.setPaddingRight(2f)
                    cellIncomeText.setPaddingRight(2f)
                    cellIncomeText.paddingBottom = 2f
                    cellIncomeText.paddingTop = 2f
                    val renderedText = NoteBookActivity.renderTextImage(paint3, stringIncome, 200, 24f, Color.BLACK)!!
                    renderedText.alignment = Image.MIDDLE
                    cellIncomeText.image = renderedText
                    table2.addCell(cellIncomeText)
                } else {
                    val cellIncome = PdfPCell(fontSelector1.process(stringIncome))
                    cellIncome.horizontalAlignment = Element.ALIGN_CENTER
                    cellIncome.verticalAlignment = Element.ALIGN_CENTER
                    cellIncome.setPadding(6f)
                    table2.addCell(cellIncome)
                }
                balanceCell.horizontalAlignment = Element.ALIGN_CENTER
                balanceCell.verticalAlignment = Element.ALIGN_CENTER
                balanceCell.setPadding(4f)
                table2.addCell(balanceCell)
                if (localeLanguage == "ar") {
                    val cellBalanceText = PdfPCell()
                    cellBalanceText.horizontalAlignment = Element.ALIGN_CENTER
                    cellBalanceText.verticalAlignment = Element.ALIGN_CENTER
                    cellBalanceText.setPaddingRight(2f)
                    cellBalanceText.setPaddingRight(2f)
                    cellBalanceText.paddingBottom = 2f
                    cellBalanceText.paddingTop = 2f
                    val renderedText = NoteBookActivity.renderTextImage(paint3, totalCashAmount, 200, 24f, Color.BLACK)!!
                    renderedText.alignment = Image.MIDDLE
                    cellBalanceText.image = renderedText
                    table2.addCell(cellBalanceText)
                } else {
                    val cellBalance = PdfPCell(fontSelector1.process(totalCashAmount))
                    cellBalance.horizontalAlignment = Element.ALIGN_CENTER
                    cellBalance.verticalAlignment = Element.ALIGN_CENTER
                    cellBalance.setPadding(6f)
                    table2.addCell(cellBalance)
                }
                try {
                    document.add(table2)
                } catch (e: DocumentException) {
                }

                // Closing the document ends the PDF output. The descriptor is closed only
                // afterwards, so the writer's final bytes still reach it.
                document.close()
                if (pfd != null) {
                    try {
                        pfd.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // pickedUri is null when no writer was attached. On Android 10 and later it is the
                // user's Uri. Otherwise it is a FileProvider Uri for the written file, which
                // exists only on that path, so pdfFile is non-null there.
                if (!writerReady) {
                    activity.pickedUri = null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.pickedUri = pickedUri
                } else {
                    activity.pickedUri = FileProvider.getUriForFile(
                        activity,
                        "cashbook.cashbook.provider",
                        pdfFile!!,
                    )
                }
                // The result is handed back through runOnUiThread, so the activity's follow-up
                // work runs on the main thread whatever thread ran this task.
                activity.runOnUiThread(DispatchRunnable(activity, 27))
            }
        }
    }
}
