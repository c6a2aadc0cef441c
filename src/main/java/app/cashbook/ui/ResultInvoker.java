package app.cashbook.ui;

import app.db.dao.ObjectPool;
import app.functions.DatabaseTask;
import app.sqlite.DatabaseConnection;

/**
 * Runs against one database connection. Mode 0 inserts entry through insertAdapter, any other mode
 * updates it through updateAdapter, and the adapter's result is returned unchanged.
 */
public final class ResultInvoker implements DatabaseTask {
	public final int mode;
	public final LabelDaoImpl owner;

	public final LabelHolder entry;

	public ResultInvoker(LabelDaoImpl daoImpl, LabelHolder transactionEntry, int i) {
		this.mode = i;
		this.owner = daoImpl;
		this.entry = transactionEntry;
	}

	@Override
	public final Object invoke(Object connection) {
		var it = (DatabaseConnection) connection;

		switch (this.mode) {
			case 0 -> {
				// An adapter of another type throws ClassCastException here.
				var dao = (ObjectPool) this.owner.insertAdapter;
				return dao.insert(it, this.entry);
			}
			default -> {
				var dao = (LabelUpdateAdapter) this.owner.updateAdapter;
				return dao.handle(it, this.entry);
			}
		}
	}
}
