/*
 * Turns a filter object into a database query whose result is a LiveData, picking one query
 * callable by which filter fields are set and running it on CashBookRoomDatabase.ioExecutor. When
 * kind is 12, invoke casts its argument to QueryParams and target to AccountsViewModel. For any
 * other kind it casts them to NoteBookFilter and NoteBookViewModel, and the chosen callable
 * receives that view model's repository or holder. Date bounds arrive as text and are parsed with
 * the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds before they reach the callable. The
 * caller's thread waits on Future.get for every query, and an interrupted or failed wait makes
 * invoke return null instead of throwing.
 */
package app.callback

import androidx.lifecycle.LiveData
import cashbook.cashbook.CashBookRoomDatabase
import cashbook.cashbook.CashBookRoomDatabase_Impl
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashQueryCallable
import app.cashbook.ui.PairQueryCallable
import app.cashbook.ui.CashTransactionQuery
import app.cashbook.ui.DatabaseQueryCallable
import app.cashbook.ui.TransactionQueryCallable2
import app.cashbook.ui.SummaryQueryCallable
import app.cashbook.ui.TransactionQueryCallable3
import app.cashbook.ui.TransactionQuery7
import app.cashbook.ui.DateRangeQuery
import app.cashbook.ui.TransactionQueryCallable4
import app.cashbook.ui.TransactionSumCallable
import app.cashbook.ui.TransactionQueryCallable5
import app.cashbook.ui.QueryParams
import app.cashbook.ui.NotebookQuery
import app.cashbook.ui.NoteQueryCallable
import app.cashbook.ui.ResourceHolder
import app.cashbook.ui.TransactionQuery
import ui.NoteBookFilter
import ui.NoteBookViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

