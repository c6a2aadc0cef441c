package app.cashbook.ui;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import app.AccountDao;
import kotlin.jvm.functions.Function1;

/**
 * Runs against one database connection. Mode 0 inserts entry through insertAdapter, any other mode
 * deletes it through deleteAdapter, and the adapter's result is returned unchanged.
 */
public final class ResultInvoker implements Function1 {
	public final int mode;
	public final AccountDao owner;

	public final LabelHolder entry;

	public ResultInvoker(AccountDao daoImpl, LabelHolder transactionEntry, int i) {
		this.mode = i;
		this.owner = daoImpl;
		this.entry = transactionEntry;
	}

	@Override
	public final Object invoke(Object connection) {
		var it = (SQLiteConnection) connection;

		switch (this.mode) {
			case 0 -> {
				// An adapter of another type throws ClassCastException here.
				var dao = (EntityInsertAdapter) this.owner.insertAdapter;
				return dao.insertAndReturnId(it, this.entry);
			}
			default -> {
				var dao = (EntityDeleteOrUpdateAdapter) this.owner.deleteAdapter;
				return dao.handle(it, this.entry);
			}
		}
	}
}
