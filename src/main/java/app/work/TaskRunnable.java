/*
 * Export job for cash-book reports, with the path picked by kind: 6 serves
 * AllAccountTransactionActivity and 7 serves CashBookActivity. Each path reads an optional start
 * and end plus any activity filters, then gathers the matching transactions and the cash-in and
 * cash-out totals. Some of these come straight from a view model and some from callables run on
 * CashBookRoomDatabase.ioExecutor. It then formats the amounts and a period label and writes a PDF
 * or a sheet through ReportExporter. The returned Uri is stored on the activity, and a
 * BackgroundTask is posted to the UI thread to finish.
 */
package app.work;



import util.BindingAdapters;
import app.callback.AccountRepository;
import app.cashbook.ui.CashQueryCallable;
import app.cashbook.ui.DateRangeQuery;
import app.cashbook.ui.SummaryQueryCallable;
import app.cashbook.ui.TransactionQuery7;
import app.cashbook.ui.TransactionQueryCallable3;
import app.cashbook.ui.TransactionSumCallable;
import app.report.ReportExporter;
import app.tasks.BackgroundTask;
import util.AmountFormatter;

import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.R;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * Arguments arrive as activity, start string, end string, file type, then kind. run casts each
     * slot to the type its kind expects, so a different type there throws ClassCastException.
     */
    public TaskRunnable(Object quaternary, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.quaternary = quaternary;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object quaternary = this.quaternary;
        // Only kinds 6 and 7 do anything; any other kind returns without work.
        switch (kind) {
            case 6:
                // When start and end are both null the report covers everything, otherwise the
                // given range. Within either case, the activity's query and categories fields
                // choose one of four lookups: both set, only query, only categories, or neither.
                final AllAccountTransactionActivity context = (AllAccountTransactionActivity) quaternary;
                final String start = (String) primary;
                final String end = (String) secondary;
                final String fileType = (String) tertiary;

                List allTransactions = null;
                double cashOut = 0.0;
                double cashIn = 0.0;

                if (start == null && end == null) {
                    if (context.query != null && context.categories != null) {
                        // The lookup is submitted to CashBookRoomDatabase.ioExecutor, and get
                        // blocks this thread until it finishes. If the wait is interrupted or the
                        // callable throws, the stack trace is printed and allTransactions stays
                        // null, while the totals below are still computed.
                        Future future = CashBookRoomDatabase.ioExecutor.submit(new TransactionQueryCallable3(context.viewModel.accountRepository, context.query, context.categories, 3));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        cashOut = context.viewModel.cashOutForAccountsAndKeyword(context.query, context.categories);
                        cashIn = context.viewModel.cashInForAccountsAndKeyword(context.query, context.categories);
                    } else if (context.query != null) {
                        Future future = CashBookRoomDatabase.ioExecutor.submit(new CashQueryCallable(context.viewModel.accountRepository, context.query, 9));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        cashOut = context.viewModel.cashOutForKeyword(context.query);
                        cashIn = context.viewModel.cashInForKeyword(context.query);
                    } else if (context.categories != null) {
                        Future future = CashBookRoomDatabase.ioExecutor.submit(new TransactionQuery7(context.viewModel.accountRepository, context.categories, 3));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        cashOut = context.viewModel.cashOutForAccounts(context.categories);
                        cashIn = context.viewModel.cashInForAccounts(context.categories);
                    } else {
                        // With no filter, the view model returns the list and totals directly,
                        // without the executor.
                        allTransactions = context.viewModel.listAll();
                        cashOut = context.viewModel.totalCashOut();
                        cashIn = context.viewModel.totalCashIn();
                    }
                } else {
                    // These epoch-millisecond bounds go to the range callables. A bound whose
                    // string fails to parse stays 0, so the export still runs, using the epoch as
                    // that bound.
                    long s_date = 0, e_date = 0;
                    Date start_date = null;
                    Date end_date = null;

                    if (context.query != null && context.categories != null) {
                        AccountRepository repository = context.viewModel.accountRepository;
                        // Range strings are parsed with the pattern yyyy-MM-dd HH:mm:ss in the
                        // default locale. Only the callable receives the parsed milliseconds; the
                        // totals below get the raw strings.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            start_date = format.parse(start);
                            end_date = format.parse(end);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Each bound is converted only if its own parse succeeded; an end parse
                        // that throws leaves end_date null even when start parsed.
                        if (start_date != null)
                            s_date = start_date.getTime();

                        if (end_date != null)
                            e_date = end_date.getTime();

                        Future future = CashBookRoomDatabase.ioExecutor.submit(new TransactionSumCallable(repository, s_date, e_date, context.query, context.categories, 3));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        cashOut = context.viewModel.cashOutForAccountsAndKeywordBetween(start, end, context.categories, context.query);
                        cashIn = context.viewModel.cashInForAccountsAndKeywordBetween(start, end, context.categories, context.query);
                    } else if (context.query != null) {
                        AccountRepository repository1 = context.viewModel.accountRepository;
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            start_date = format1.parse(start);
                            end_date = format1.parse(end);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (start_date != null)
                            s_date = start_date.getTime();

                        if (end_date != null)
                            e_date = end_date.getTime();

                        Future future = CashBookRoomDatabase.ioExecutor.submit(new SummaryQueryCallable(repository1, s_date, e_date, context.query, 10));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        cashOut = context.viewModel.cashOutForKeywordBetween(start, end, context.query);
                        cashIn = context.viewModel.cashInForKeywordBetween(start, end, context.query);
                    } else if (context.categories != null) {
                        AccountRepository repository = context.viewModel.accountRepository;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            start_date = format.parse(start);
                            end_date = format.parse(end);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (start_date != null)
                            s_date = start_date.getTime();

                        if (end_date != null)
                            e_date = end_date.getTime();

                        Future future = CashBookRoomDatabase.ioExecutor.submit(new DateRangeQuery(repository, s_date, e_date, context.categories, 3));
                        try {
                            allTransactions = (List) future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Here the arguments go in the order start, categories, end, which differs
                        // from the other between calls.
                        cashOut = context.viewModel.cashOutForAccountsBetween(start, context.categories, end);
                        cashIn = context.viewModel.cashInForAccountsBetween(start, context.categories, end);
                    } else {
                        // With no filter, the view model supplies the list and totals for the
                        // plain range.
                        allTransactions = context.viewModel.listBetween(start, end);
                        cashOut = context.viewModel.cashOutBetween(start, end);
                        cashIn = context.viewModel.cashInBetween(start, end);
                    }
                }
                // result is cashIn minus cashOut. For example, cashIn 500.0 and cashOut 120.0 give
                // 380.0, formatted the same way as the other two figures.
                String cashOutFigure = AmountFormatter.formatAmount(cashOut, context);
                String cashInFigure = AmountFormatter.formatAmount(cashIn, context);
                String result = AmountFormatter.formatAmount((cashIn - cashOut), context);
                // The default period label is today's date in yyyy-MM-dd, passed through
                // BindingAdapters.formatDate for display.
                String export_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                export_date = BindingAdapters.formatDate(context, export_date);
                // Only when both bounds exist is the label replaced. It becomes the formatted
                // start, a space, the localized R.string.to word, a space, then the formatted end.
                if (start != null && end != null) {
                    String start_dat = BindingAdapters.formatDate(context, start);
                    String end_dat = BindingAdapters.formatDate(context, end);
                    export_date = start_dat + " " + context.getResources().getString(R.string.to) +" " + end_dat;
                }

                // Any fileType other than exactly "pdf" produces a sheet, and only the PDF export
                // receives the net result string. Both exports write to context.fileUri, and the
                // Uri they return is kept in exportedUri.
                if (fileType.equals("pdf")) {
                    context.exportedUri = ReportExporter.exportPdf(context, export_date, allTransactions, cashInFigure, cashOutFigure, result, context.fileUri);
                } else
                    context.exportedUri = ReportExporter.exportSheet(context, export_date, allTransactions, cashInFigure, cashOutFigure, context.fileUri);
                // The export itself runs on whichever thread calls run. Only the follow-up
                // BackgroundTask (kind 11, carrying the file type and the list) is posted to the
                // UI thread, and only after exportedUri is set.
                context.runOnUiThread(new BackgroundTask(context, 11, fileType, allTransactions));
                break;
            // Same flow for CashBookActivity through its mainViewModel, but with no query or
            // category filters and no executor lookups. The output target is outputUri, the
            // returned Uri goes to shareUri, and the follow-up BackgroundTask uses kind 12.
            case 7:
                final CashBookActivity cashBookActivity = (CashBookActivity) quaternary;
                final String start7 = (String) primary;
                final String end7 = (String) secondary;
                final String fileType7 = (String) tertiary;
                List allTransactions7 = null;
                double cashOut7 = 0.0;
                double cashIn7 = 0.0;
                // Only both-null selects the all-time report. If either bound is present, the
                // between methods receive both values exactly as given.
                if (start7 == null && end7 == null) {
                    cashOut7 = cashBookActivity.mainViewModel.totalCashOut();
                    cashIn7 = cashBookActivity.mainViewModel.totalCashIn();
                    allTransactions7 = cashBookActivity.mainViewModel.listAll();
                } else {
                    cashOut7 = cashBookActivity.mainViewModel.cashOutBetween(start7, end7);
                    cashIn7 = cashBookActivity.mainViewModel.cashInBetween(start7, end7);
                    allTransactions7 = cashBookActivity.mainViewModel.listBetween(start7, end7);
                }
                String cashOutFigure7 = AmountFormatter.formatAmount(cashOut7, cashBookActivity);
                String cashInFigure7 = AmountFormatter.formatAmount(cashIn7, cashBookActivity);
                // The net figure is cashIn7 minus cashOut7; for example, 200.0 in and 350.0 out
                // give -150.0 before formatting.
                String result7 = AmountFormatter.formatAmount((cashIn7 - cashOut7), cashBookActivity);
                String export_date7 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                export_date7 = BindingAdapters.formatDate(cashBookActivity, export_date7);
                if (start7 != null && end7 != null) {
                    String start_dat7 = BindingAdapters.formatDate(cashBookActivity, start7);
                    String end_dat7 = BindingAdapters.formatDate(cashBookActivity, end7);
                    export_date7 = start_dat7 + " " + cashBookActivity.getResources().getString(R.string.to) +" " + end_dat7;
                }
                // As in kind 6, any value other than "pdf" yields a sheet, and the sheet export
                // omits the net result.
                if (fileType7.equals("pdf")) {
                    cashBookActivity.shareUri = ReportExporter.exportPdf(cashBookActivity, export_date7, allTransactions7, cashInFigure7, cashOutFigure7, result7, cashBookActivity.outputUri);
                } else
                    cashBookActivity.shareUri = ReportExporter.exportSheet(cashBookActivity, export_date7, allTransactions7, cashInFigure7, cashOutFigure7, cashBookActivity.outputUri);
                cashBookActivity.runOnUiThread(new BackgroundTask(cashBookActivity, 12, fileType7, allTransactions7));
                break;
        }
    }
}