/**
 * Single-argument callback that runs the action selected by [kind] against [target].
 *
 * The query actions run their database lookup on the database executor and block
 * until the resulting live data is available.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The result is the LiveData the chosen query builds, or null when the lookup failed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(db: Any?): Any? {
        // Each kind casts target and the argument to the types its action expects, so a mismatched
        // pair fails with ClassCastException. Kind 12 filters the entries of AccountsViewModel, any
        // other kind the notes of NoteBookViewModel.
        return when (kind) {
            // QueryParams path. The tree first splits on whether account is set. Inside each half
            // it tests for a complete date range, then keyword, then either tags or the two mode
            // flags. Every leaf submits exactly one callable, so one call to invoke starts at most
            // one query.
            12 -> {
                val filter = db as QueryParams
                val vm = target as AccountsViewModel
                // typeName holds filter.account. When it is null, tags is the second criterion.
                // When it is set, sortMode, filterMode and sortOrder decide the query instead, and
                // tags is never read.
                val typeName = filter.account
                val repo = vm.accountRepository
                // Stays null unless a future.get below returns. An InterruptedException or
                // ExecutionException on any path therefore makes this branch evaluate to null.
                var findFuture: Any? = null
                val keyword = filter.keyword
                val end = filter.toText
                val start = filter.fromText
                // No account: the query depends only on which of range, keyword and tags are
                // present, giving eight possible callables.
                if (typeName == null) {
                    val accountName = filter.tags
                    // A range counts only when both bounds are non-null. With one bound missing,
                    // control drops to the no-range queries further down and the other bound is
                    // ignored.
                    if (start != null && end != null) {
                        if (keyword != null) {
                            if (accountName != null) {
                                // Range, keyword and tags all present. A new SimpleDateFormat is
                                // made on every call because that class keeps mutable parse state
                                // between calls. The pattern needs both date and time, so text
                                // holding only the day part throws ParseException.
                                val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                var d1: Date? = null
                                var d2: Date? = null
                                // Both bounds parse inside one try. If start fails, d1 and d2 both
                                // stay null. If only end fails, d1 keeps the parsed start while d2
                                // stays null.
                                try {
                                    d1 = f.parse(start)
                                    d2 = f.parse(end)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    d2 = null
                                }
                                // Date.getTime gives milliseconds since the epoch, and a missing
                                // date maps to 0. A failed start parse thus sends 0 for both
                                // bounds; a failed end parse sends the real start and 0 as the
                                // end.
                                val msStart2 = if (d1 == null) 0L else d1.getTime()
                                val msEnd = if (d2 == null) 0L else d2.getTime()
                                // The callable gets the repository, both millisecond bounds, the
                                // keyword, the tags text and the integer 2, exactly as written
                                // here.
                                val future = CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionSumCallable(
                                        repo, msStart2, msEnd, keyword, accountName, 2,
                                    ),
                                )
                                // get blocks the calling thread until the callable has run. An
                                // ExecutionException wraps whatever the callable threw; it and an
                                // interrupt are only printed, leaving findFuture null.
                                try { findFuture = future.get() }
                                catch (e3: InterruptedException) { e3.printStackTrace() }
                                catch (e4: ExecutionException) { e4.printStackTrace() }
                            } else {
                                // Range and keyword but no tags. The parsing matches the branch
                                // above, and SummaryQueryCallable receives the bounds and the
                                // keyword with the integer 9.
                                val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                var d1: Date? = null
                                var d2: Date? = null
                                try {
                                    d1 = f.parse(start)
                                    d2 = f.parse(end)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    d2 = null
                                }
                                val msStart2 = if (d1 == null) 0L else d1.getTime()
                                val msEnd = if (d2 == null) 0L else d2.getTime()
                                val future = CashBookRoomDatabase.ioExecutor.submit(
                                    SummaryQueryCallable(
                                        repo, msStart2, msEnd, keyword, 9,
                                    ),
                                )
                                try { findFuture = future.get() }
                                catch (e3: InterruptedException) { e3.printStackTrace() }
                                catch (e4: ExecutionException) { e4.printStackTrace() }
                            }
                        } else if (accountName != null) {
                            // Range and tags without keyword. DateRangeQuery takes the two bounds
                            // and the tags text, with 1 as its last argument.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val future = CashBookRoomDatabase.ioExecutor.submit(
                                DateRangeQuery(repo, msStart2, msEnd, accountName, 1),
                            )
                            try { findFuture = future.get() }
                            catch (e3: InterruptedException) { e3.printStackTrace() }
                            catch (e4: ExecutionException) { e4.printStackTrace() }
                        } else {
                            // Range only. CashTransactionQuery receives just the repository, the
                            // two millisecond bounds and 7.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val future = CashBookRoomDatabase.ioExecutor.submit(
                                CashTransactionQuery(
                                    repo, msStart2, msEnd, 7,
                                ),
                            )
                            try { findFuture = future.get() }
                            catch (e3: InterruptedException) { e3.printStackTrace() }
                            catch (e4: ExecutionException) { e4.printStackTrace() }
                        }
                    } else if (keyword != null) {
                        // No complete range. No date text is parsed from here to the end of this
                        // half, so malformed bounds cannot raise ParseException on these paths.
                        if (accountName != null) {
                            // Keyword and tags without a range are passed straight to
                            // TransactionQueryCallable3 together with 2.
                            val future = CashBookRoomDatabase.ioExecutor.submit(
                                TransactionQueryCallable3(repo, keyword, accountName, 2),
                            )
                            try { findFuture = future.get() }
                            catch (e5: InterruptedException) { e5.printStackTrace() }
                            catch (e6: ExecutionException) { e6.printStackTrace() }
                        } else {
                            // Keyword alone. CashQueryCallable gets the repository, the keyword
                            // and 8.
                            val future = CashBookRoomDatabase.ioExecutor.submit(
                                CashQueryCallable(repo, keyword, 8),
                            )
                            try { findFuture = future.get() }
                            catch (e7: InterruptedException) { e7.printStackTrace() }
                            catch (e8: ExecutionException) { e8.printStackTrace() }
                        }
                    } else if (accountName != null) {
                        // Tags alone. TransactionQuery7 gets the tags text and 1.
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            TransactionQuery7(repo, accountName, 1),
                        )
                        try { findFuture = future.get() }
                        catch (e9: InterruptedException) { e9.printStackTrace() }
                        catch (e10: ExecutionException) { e10.printStackTrace() }
                    } else {
                        // Nothing set besides the repository. DatabaseQueryCallable runs with only
                        // 9, so an empty filter still submits a query.
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            DatabaseQueryCallable(repo, 9),
                        )
                        try { findFuture = future.get() }
                        catch (e11: InterruptedException) { e11.printStackTrace() }
                        catch (e12: ExecutionException) { e12.printStackTrace() }
                    }
                } else {
                    // The modes are read only on the account path. Each branch tests keyword
                    // first, then filterMode == 1, then sortMode == 1. When both modes equal 1,
                    // the filterMode query runs, and a non-null keyword overrides both modes.
                    val sortMode = filter.sortMode
                    val filterMode = filter.filterMode
                    // Same rule as above: both bounds must be non-null before any date text is
                    // parsed.
                    if (start != null && end != null) {
                        if (keyword != null) {
                            // Account, range and keyword. TransactionQueryCallable5 receives the
                            // bounds, the keyword, the account and sortOrder, and neither mode
                            // flag is consulted.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val findFuture2 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionQueryCallable5(
                                        repo, msStart2, msEnd, keyword, typeName,
                                        filter.sortOrder,
                                    ),
                                )
                            // The same blocking wait as the other paths: the result is stored only
                            // when get returns, and failures are printed.
                            try {
                                findFuture = findFuture2.get()
                            } catch (e13: InterruptedException) {
                                e13.printStackTrace()
                            } catch (e14: ExecutionException) {
                                e14.printStackTrace()
                            }
                        } else if (filterMode == 1) {
                            // Account and range with filterMode 1. These three range branches
                            // build the same TransactionQueryCallable2 arguments and differ only
                            // in the final integer, 2 here, 4 and 1 below.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val findFuture3 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionQueryCallable2(
                                        repo, msStart2, msEnd, typeName, filter.sortOrder, 2,
                                    ),
                                )
                            try {
                                findFuture = findFuture3.get()
                            } catch (e15: InterruptedException) {
                                e15.printStackTrace()
                            } catch (e16: ExecutionException) {
                                e16.printStackTrace()
                            }
                        } else if (sortMode == 1) {
                            // Reached only when filterMode is not 1 and sortMode is 1. It passes 4
                            // as the final integer.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val findFuture4 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionQueryCallable2(
                                        repo, msStart2, msEnd, typeName, filter.sortOrder, 4,
                                    ),
                                )
                            try {
                                findFuture = findFuture4.get()
                            } catch (e17: InterruptedException) {
                                e17.printStackTrace()
                            } catch (e18: ExecutionException) {
                                e18.printStackTrace()
                            }
                        } else {
                            // Taken for every other mode combination, for example filterMode 0
                            // with sortMode 2, and passes 1.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            var d1: Date? = null
                            var d2: Date? = null
                            try {
                                d1 = f.parse(start)
                                d2 = f.parse(end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                d2 = null
                            }
                            val msStart2 = if (d1 == null) 0L else d1.getTime()
                            val msEnd = if (d2 == null) 0L else d2.getTime()
                            val findFuture5 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionQueryCallable2(
                                        repo, msStart2, msEnd, typeName, filter.sortOrder, 1,
                                    ),
                                )
                            try {
                                findFuture = findFuture5.get()
                            } catch (e19: InterruptedException) {
                                e19.printStackTrace()
                            } catch (e20: ExecutionException) {
                                e20.printStackTrace()
                            }
                        }
                    } else {
                        // Without a range the queries take the account (typeName) and the sort
                        // order (filter.sortOrder).
                        val accountName2 = filter.sortOrder
                        // Account, keyword, no range. TransactionQueryCallable4 takes the keyword,
                        // the account and sortOrder, and ignores the modes just as the ranged
                        // keyword query does.
                        if (keyword != null) {
                            val findFuture6 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    TransactionQueryCallable4(
                                        repo, keyword, typeName, accountName2,
                                    ),
                                )
                            try {
                                findFuture = findFuture6.get()
                            } catch (e21: InterruptedException) {
                                e21.printStackTrace()
                            } catch (e22: ExecutionException) {
                                e22.printStackTrace()
                            }
                        } else if (filterMode == 1) {
                            // filterMode 1 without a range. The three PairQueryCallable branches
                            // share the account and sortOrder arguments and differ only in the
                            // trailing 1, 3 or 6.
                            val findFuture7 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    PairQueryCallable(
                                        repo, typeName, accountName2, 1,
                                    ),
                                )
                            try {
                                findFuture = findFuture7.get()
                            } catch (e23: InterruptedException) {
                                e23.printStackTrace()
                            } catch (e24: ExecutionException) {
                                e24.printStackTrace()
                            }
                        } else if (sortMode == 1) {
                            // sortMode 1 with filterMode not 1 selects the variant ending in 3.
                            val findFuture8 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    PairQueryCallable(
                                        repo, typeName, accountName2, 3,
                                    ),
                                )
                            try {
                                findFuture = findFuture8.get()
                            } catch (e25: InterruptedException) {
                                e25.printStackTrace()
                            } catch (e26: ExecutionException) {
                                e26.printStackTrace()
                            }
                        } else {
                            // Neither mode equals 1, so the variant ending in 6 runs.
                            val findFuture9 =
                                CashBookRoomDatabase.ioExecutor.submit(
                                    PairQueryCallable(
                                        repo, typeName, accountName2, 6,
                                    ),
                                )
                            try {
                                findFuture = findFuture9.get()
                            } catch (e27: InterruptedException) {
                                e27.printStackTrace()
                            } catch (e28: ExecutionException) {
                                e28.printStackTrace()
                            }
                        }
                    }
                }
                // The kind-12 result: the object that get returned, or null when no get succeeded.
                findFuture
            }
            else -> {
                // Every kind other than 12 lands here, not one specific value.
                val filter = db as NoteBookFilter
                val vm = target as NoteBookViewModel
                // accountName2 holds filter.from, the range start as text. Its nullness alone
                // chooses between the ranged queries and the unranged ones; filter.to is read only
                // inside the ranged half.
                val accountName2 = filter.from
                // driveHolder is handed to every notebook callable, and the inline callable below
                // also reads it.
                val repo = vm.driveHolder
                val keyword = filter.keyword
                // Null until a get succeeds, so this branch returns null after an interrupt or a
                // failed query.
                var findFuture2: Any? = null
                // The precedence mirrors the account path: keyword first, then filterMode == 1,
                // then sortMode == 1, then the fallback.
                val sortMode = filter.sortMode
                val filterMode = filter.filterMode
                if (accountName2 == null) {
                    // accountName3 is filter.accountName. The unranged queries receive it through
                    // this local, while the ranged ones read filter.accountName directly.
                    val accountName3 = filter.accountName
                    if (keyword != null) {
                        // The one query built inline. Its callable asks Room's InvalidationTracker
                        // for a LiveData that watches the notebook table, passing false for the
                        // in-transaction flag and a TransactionQuery as the compute function. Room
                        // reruns that function whenever the notebook table is invalidated.
                        val findFuture3 =
                            CashBookRoomDatabase.ioExecutor.submit(
                                Callable {
                                    // The notes whose text matches keyword, in the order accountName3 names.
                                    val notes = repo.b as ResourceHolder
                                    (notes.first as CashBookRoomDatabase_Impl).invalidationTracker.createLiveData(arrayOf("notebook"), false, TransactionQuery(keyword, accountName3, 8))
                                },
                            )
                        // Creating the tracker LiveData does not execute the query, since Room
                        // computes it once an observer is active. This wait therefore covers only
                        // building the object.
                        try {
                            findFuture2 = findFuture3.get()
                        } catch (e35: InterruptedException) {
                            e35.printStackTrace()
                        } catch (e36: ExecutionException) {
                            e36.printStackTrace()
                        }
                    } else if (filterMode == 1) {
                        // No range and no keyword. The three NotebookQuery branches all pass
                        // accountName3 and differ only in the trailing 3, 0 or 2, chosen by the
                        // mode precedence above.
                        val findFuture4 =
                            CashBookRoomDatabase.ioExecutor.submit(
                                NotebookQuery(
                                    repo, accountName3, 3,
                                ),
                            )
                        try {
                            findFuture2 = findFuture4.get()
                        } catch (e37: InterruptedException) {
                            e37.printStackTrace()
                        } catch (e38: ExecutionException) {
                            e38.printStackTrace()
                        }
                    } else if (sortMode == 1) {
                        val findFuture5 =
                            CashBookRoomDatabase.ioExecutor.submit(
                                NotebookQuery(repo, accountName3, 0),
                            )
                        try {
                            findFuture2 = findFuture5.get()
                        } catch (e39: InterruptedException) {
                            e39.printStackTrace()
                        } catch (e40: ExecutionException) {
                            e40.printStackTrace()
                        }
                    } else {
                        // Fallback for any mode pair without a 1, passing 2.
                        val findFuture6 =
                            CashBookRoomDatabase.ioExecutor.submit(
                                NotebookQuery(repo, accountName3, 2),
                            )
                        try {
                            findFuture2 = findFuture6.get()
                        } catch (e41: InterruptedException) {
                            e41.printStackTrace()
                        } catch (e42: ExecutionException) {
                            e42.printStackTrace()
                        }
                    }
                } else {
                    // msEnd2 holds the text of filter.to, not milliseconds. Each ranged branch
                    // parses it with the same pattern as the start.
                    val msEnd2 = filter.to
                    if (keyword != null) {
                        // Range and keyword. This TransactionSumCallable call passes five
                        // arguments in a different order and of different types than the kind-12
                        // call, so it goes through another constructor signature.
                        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        var d1: Date? = null
                        var d2: Date? = null
                        try {
                            d1 = f.parse(accountName2)
                            d2 = f.parse(msEnd2)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            d2 = null
                        }
                        // The same fallback as elsewhere: if the start fails to parse, both bounds
                        // become 0; if only the end fails, the end alone becomes 0.
                        val msStart2 = if (d1 == null) 0L else d1.getTime()
                        val msEnd = if (d2 == null) 0L else d2.getTime()
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            TransactionSumCallable(
                                repo, filter.accountName, msStart2, msEnd, keyword,
                            ),
                        )
                        try { findFuture2 = future.get() }
                        catch (e29: InterruptedException) { e29.printStackTrace() }
                        catch (e30: ExecutionException) { e30.printStackTrace() }
                    } else if (filterMode == 1) {
                        // Range with filterMode 1. The three NoteQueryCallable branches pass
                        // filter.accountName and both bounds, differing only in the trailing 4, 0
                        // or 3.
                        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        var d1: Date? = null
                        var d2: Date? = null
                        try {
                            d1 = f.parse(accountName2)
                            d2 = f.parse(msEnd2)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            d2 = null
                        }
                        val msStart2 = if (d1 == null) 0L else d1.getTime()
                        val msEnd = if (d2 == null) 0L else d2.getTime()
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            NoteQueryCallable(repo, filter.accountName, msStart2, msEnd, 4),
                        )
                        try { findFuture2 = future.get() }
                        catch (e31: InterruptedException) { e31.printStackTrace() }
                        catch (e32: ExecutionException) { e32.printStackTrace() }
                    } else if (sortMode == 1) {
                        // sortMode 1 when filterMode is not 1 passes 0.
                        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        var d1: Date? = null
                        var d2: Date? = null
                        try {
                            d1 = f.parse(accountName2)
                            d2 = f.parse(msEnd2)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            d2 = null
                        }
                        val msStart2 = if (d1 == null) 0L else d1.getTime()
                        val msEnd = if (d2 == null) 0L else d2.getTime()
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            NoteQueryCallable(repo, filter.accountName, msStart2, msEnd, 0),
                        )
                        try { findFuture2 = future.get() }
                        catch (e33: InterruptedException) { e33.printStackTrace() }
                        catch (e34: ExecutionException) { e34.printStackTrace() }
                    } else {
                        // Any remaining mode combination passes 3.
                        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        var d1: Date? = null
                        var d2: Date? = null
                        try {
                            d1 = f.parse(accountName2)
                            d2 = f.parse(msEnd2)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            d2 = null
                        }
                        val msStart2 = if (d1 == null) 0L else d1.getTime()
                        val msEnd = if (d2 == null) 0L else d2.getTime()
                        val future = CashBookRoomDatabase.ioExecutor.submit(
                            NoteQueryCallable(repo, filter.accountName, msStart2, msEnd, 3),
                        )
                        try { findFuture2 = future.get() }
                        catch (e33: InterruptedException) { e33.printStackTrace() }
                        catch (e34: ExecutionException) { e34.printStackTrace() }
                    }
                }
                // The notebook result: whatever get returned, or null when every wait failed.
                findFuture2
            }
        }
    }
}
