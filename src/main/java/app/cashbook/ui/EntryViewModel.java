package app.cashbook.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cashbook.cashbook.CashBookRoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * ViewModel of the accounts table: repository holds the accounts DAO. The helpers wait on
 * CashBookRoomDatabase.ioExecutor.
 */
public class EntryViewModel extends AndroidViewModel {

    public final DriveHolder repository;

    public EntryViewModel(@NonNull Application application) {
        super(application);
        DriveHolder holder = new DriveHolder(9, false);
        holder.b = CashBookRoomDatabase.getDatabase(application).getAccountDao();
        this.repository = holder;
    }

    /** The account names, in name order; empty when the query fails. */
    public final List<String> accountNames() {
        ArrayList<String> names = new ArrayList<>();
        try {
            List accounts = (List) CashBookRoomDatabase.ioExecutor.submit(new CashBookQueryCallable(repository, 1)).get();
            for (Object account : accounts) {
                names.add(((LabelHolder) account).label);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return names;
    }

    /** The number of accounts; 0 when the query fails. */
    public final int totalCount() {
        try {
            return (Integer) CashBookRoomDatabase.ioExecutor.submit(new CashBookQueryCallable(repository, 0)).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
