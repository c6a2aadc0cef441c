package app;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cashbook.cashbook.CashBookActivity;

/**
 * The callback CashBookRoomDatabase registers with its builder. When cashbook.db is first created
 * it stores the app's starting account, the one the main screen shows while none is chosen, so
 * that it is listed with the accounts the user adds.
 */
public final class RoomCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("INSERT INTO accounts (name) VALUES (?)", new Object[] {CashBookActivity.START_ACCOUNT});
    }
}
