/*
 * View model whose repository is a DriveHolder built in the constructor. The holder is handed the
 * entry DAO of the application's Room database before it is published through the final field.
 */
package app.cashbook.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cashbook.cashbook.CashBookRoomDatabase;

public class CashBookViewModel extends AndroidViewModel {

    public final DriveHolder repository;

    public CashBookViewModel(@NonNull Application application) {
        super(application);
        DriveHolder holder = new DriveHolder(9, false);
        holder.b = CashBookRoomDatabase.getDatabase(application).getEntryDao();
        this.repository = holder;
    }

}
