package app.cashbook.ui;

import app.db.dao.ObjectPool;

import sqlite.DatabaseConnection;

import functions.DatabaseTask;

/**
 * Runs one database step with delegate on the connection passed in. Mode 0 writes through
 * owner.source, 1 through owner.items, and any other value runs owner.lock.
 */
public final class ActivityResultInvoker implements DatabaseTask {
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
      // input must be a DatabaseConnection, or this cast throws ClassCastException.
      DatabaseConnection connection = (DatabaseConnection)input;
      switch(mode) {
      case 0:
         return ((EntityWriteAdapter)this.owner.source).write(connection, this.delegate);
      case 1:
         return ((EntityWriteAdapter)this.owner.items).write(connection, this.delegate);
      default:
         return ((ObjectPool)this.owner.lock).execute(connection, this.delegate);
      }
   }
}
