/*
 * Builds one data-access store over the shared WorkDatabase_Impl, picked by the kind fixed at
 * construction. Each invoke call constructs a fresh store instead of reusing an earlier one.
 */
package app.work;

import androidx.work.impl.WorkDatabase_Impl;

import app.db.dao.DependencyStore;
import app.db.dao.PreferenceStore;
import app.db.dao.SystemIdStore;
import app.db.dao.WorkNameStore;
import app.db.dao.WorkProgressStore;
import app.db.dao.WorkSpecStore;
import app.db.dao.WorkTagStore;
import app.functions.NoArgFunction;

public final class DaoFactory implements NoArgFunction {
    public final int kind;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl impl, int kind) {
        this.kind = kind;
        this.database = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new WorkSpecStore(this.database);
            case 1:
                return new DependencyStore(this.database);
            case 2:
                return new WorkTagStore(this.database);
            case 3:
                return new SystemIdStore(this.database);
            case 4:
                return new WorkNameStore(this.database);
            case 5:
                return new WorkProgressStore(this.database);
            // Any kind outside 0 to 5, whether negative or larger, yields a PreferenceStore
            // instead of failing.
            default:
                return new PreferenceStore(this.database);
        }
    }
}
