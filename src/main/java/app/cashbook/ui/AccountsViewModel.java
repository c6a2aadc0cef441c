package app.cashbook.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.callback.AccountRepository;
import app.callback.CallbackDispatcher;
import cashbook.cashbook.CashBookRoomDatabase;
import kotlin.jvm.functions.Function1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * ViewModel that exposes the query LiveData plus blocking helpers. Each helper submits a task to
 * CashBookRoomDatabase.ioExecutor and waits on get(), so the calling thread stalls for the whole
 * query. Except in cashOutForAccountsAndKeywordBetween, which throws, interruption or an exception inside the task
 * is printed and turned into 0, 0.0 or null, so callers cannot tell a failed query from an empty
 * result.
 */
public class AccountsViewModel extends AndroidViewModel {

    /**
     * Input for accountListLiveData, which the constructor builds from it. Setting a value here is
     * what drives both derived LiveData fields.
     */
    public final MutableLiveData cashQueryLiveData = new MutableLiveData();

    public final AccountRepository accountRepository;

    public final LiveData accountListLiveData;
    public final MediatorLiveData accountAggregateLiveData;

    public AccountsViewModel(@NonNull Application application) {
        super(application);

        CashBookRoomDatabase db = CashBookRoomDatabase.getDatabase(application);
        // dao and context are assigned before the repository is published to the field. Every
        // helper hands the repository to a task without checking either one.
        AccountRepository repository = new AccountRepository(21);
        repository.dao = db.getCategoryDao();
        repository.context = application;
        accountRepository = repository;

        // results derived from the query LiveData
        accountListLiveData = Transformations.switchMap(cashQueryLiveData, (Function1) new CallbackDispatcher(this, 12));

        // mapped copy of the results, started with the current value when one is already set
        CashQueryTask task = new CashQueryTask(this);

        MediatorLiveData mediator;
        // When accountListLiveData already holds a value, the mediator starts with task applied to
        // it, so observers get a value at once instead of an empty mediator.
        if (accountListLiveData.isInitialized()) {
            Object initializeLiveData = accountListLiveData.getValue();
            mediator = new MediatorLiveData(task.invoke(initializeLiveData));
        } else {
            mediator = new MediatorLiveData();
        }
        // Registered after the seed value, and with the same task instance, so later changes of
        // accountListLiveData reach the mediator through the task used for the seed.
        final MediatorLiveData target = mediator;
        mediator.addSource(accountListLiveData, value -> target.setValue(task.invoke(value)));
        this.accountAggregateLiveData = mediator;
    }
    /**
     * Start and end must match "yyyy-MM-dd HH:mm:ss" in the default locale and time zone. This
     * uses TransactionSumCallable kind 0, and cashInForAccountsAndKeywordBetween passes the same arguments with
     * kind 1.
     */
    public final double cashOutForAccountsAndKeywordBetween(String start_time, String end_time, String[] tags, String category) {
        AccountRepository repo = this.accountRepository;
        Date start2 = null, end2 = null;
        // Each call creates its own SimpleDateFormat because instances are not thread-safe.
        // parse() reads from the start of the text and ignores anything after the pattern. A null
        // string throws NullPointerException, which is not caught.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unparsable date: " + e.getMessage(), e);
        }
        // A start or end that fails to parse throws IllegalArgumentException, so both bounds
        // below always come from parsed dates.
        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        TransactionSumCallable task = new TransactionSumCallable(repo, s2, e2, category, tags, 0);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            // A null result from the task throws NullPointerException on unboxing, which neither
            // catch covers.
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        throw new IllegalStateException("Sum query did not complete");
    }

    /**
     * Same pattern as cashOutForAccountsAndKeywordBetween, but a bound that fails to parse becomes 0. Returns null when the task fails or the
     * wait is interrupted, so callers must check. DatabaseQueryCallable returns a list for kind 4
     * and a Double for kinds 0, 1, 2 and 6.
     */
    public final List dailyTotalsForAccountBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 4);
        Future<List<CashbookEntry>> future = CashBookRoomDatabase.ioExecutor.submit(task);

        List<CashbookEntry> result = null;
        try {
            result = future.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * No category filter here. CashTransactionQuery returns a list for kinds 4, 9 and 10 and a
     * Double for kinds 2 and 8.
     */
    public final List distinctDescriptionsBetween(String start_time, String end_time) {
        AccountRepository repo = this.accountRepository;
        Date start2 = null, end2 = null;

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        CashTransactionQuery task = new CashTransactionQuery(repo, s2, e2, 4);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);
        List<CashbookEntry> result = null;
        try {
            result = f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same arguments as dailyTotalsForAccountBetween but DatabaseQueryCallable kind 7. Returns null on
     * failure.
     */
    public final List monthlyTotalsForAccountBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 7);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);

        List<CashbookEntry> result = null;
        try {
            result = f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * DatabaseQueryCallable kind 7 yields an Integer. On failure this returns 0, the same value as a count
     * of zero.
     */
    public final int count() {
        AccountRepository repo = this.accountRepository;

        DatabaseQueryCallable task = new DatabaseQueryCallable(repo, 7);
        Future<Integer> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when the task fails or the wait is interrupted.
     */
    public final CashbookEntry findById(int id) {
        AccountRepository repo = this.accountRepository;

        EntityLoadCallable task = new EntityLoadCallable(repo, id, 1);
        Future<CashbookEntry> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();

        }
        return null;
    }

    /**
     * The keyword is passed on as given, with no trimming or null check here. Returns null on
     * failure.
     */
    public final List yearlyTotalsForAccount(String keyword) {
        AccountRepository repo = this.accountRepository;
        CashQueryCallable task = new CashQueryCallable(repo, keyword, 1);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * CountCallable kind 2 yields a Long. 0L comes back on failure. delete and update use kinds 0
     * and 1 of the same class and get an Integer.
     */
    public final long insertEntry(CashbookEntry entry) {
        AccountRepository repo = this.accountRepository;
        CountCallable task = new CountCallable(repo, entry, 2);
        Future<Long> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    /**
     * On failure this returns 0, the same value callers see for a count of zero.
     */
    public final int delete(CashbookEntry entry) {
        AccountRepository repo = this.accountRepository;
        CountCallable task = new CountCallable(repo, entry, 0);
        Future<Integer> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The multi-catch behaves the same as the separate catches in the other helpers.
     */
    public final int update(CashbookEntry entry) {
        AccountRepository repo = this.accountRepository;
        CountCallable task = new CountCallable(repo, entry, 1);
        Future<Integer> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException | ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * DatabaseQueryCallable kind 3. 0.0 on failure.
     */
    public final double totalCashIn() {
        AccountRepository repo = this.accountRepository;
        DatabaseQueryCallable task = new DatabaseQueryCallable(repo, 3);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Same pattern as cashOutForAccountsAndKeywordBetween, with the pattern held in a local, but a bound that fails
     * to parse becomes 0 and a failed query returns 0.0.
     * CashTransactionQuery kind 8.
     */
    public final double cashInBetween(String start_time, String end_time) {
        AccountRepository repo = this.accountRepository;
        String format = "yyyy-MM-dd HH:mm:ss";

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat(format, Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        CashTransactionQuery task = new CashTransactionQuery(repo, s2, e2, 8);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * CashQueryCallable kind 6. This class returns a list for kind 1 and a Double for kinds 4, 6,
     * 7 and 10.
     */
    public final double cashInForKeyword(String keyword) {
        AccountRepository repo = this.accountRepository;
        CashQueryCallable task = new CashQueryCallable(repo, keyword, 6);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 0 over the parsed range and category.
     */
    public final double cashInForKeywordBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;
        Date start2 = null, end2 = null;

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 0);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 6. 0.0 on failure.
     */
    public final double totalCashOut() {
        AccountRepository repo = this.accountRepository;
        DatabaseQueryCallable task = new DatabaseQueryCallable(repo, 6);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * CashTransactionQuery kind 2 over the parsed range, with no category.
     */
    public final double cashOutBetween(String start_time, String end_time) {
        AccountRepository repo = this.accountRepository;
        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        CashTransactionQuery task = new CashTransactionQuery(repo, s2, e2, 2);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * CashQueryCallable kind 7.
     */
    public final double cashOutForKeyword(String keyword) {
        AccountRepository repo = this.accountRepository;

        CashQueryCallable task = new CashQueryCallable(repo, keyword, 7);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 2. This is the same kind number cashOutBetween passes to a
     * different class.
     */
    public final double cashOutForKeywordBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;
        Date start2 = null, end2 = null;

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 2);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * CashTransactionQuery kind 9 returns a list. null on failure.
     */
    public final List listBetween(String start_time, String end_time) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;
        long e2 = (end2 != null) ? end2.getTime() : 0L;

        CashTransactionQuery task = new CashTransactionQuery(repo, s2, e2, 9);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);

        List<CashbookEntry> result = null;
        try {
            result = f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * DatabaseQueryCallable kind 2 returns a list. null on failure.
     */
    public final List listAll() {
        AccountRepository repo = this.accountRepository;
        DatabaseQueryCallable task = new DatabaseQueryCallable(repo, 2);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * CashQueryCallable kind 4.
     */
    public final double cashInForAccount(String keyword) {
        AccountRepository repo = this.accountRepository;

        CashQueryCallable task = new CashQueryCallable(repo, keyword, 4);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 6. A failure returns 0.0, which cannot be told apart from a real
     * maximum of zero.
     */
    public final double cashInForAccountBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;

        long e2 = (end2 != null) ? end2.getTime() : 0L;
        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 6);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * TransactionQuery7 kind 0 over the tag array alone, with no date range.
     */
    public final double cashInForAccounts(String[] tags) {
        AccountRepository repo = this.accountRepository;


        TransactionQuery7 task = new TransactionQuery7(repo, tags, 0);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }

        return 0.0;
    }

    /**
     * Parameter order is start, tags, end. Positional callers must keep tags in the middle, while
     * DateRangeQuery takes start, end, tags.
     */
    public final double cashInForAccountsBetween(String start_time, String[] tags, String end_time) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s = (start2 != null) ? start2.getTime() : 0L;

        long e = (end2 != null) ? end2.getTime() : 0L;
        DateRangeQuery task = new DateRangeQuery(repo, s, e, tags, 0);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * TransactionQueryCallable3 kind 0. cashOutForAccountsAndKeyword passes the same arguments with kind 1.
     */
    public final double cashInForAccountsAndKeyword(String keyword, String[] tags) {
        AccountRepository repo = this.accountRepository;

        TransactionQueryCallable3 task = new TransactionQueryCallable3(repo, keyword, tags, 0);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Same arguments as cashOutForAccountsAndKeywordBetween with TransactionSumCallable kind 1.
     */
    public final double cashInForAccountsAndKeywordBetween(String start_time, String end_time, String[] tags, String category) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;

        long e2 = (end2 != null) ? end2.getTime() : 0L;
        TransactionSumCallable task = new TransactionSumCallable(repo, s2, e2, category, tags, 1);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 5 returns a list. null on failure.
     */
    public final List distinctNotes() {
        AccountRepository repo = this.accountRepository;

        DatabaseQueryCallable task = new DatabaseQueryCallable(repo, 5);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * CashTransactionQuery kind 10 returns a list. null on failure.
     */
    public final List distinctNotesBetween(String start_time, String end_time) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;

        long e2 = (end2 != null) ? end2.getTime() : 0L;
        CashTransactionQuery task = new CashTransactionQuery(repo, s2, e2, 10);
        Future<List<CashbookEntry>> f = CashBookRoomDatabase.ioExecutor.submit(task);
        List<CashbookEntry> result = null;

        try {
            result = f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * CashQueryCallable kind 10.
     */
    public final double cashOutForAccount(String keyword) {
        AccountRepository repo = this.accountRepository;

        CashQueryCallable task = new CashQueryCallable(repo, keyword, 10);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * DatabaseQueryCallable kind 1. It takes a category although the name mentions only the range.
     */
    public final double cashOutForAccountBetween(String start_time, String end_time, String category) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        long s2 = (start2 != null) ? start2.getTime() : 0L;

        long e2 = (end2 != null) ? end2.getTime() : 0L;
        SummaryQueryCallable task = new SummaryQueryCallable(repo, s2, e2, category, 1);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * TransactionQuery7 kind 2.
     */
    public final double cashOutForAccounts(String[] tags) {
        AccountRepository repo = this.accountRepository;
        TransactionQuery7 task = new TransactionQuery7(repo, tags, 2);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Same start, tags, end parameter order as cashInForAccountsBetween. DateRangeQuery kind 2.
     */
    public final double cashOutForAccountsBetween(String start_time, String[] tags, String end_time) {
        AccountRepository repo = this.accountRepository;

        Date start2 = null, end2 = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start2 = sdf2.parse(start_time);
            end2 = sdf2.parse(end_time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long s2 = (start2 != null) ? start2.getTime() : 0L;

        long e2 = (end2 != null) ? end2.getTime() : 0L;
        DateRangeQuery task = new DateRangeQuery(repo, s2, e2, tags, 2);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);

        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Takes a keyword as well as tags. TransactionQueryCallable3 kind 1.
     */
    public final double cashOutForAccountsAndKeyword(String keyword, String[] tags) {
        AccountRepository repo = this.accountRepository;
        TransactionQueryCallable3 task = new TransactionQueryCallable3(repo, keyword, tags, 1);
        Future<Double> f = CashBookRoomDatabase.ioExecutor.submit(task);
        try {
            return f.get();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }
}
