/*
 * Hands stored work specs to a list of schedulers. Inside one database transaction it reads the
 * specs eligible for scheduling, capped by the configured maximum, with an extra set added on API
 * 24 and above. It stamps those specs with the current time and reads a second list. After the
 * transaction the first list goes to schedulers with limited slots and the second to the rest.
 */
package app.work;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import app.callback.WorkSpecQuery;
import app.db.dao.WorkQueryFunction;
import app.db.dao.WorkSpec;
import app.db.dao.WorkSpecStore;
import app.dbutil.AppUtils;
import app.workcore.WorkClock;
import app.workcore.WorkConfiguration;
import app.workcore.WorkLogger;

import java.util.List;

public abstract class Schedulers {
    public static final String TAG = WorkLogger.tag("Schedulers");

    /**
     * The timestamp is taken once before the loop, so every spec in the call gets the same value,
     * written by id. An empty list performs no writes.
     */
    public static void markScheduled(WorkSpecStore workSpecDao, WorkClock clock, List<WorkSpec> workSpecs) {
        if (workSpecs.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            for (WorkSpec workSpec : workSpecs) {
                workSpecDao.updateScheduleTime(workSpec.id, currentTimeMillis);
            }
        }
    }

    public static void scheduleWork(WorkConfiguration configuration, WorkDatabase workDatabase, List<PeriodItemSelectListener> schedulers) {
        // A null or empty scheduler list returns before the database is touched.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }
        WorkSpecStore workSpecDao = workDatabase.workSpecDao();
        // Reads and timestamp writes share one transaction. endTransaction in finally commits only
        // if setTransactionSuccessful was reached; otherwise the writes roll back and the
        // exception propagates.
        workDatabase.beginTransaction();
        List<WorkSpec> eligibleWorkSpecsForScheduling2;
        List<WorkSpec> workSpecs2;
        try {
            List<WorkSpec> eligibleWorkSpecsForScheduling = null;
            // On API 24 and above an extra set from WorkSpecQuery(15) is read and stamped first,
            // then appended to the capped list, so limited-slot schedulers receive it too. Below
            // 24 it stays null and nothing is appended.
            if (Build.VERSION.SDK_INT >= 24) {
                eligibleWorkSpecsForScheduling = (List<WorkSpec>) AppUtils.runQuery(workSpecDao.database, true, false, new WorkSpecQuery(15));
                markScheduled(workSpecDao, configuration.clock, eligibleWorkSpecsForScheduling);
            }
            int maxLimit = configuration.maxSchedulerLimit;
            eligibleWorkSpecsForScheduling2 = (List<WorkSpec>) AppUtils.runQuery(workSpecDao.database, true, false, new WorkQueryFunction(maxLimit, 0));
            markScheduled(workSpecDao, configuration.clock, eligibleWorkSpecsForScheduling2);
            if (eligibleWorkSpecsForScheduling != null) {
                eligibleWorkSpecsForScheduling2.addAll(eligibleWorkSpecsForScheduling);
            }
            // This list is read but not stamped. It goes only to schedulers without limited slots.
            workSpecs2 = (List<WorkSpec>) AppUtils.runQuery(workSpecDao.database, true, false, new WorkSpecQuery(18));
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Each list becomes one array, and that same array is passed to every matching scheduler.
        // An empty list skips dispatch entirely.
        if (eligibleWorkSpecsForScheduling2.size() > 0) {
            WorkSpec[] workSpecArray = (WorkSpec[]) eligibleWorkSpecsForScheduling2.toArray(new WorkSpec[eligibleWorkSpecsForScheduling2.size()]);
            // Schedulers with limited slots receive the limited set
            for (PeriodItemSelectListener scheduler : schedulers) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(workSpecArray);
                }
            }
        }
        if (workSpecs2.size() > 0) {
            WorkSpec[] workSpecArray2 = (WorkSpec[]) workSpecs2.toArray(new WorkSpec[workSpecs2.size()]);
            for (PeriodItemSelectListener scheduler2 : schedulers) {
                if (!scheduler2.hasLimitedSchedulingSlots()) {
                    scheduler2.schedule(workSpecArray2);
                }
            }
        }
    }
}
