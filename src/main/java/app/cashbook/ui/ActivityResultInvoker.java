package app.cashbook.ui;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs one database step with delegate on the connection passed in. Mode 0 writes through
 * owner.third, 1 through owner.fourth, and any other value inserts through owner.second.
 */
public final class ActivityResultInvoker implements Function1 {
   public final int mode;
   public final ResourceHolder owner;
   public final AccountRecord delegate;

   public ActivityResultInvoker(ResourceHolder owner, AccountRecord delegate, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final Object invoke(Object input) {
      int mode = this.mode;
      // input must be a SQLiteConnection, or this cast throws ClassCastException.
      SQLiteConnection connection = (SQLiteConnection)input;
      switch(mode) {
      case 0:
         return ((EntityDeleteOrUpdateAdapter)this.owner.third).handle(connection, this.delegate);
      case 1:
         return ((EntityDeleteOrUpdateAdapter)this.owner.fourth).handle(connection, this.delegate);
      default:
         return ((EntityInsertAdapter)this.owner.second).insertAndReturnId(connection, this.delegate);
      }
   }
}
