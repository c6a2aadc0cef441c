/*
 * Runs one of two checks on a WorkRunner, chosen by kind. Kind 0 reads the in-memory spec and
 * returns TRUE when the run should be skipped, FALSE when it may proceed. Any other kind re-reads
 * the state from the store. If the work is still ENQUEUED, it marks it RUNNING, runs a follow-up
 * query, writes -256 through setPeriodCount and returns TRUE; otherwise it returns FALSE without
 * writing.
 */
package app.work;

import app.database.query.DatabaseQuery;
import app.db.dao.WorkSpec;
import app.db.dao.WorkSpecStore;
import app.dbutil.AppUtils;
import app.workcore.WorkLogger;
import app.workcore.WorkState;

import java.util.concurrent.Callable;

public final class WorkCallable implements Callable {
    public final int kind;
    public final WorkRunner runner;

    public WorkCallable(WorkRunner runner, int kind) {
        this.kind = kind;
        this.runner = runner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                WorkRunner runner = this.runner;
                WorkSpec workSpec = runner.workSpec;
                WorkState currentState = workSpec.state;
                WorkState enqueued = WorkState.ENQUEUED;
                String str = workSpec.workerClassName;
                // Any state other than ENQUEUED, such as RUNNING or a finished state, means there
                // is nothing to do, so TRUE is returned.
                if (currentState != enqueued) {
                    String str2 = WorkRunnerLog.TAG;
                    WorkLogger.get().debug(str2, str + " is not in ENQUEUED state. Nothing more to do");
                    return Boolean.TRUE;
                }
                // Past the check above the state is already ENQUEUED, so this amounts to periodic
                // work or a retry with runAttemptCount above 0. For example, a retry whose
                // nextRunTime is still ahead of the current time returns TRUE and is delayed.
                // One-time first attempts always fall through to FALSE.
                if (workSpec.isPeriodic() || (workSpec.state == enqueued && workSpec.runAttemptCount > 0)) {
                    if (System.currentTimeMillis() < workSpec.nextRunTime()) {
                        WorkLogger.get().debug(WorkRunnerLog.TAG, "Delaying execution for " + str + " because it is being executed before schedule.");
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            default: {
                WorkRunner runner = this.runner;
                WorkSpecStore dao = runner.workSpecDao;
                String str3 = runner.workSpecId;
                WorkState state = dao.queryStateById(str3);
                WorkState enqueued = WorkState.ENQUEUED;
                // The state is read from the store rather than the in-memory spec, so a change
                // made since the runner loaded the spec is respected.
                if (state != enqueued) {
                    return Boolean.FALSE;
                }
                dao.updateState(WorkState.RUNNING, str3);
                DatabaseQuery query = new DatabaseQuery(str3, 15);
                ((Number) AppUtils.runQuery(dao.database, false, true, query)).intValue();
                dao.setPeriodCount(-256, str3);
                return Boolean.TRUE;
            }
        }
    }
}
