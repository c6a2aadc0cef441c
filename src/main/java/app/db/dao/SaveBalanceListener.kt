/*
 * Reads one row by integer id from either the cashTransaction or the notebook table and maps it to
 * a cashbook model object. The instance is itself a function: invoke takes an open
 * SQLiteConnection, prepares the statement, binds the id, resolves column indexes by name and
 * steps once. It returns the mapped object when a row matches and null otherwise, and use closes
 * the statement on every path, including exceptions.
 */
package app.db.dao

import androidx.room.util.getColumnIndexOrThrow as getColumnIndex
import androidx.sqlite.SQLiteConnection
import app.cashbook.ui.AccountRecord
import app.cashbook.ui.CashbookEntry

// selector_π picks the query: 1 = cash transaction by id, anything else = notebook entry by id
class SaveBalanceListener(val argument_δ: Int,  val selector_π: Int) : (Any?) -> Any? {

    /**
     * Every branch casts the receiver to SQLiteConnection, so any other receiver throws
     * ClassCastException. The result is one entry
     * or null.
     */
    override operator fun invoke(recevier: Any?) = when (selector_π) {
        1 -> { val db = recevier as SQLiteConnection
            val query="SELECT * FROM cashTransaction WHERE id =?"
                 val query_ω = db.prepare(query)

            query_ω.use {
             it.bindLong(1,argument_δ.toLong())

             // getColumnIndexOrThrow fails when a column is absent, so a schema mismatch surfaces
             // here before any row is read.
             val id = getColumnIndex(it, "id")
             val date = getColumnIndex(it, "date")
             val cash_out = getColumnIndex(it, "cash_out")
             val cash_in = getColumnIndex(it, "cash_in")
             val balance = getColumnIndex(it, "balance")
             val notes = getColumnIndex(it, "notes")
             val description = getColumnIndex(it, "description")
             val bill = getColumnIndex(it, "bill")
             val accounts = getColumnIndex(it, "accounts")
             val isDeleted = getColumnIndex(it, "isDeleted")
             val deletedDate = getColumnIndex(it, "deletedDate")

             // Only the first matching row is read, and columns land in differently named fields:
             // cash_out goes to amount, cash_in to balance and balance to total, so keep these
             // pairings when editing.
             if (it.step()) CashbookEntry().also { transaction ->
               transaction.type= it.getLong(id).toInt()
               transaction.timestamp= it.getLong(date)
                transaction.amount= it.getDouble(cash_out)
                transaction.balance= it.getDouble(cash_in)
                transaction.total= it.getDouble(balance)
                // Nullable text columns are checked with isNull first, so a NULL column leaves the
                // field null instead of being read as text.
                transaction.title= if (it.isNull(notes)) null else it.getText(notes)
                transaction.note= if (it.isNull(description)) null else it.getText(description)
                transaction.category= if (it.isNull(bill)) null else it.getText(bill)
                transaction.account= if (it.isNull(accounts)) null else it.getText(accounts)
                transaction.created= it.getLong(isDeleted)
                transaction.modified= it.getLong(deletedDate)
            } else null
                 }}
        else -> { val db = recevier as SQLiteConnection
            val query="SELECT * FROM notebook WHERE id =?"
            val query_ω = db.prepare(query)

            query_ω.use {
                it.bindLong(1,argument_δ.toLong())

                val id = getColumnIndex(it, "id")
                val date = getColumnIndex(it, "date")
                val note = getColumnIndex(it, "note")
                val completed = getColumnIndex(it, "completed")

                // The record is built from note, completed and date, and its kind is set from the
                // id column only after construction.
                if (it.step()) AccountRecord(
                        if (it.isNull(note)) null else it.getText(note),
                        if (it.isNull(completed)) null else it.getText(completed),
                    it.getLong(date)
            ).also { accountRecord -> accountRecord.kind=it.getLong(id).toInt() }

                else null
            }
        }
    }
}
