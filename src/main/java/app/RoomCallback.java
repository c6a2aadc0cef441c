package app;

import androidx.room.RoomDatabase;

/**
 * The callback CashBookRoomDatabase registers with its builder. Room calls it when cashbook.db is
 * created and opened; the app adds no work of its own there.
 */
public final class RoomCallback extends RoomDatabase.Callback {
}
