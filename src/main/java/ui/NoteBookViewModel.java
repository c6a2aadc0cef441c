package ui;

import android.app.Application;

import androidx.annotation.NonNull;
import app.cashbook.ui.DriveHolder;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.callback.CallbackDispatcher;
import app.cashbook.ui.AccountRecord;
import app.cashbook.ui.CountQueryCallable;
import app.cashbook.ui.DatabaseCountCallable;
import cashbook.cashbook.CashBookRoomDatabase;
import kotlin.jvm.functions.Function1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * ViewModel of the notebook screens: driveHolder holds the notebook DAO; setting filterLiveData to a
 * NoteBookFilter makes entriesLiveData the matching notes. The count helpers wait on
 * CashBookRoomDatabase.ioExecutor and give 0 when the query fails.
 */
public class NoteBookViewModel extends AndroidViewModel {

    public final MutableLiveData filterLiveData = new MutableLiveData();
    public final DriveHolder driveHolder;
    public final LiveData entriesLiveData;

    public NoteBookViewModel(@NonNull Application application) {
        super(application);
        DriveHolder holder = new DriveHolder(9, false);
        holder.b = CashBookRoomDatabase.getDatabase(application).getSummaryDao();
        driveHolder = holder;
        entriesLiveData = Transformations.switchMap(filterLiveData, (Function1) new CallbackDispatcher(this, 13));
    }

    /** Pending notes dated between start and end ("yyyy-MM-dd HH:mm:ss"). */
    public final int incomeBetween(String start, String end) {
        return count(millis(start), millis(end), 0);
    }

    /** Completed notes dated between start and end. */
    public final int expenseBetween(String start, String end) {
        return count(millis(start), millis(end), 1);
    }

    public final int allIncome() {
        return count(Long.MIN_VALUE, Long.MAX_VALUE, 0);
    }

    public final int allExpense() {
        return count(Long.MIN_VALUE, Long.MAX_VALUE, 1);
    }

    /** Saves the changed note; the result is the number of rows changed, -1 when it failed. */
    public final long update(AccountRecord entry) {
        try {
            return (Integer) CashBookRoomDatabase.ioExecutor.submit(new DatabaseCountCallable(driveHolder, entry, 2)).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return -1;
    }

    final int count(long from, long to, int kind) {
        try {
            return (Integer) CashBookRoomDatabase.ioExecutor.submit(new CountQueryCallable(driveHolder, from, to, kind)).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    static long millis(String text) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
