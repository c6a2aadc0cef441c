package app.work;

import app.cashbook.ui.DriveHolder;
import androidx.room.util.DBUtil;

import app.AccountDao;
import app.cashbook.ui.LabelHolder;

import java.util.concurrent.Callable;

/**
 * A write task of the accounts DAO (repository.b) over rows. Kind 2, the one in use, updates the
 * rows by their id and returns the Integer count of rows updated.
 */
public final class DaoTask implements Callable {
    public final int kind;
    public final DriveHolder repository;
    public final LabelHolder[] rows;

    public DaoTask(int kind, DriveHolder repository, LabelHolder[] rows) {
        this.kind = kind;
        this.repository = repository;
        this.rows = rows;
    }

    @Override
    public Object call() {
        AccountDao dao = (AccountDao) repository.b;
        return DBUtil.performBlocking(dao.database, false, true,
                connection -> dao.updateAdapter.handleMultiple(connection, (Object[]) rows));
    }
}
