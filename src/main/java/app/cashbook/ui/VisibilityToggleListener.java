/*
 * Saves a denomination's visibility when its switch changes. The entry's show field is set to
 * "show" or "hide" in place, so the object in the adapter's list already holds the new value when
 * the row is bound again. Then a DatabaseCallable with code 1 runs on
 * CashBookRoomDatabase.ioExecutor against the repository.
 */
package app.cashbook.ui;

import android.widget.CompoundButton;

import cashbook.cashbook.CashBookRoomDatabase;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener{

    public final DenominationAdapter adapter;
    public final DenominationEntry item;


    public VisibilityToggleListener(DenominationAdapter adapter, DenominationEntry item){
        this.adapter = adapter;

        this.item = item;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DenominationEntry entry = this.item;
        if(isChecked){
            entry.show = "show";
        }else{
            entry.show = "hide";
        }
        DriveHolder repository = adapter.callback.repository;
        DatabaseCallable databaseCallable = new DatabaseCallable(repository, entry, 1);
        Future<Integer> result = CashBookRoomDatabase.ioExecutor.submit(databaseCallable);
        try {
            // Blocks the calling thread until the database task finishes, so the write is done
            // before the handler returns.
            result.get();
        } catch (InterruptedException e) {
            // Failures are only printed; the switch and the in-memory entry keep the new value.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

}
