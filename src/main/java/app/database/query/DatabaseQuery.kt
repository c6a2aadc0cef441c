/*
 * Runs one of ten fixed SQL statements against the cashTransaction table on a connection passed in
 * at call time, chosen by caseId and filtered by the single text argument. Row queries turn each
 * row into a CashbookEntry, the yearly query into Amounts, the sum queries into one Double, and
 * the delete into a changed-row count. Each branch follows the same order: cast the connection,
 * prepare, bind, then look up columns, step through rows, build the result, and close in finally.
 * Nothing is kept between calls, so one instance can be invoked many times, each time with a
 * connection.
 */
package app.database.query

import androidx.room.util.getTotalChangedRows
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import app.cashbook.ui.Amounts
import app.cashbook.ui.CashbookEntry

/**
 * caseId picks one statement on the cashTransaction table (19 to 28; any other caseId runs the else
 * query). value must be a DatabaseConnection. argument is bound as SQL NULL when null, and "=" and
 * LIKE never match NULL, so a null argument yields no rows, zero changes or a NULL sum. Every
 * statement is closed in finally, including when binding or reading throws.
 */
class DatabaseQuery(val argument: String?, val caseId: Int) : (Any?) -> Any? {
    // Runs the statement chosen by caseId, binding argument to its parameters.
    override fun invoke(value: Any?): Any? {
        // argument is read once here, and this same value is bound to every placeholder of
        // whichever statement runs, including both LIKE placeholders in the search branches.
        val _argvar = argument
        return when (caseId) {
            19 -> {
                // If value is not a DatabaseConnection the cast throws ClassCastException before
                // prepare, so no statement exists yet and none is left open.
                val _connection = value as DatabaseConnection
                // There is no ORDER BY, so rows come back in whatever order SQLite scans them;
                // branch 24 uses the same filter with ascending date order.
                val _stmt = _connection.prepare("SELECT * FROM cashTransaction WHERE accounts=?  AND isDeleted =0 ")
                try {
                    // Placeholder indices start at 1, not 0, so the single ? of this statement is
                    // index 1.
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    // SELECT * gives no fixed column order, so every column is found by name; a
                    // missing name throws here before any row is read, and finally still closes
                    // the statement.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCashOut = getColumnIndexOrThrow(_stmt, "cash_out")
                    val _columnIndexOfCashIn = getColumnIndexOrThrow(_stmt, "cash_in")
                    val _columnIndexOfBalance = getColumnIndexOrThrow(_stmt, "balance")
                    val _columnIndexOfNotes = getColumnIndexOrThrow(_stmt, "notes")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfBill = getColumnIndexOrThrow(_stmt, "bill")
                    val _columnIndexOfAccounts = getColumnIndexOrThrow(_stmt, "accounts")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _columnIndexOfModifiedAt = getColumnIndexOrThrow(_stmt, "deletedDate")
                    val _result = mutableListOf<CashbookEntry>()
                    // step() returns true for each row and false once rows run out, so an account
                    // with no live rows gives an empty list rather than null.
                    while (_stmt.step()) {
                        val _item: CashbookEntry
                        _item = CashbookEntry()
                        // The id is read as Long and narrowed with toInt, which keeps only the low
                        // 32 bits; for example 4294967297 becomes 1.
                        _item.type = _stmt.getLong(_columnIndexOfId).toInt()
                        // Numeric columns are read with no isNull check, so a NULL here arrives
                        // through SQLite's type conversion as 0 or 0.0 rather than null.
                        _item.timestamp = _stmt.getLong(_columnIndexOfDate)
                        _item.amount = _stmt.getDouble(_columnIndexOfCashOut)
                        _item.balance = _stmt.getDouble(_columnIndexOfCashIn)
                        _item.total = _stmt.getDouble(_columnIndexOfBalance)
                        // Text columns are checked with isNull first, so a NULL column stays null
                        // on the entry instead of being converted.
                        _item.title = if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes)
                        _item.note = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                        _item.category = if (_stmt.isNull(_columnIndexOfBill)) null else _stmt.getText(_columnIndexOfBill)
                        _item.account = if (_stmt.isNull(_columnIndexOfAccounts)) null else _stmt.getText(_columnIndexOfAccounts)
                        _item.created = _stmt.getLong(_columnIndexOfCreatedAt)
                        _item.modified = _stmt.getLong(_columnIndexOfModifiedAt)
                        _result.add(_item)
                    }
                    // The list is the value of the try block; finally runs after it is produced
                    // and before it is returned.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            20 -> {
                val _connection = value as DatabaseConnection
                // cash_out>0 leaves out rows whose cash_out is zero, negative or NULL, and the
                // rest are sorted oldest date first.
                val _stmt = _connection.prepare("SELECT * FROM cashTransaction WHERE cash_out>0  AND accounts =?  AND isDeleted =0 ORDER BY date ASC")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCashOut = getColumnIndexOrThrow(_stmt, "cash_out")
                    val _columnIndexOfCashIn = getColumnIndexOrThrow(_stmt, "cash_in")
                    val _columnIndexOfBalance = getColumnIndexOrThrow(_stmt, "balance")
                    val _columnIndexOfNotes = getColumnIndexOrThrow(_stmt, "notes")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfBill = getColumnIndexOrThrow(_stmt, "bill")
                    val _columnIndexOfAccounts = getColumnIndexOrThrow(_stmt, "accounts")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _columnIndexOfModifiedAt = getColumnIndexOrThrow(_stmt, "deletedDate")
                    val _result = mutableListOf<CashbookEntry>()
                    while (_stmt.step()) {
                        val _item: CashbookEntry
                        _item = CashbookEntry()
                        _item.type = _stmt.getLong(_columnIndexOfId).toInt()
                        _item.timestamp = _stmt.getLong(_columnIndexOfDate)
                        _item.amount = _stmt.getDouble(_columnIndexOfCashOut)
                        _item.balance = _stmt.getDouble(_columnIndexOfCashIn)
                        _item.total = _stmt.getDouble(_columnIndexOfBalance)
                        _item.title = if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes)
                        _item.note = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                        _item.category = if (_stmt.isNull(_columnIndexOfBill)) null else _stmt.getText(_columnIndexOfBill)
                        _item.account = if (_stmt.isNull(_columnIndexOfAccounts)) null else _stmt.getText(_columnIndexOfAccounts)
                        _item.created = _stmt.getLong(_columnIndexOfCreatedAt)
                        _item.modified = _stmt.getLong(_columnIndexOfModifiedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            21 -> {
                val _connection = value as DatabaseConnection
                // No wildcards are added around argument, so the caller supplies them: "%rent%"
                // matches any notes or description containing rent, while plain "rent" matches
                // only the whole value, ignoring ASCII case under SQLite's default LIKE.
                val _stmt = _connection.prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ORDER BY date DESC")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    // The second placeholder needs its own binding; SQLite treats an unbound
                    // parameter as NULL, so without this the description half of the OR would
                    // never match.
                    _argIndex = 2
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCashOut = getColumnIndexOrThrow(_stmt, "cash_out")
                    val _columnIndexOfCashIn = getColumnIndexOrThrow(_stmt, "cash_in")
                    val _columnIndexOfBalance = getColumnIndexOrThrow(_stmt, "balance")
                    val _columnIndexOfNotes = getColumnIndexOrThrow(_stmt, "notes")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfBill = getColumnIndexOrThrow(_stmt, "bill")
                    val _columnIndexOfAccounts = getColumnIndexOrThrow(_stmt, "accounts")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _columnIndexOfModifiedAt = getColumnIndexOrThrow(_stmt, "deletedDate")
                    val _result = mutableListOf<CashbookEntry>()
                    while (_stmt.step()) {
                        val _item: CashbookEntry
                        _item = CashbookEntry()
                        _item.type = _stmt.getLong(_columnIndexOfId).toInt()
                        _item.timestamp = _stmt.getLong(_columnIndexOfDate)
                        _item.amount = _stmt.getDouble(_columnIndexOfCashOut)
                        _item.balance = _stmt.getDouble(_columnIndexOfCashIn)
                        _item.total = _stmt.getDouble(_columnIndexOfBalance)
                        _item.title = if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes)
                        _item.note = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                        _item.category = if (_stmt.isNull(_columnIndexOfBill)) null else _stmt.getText(_columnIndexOfBill)
                        _item.account = if (_stmt.isNull(_columnIndexOfAccounts)) null else _stmt.getText(_columnIndexOfAccounts)
                        _item.created = _stmt.getLong(_columnIndexOfCreatedAt)
                        _item.modified = _stmt.getLong(_columnIndexOfModifiedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            22 -> {
                val _connection = value as DatabaseConnection
                // Only rows of the account with isDeleted = 0 are removed; rows with any other
                // isDeleted value stay in the table.
                val _stmt = _connection.prepare("DELETE  FROM cashTransaction WHERE accounts=?  AND isDeleted =0 ")
                // This branch returns straight out of invoke with the count instead of yielding a
                // value to the when expression, and finally still closes the statement.
                return try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    // A single step runs the whole DELETE; its Boolean result is not used because
                    // a DELETE yields no rows.
                    _stmt.step()
                    // The count comes from a query for the changes made by the most recent
                    // statement on this connection, so it must follow the step with nothing else
                    // run between; deleting 3 rows gives 3.
                    getTotalChangedRows(_connection)
                } finally {
                    _stmt.close()
                }
            }
            23 -> {
                val _connection = value as DatabaseConnection
                // Rows are grouped by calendar year in local time: date is taken as milliseconds,
                // divided by 1000 into Unix seconds, then formatted with %Y; each group yields one
                // pair of sums.
                val _stmt = _connection.prepare("SELECT SUM(cash_out) cashOut, SUM(cash_in) cashIn, date as summary_date FROM cashTransaction WHERE accounts =?  AND isDeleted =0 GROUP BY " +
                        "CAST(strftime('%Y', datetime(date/1000, 'unixepoch','localtime')) AS int) ORDER BY date Asc")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    // The aggregate columns have no table names to look up, so indices are fixed
                    // by their position in the SELECT list: cashOut 0, cashIn 1, summary_date 2.
                    val _columnIndexOfCashOut = 0
                    val _columnIndexOfCashIn = 1
                    // summary_date is a plain column in a grouped query, so SQLite takes it from
                    // one row of each year's group; ORDER BY date sorts the yearly groups by that
                    // value.
                    val _columnIndexOfDate = 2
                    val _result = mutableListOf<Amounts>()
                    while (_stmt.step()) {
                        val _item: Amounts
                        val _cashOut: Double?
                        _cashOut = _stmt.getDouble(_columnIndexOfCashOut)
                        val _cashIn: Double?
                        _cashIn = _stmt.getDouble(_columnIndexOfCashIn)
                        val _timestamp: Long?
                        _timestamp = _stmt.getLong(_columnIndexOfDate)
                        // Amounts receives cashIn first and cashOut second, the reverse of the
                        // SELECT order, so any change to either side must keep this pairing.
                        _item = Amounts(_cashIn,_cashOut,_timestamp)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            24 -> {
                val _connection = value as DatabaseConnection
                // Same filter as branch 19, but sorted ascending by date, so entries come back in
                // time order.
                val _stmt = _connection.prepare("SELECT * FROM cashTransaction WHERE accounts =?  AND isDeleted =0 ORDER BY date ASC")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCashOut = getColumnIndexOrThrow(_stmt, "cash_out")
                    val _columnIndexOfCashIn = getColumnIndexOrThrow(_stmt, "cash_in")
                    val _columnIndexOfBalance = getColumnIndexOrThrow(_stmt, "balance")
                    val _columnIndexOfNotes = getColumnIndexOrThrow(_stmt, "notes")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfBill = getColumnIndexOrThrow(_stmt, "bill")
                    val _columnIndexOfAccounts = getColumnIndexOrThrow(_stmt, "accounts")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _columnIndexOfModifiedAt = getColumnIndexOrThrow(_stmt, "deletedDate")
                    val _result = mutableListOf<CashbookEntry>()
                    while (_stmt.step()) {
                        val _item: CashbookEntry
                        _item = CashbookEntry()
                        _item.type = _stmt.getLong(_columnIndexOfId).toInt()
                        _item.timestamp = _stmt.getLong(_columnIndexOfDate)
                        _item.amount = _stmt.getDouble(_columnIndexOfCashOut)
                        _item.balance = _stmt.getDouble(_columnIndexOfCashIn)
                        _item.total = _stmt.getDouble(_columnIndexOfBalance)
                        _item.title = if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes)
                        _item.note = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                        _item.category = if (_stmt.isNull(_columnIndexOfBill)) null else _stmt.getText(_columnIndexOfBill)
                        _item.account = if (_stmt.isNull(_columnIndexOfAccounts)) null else _stmt.getText(_columnIndexOfAccounts)
                        _item.created = _stmt.getLong(_columnIndexOfCreatedAt)
                        _item.modified = _stmt.getLong(_columnIndexOfModifiedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            25 -> {
                val _connection = value as DatabaseConnection
                // This search sum has no accounts filter, so it adds cash_in over matching live
                // rows of every account.
                val _stmt = _connection.prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?) AND isDeleted =0 ")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    _argIndex = 2
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    // An aggregate without GROUP BY always yields exactly one row, so step() is
                    // true here; when no rows match, SUM gives NULL, which SQLite's conversion
                    // reads as 0.0.
                    val _result = if (_stmt.step()) {
                        val _tmp: Double
                        _tmp = _stmt.getDouble(0)
                        _tmp
                    } else {
                        0.00
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            26 -> {
                val _connection = value as DatabaseConnection
                // Mirror of branch 20 on the income side: cash_in>0 keeps only rows with positive
                // cash_in, oldest date first.
                val _stmt = _connection.prepare("SELECT * FROM cashTransaction WHERE cash_in>0  AND accounts =?  AND isDeleted =0 ORDER BY date ASC")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCashOut = getColumnIndexOrThrow(_stmt, "cash_out")
                    val _columnIndexOfCashIn = getColumnIndexOrThrow(_stmt, "cash_in")
                    val _columnIndexOfBalance = getColumnIndexOrThrow(_stmt, "balance")
                    val _columnIndexOfNotes = getColumnIndexOrThrow(_stmt, "notes")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfBill = getColumnIndexOrThrow(_stmt, "bill")
                    val _columnIndexOfAccounts = getColumnIndexOrThrow(_stmt, "accounts")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _columnIndexOfModifiedAt = getColumnIndexOrThrow(_stmt, "deletedDate")
                    val _result = mutableListOf<CashbookEntry>()
                    while (_stmt.step()) {
                        val _item: CashbookEntry
                        _item = CashbookEntry()
                        _item.type = _stmt.getLong(_columnIndexOfId).toInt()
                        _item.timestamp = _stmt.getLong(_columnIndexOfDate)
                        _item.amount = _stmt.getDouble(_columnIndexOfCashOut)
                        _item.balance = _stmt.getDouble(_columnIndexOfCashIn)
                        _item.total = _stmt.getDouble(_columnIndexOfBalance)
                        _item.title = if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes)
                        _item.note = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                        _item.category = if (_stmt.isNull(_columnIndexOfBill)) null else _stmt.getText(_columnIndexOfBill)
                        _item.account = if (_stmt.isNull(_columnIndexOfAccounts)) null else _stmt.getText(_columnIndexOfAccounts)
                        _item.created = _stmt.getLong(_columnIndexOfCreatedAt)
                        _item.modified = _stmt.getLong(_columnIndexOfModifiedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            27 -> {
                val _connection = value as DatabaseConnection
                // Adds up cash_in over live rows of one account; the 0.00 fallback applies only if
                // step() finds no row.
                val _stmt = _connection.prepare("SELECT SUM(cash_in) FROM cashTransaction  WHERE accounts =?  AND isDeleted =0 ")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _result = if (_stmt.step()) {
                        val _tmp: Double
                        _tmp = _stmt.getDouble(0)
                        _tmp
                    } else {
                        0.00
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            28 -> {
                val _connection = value as DatabaseConnection
                // Same shape as branch 27 but sums cash_out, so the two together give an account's
                // total in and out.
                val _stmt = _connection.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE accounts =?  AND isDeleted =0 ")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _result = if (_stmt.step()) {
                        val _tmp: Double
                        _tmp = _stmt.getDouble(0)
                        _tmp
                    } else {
                        0.00
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = value as DatabaseConnection
                // Any caseId outside 19 to 28, including negative values, lands in this branch,
                // which sums cash_out over live rows whose notes or description match the pattern,
                // across all accounts.
                val _stmt = _connection.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ")
                try {
                    var _argIndex = 1
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    _argIndex = 2
                    if (_argvar == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _argvar)
                    }
                    val _result = if (_stmt.step()) {
                        val _tmp: Double
                        _tmp = _stmt.getDouble(0)
                        _tmp
                    } else {
                        0.00
                    }
                    _result
                } finally {
                    // Closing here also covers a throw from a bind or from reading the sum.
                    _stmt.close()
                }
            }
        }
    }
}
