// Branches taken out of app/database/query/DatabaseQuery.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 5-24 ----
import app.database.DatabaseConnection
import app.db.converter.toBackoffPolicy
import app.db.converter.toNetworkRequest
import app.db.converter.toNetworkType
import app.db.converter.toOutOfQuotaPolicy
import app.db.converter.toState
import app.db.converter.toUriSet
import app.db.dao.WorkSpec
import app.db.dao.WorkSpecIdAndState
import app.db.support.getColumnIndexOrThrow
import app.db.support.toData
import app.db.util.DBUtil
import app.work.model.BackoffPolicy
import app.work.model.Constraints
import app.work.model.ContentUriTrigger
import app.work.model.Data
import app.work.model.NetworkType
import app.work.model.OutOfQuotaPolicy
import app.work.model.WorkState
import app.work.network.NetworkRequest
// ---- first commit lines 38-526 ----
            0 -> {
                // Prefixes a line with argument; a blank line becomes the longer of the two.
                val str = value as String
                // The cast above throws on a null value, so only empty or whitespace text reaches
                // this branch. With an argument of "ab": "x" gives "abx", "  " (two spaces) is as
                // long as "ab" and is returned as is, and "" is shorter and yields "ab".
                if (str.isNullOrBlank()) {
                    if (str.length >= _argvar!!.length) str else _argvar
                } else _argvar + str
            }
            /**
             * Case 1 answers, as a Boolean, whether any dependency row names the argument as its
             * prerequisite_id.
             */
            1 -> {
                val _connection = value as DatabaseConnection
                val _stmt = _connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
                try {
                    var _argIndex = 1
                    // Each branch binds the argument as parameter 1 with !!, so a null argument
                    // throws NullPointerException before step(). The statement was prepared
                    // outside the try, so the finally block still closes it.
                    _stmt.bindText(_argIndex, _argvar!!)
                    // COUNT(*) always produces one row, so step() is expected to succeed, and the
                    // false fallback covers a statement that yields no row. SQLite returns the
                    // comparison as 0 or 1, which is why the code tests != 0.
                    val _result = if (_stmt.step()) {
                        val _tmp = (_stmt.getLong(0).toInt() != 0)
                        _tmp
                    } else {
                        false
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            /**
             * Case 2 lists every work_spec_id that depends on the argument. No matching rows give
             * an empty list, and with no ORDER BY the rows come in whatever order SQLite returns
             * them.
             */
            2 -> {
                val _connection = value as DatabaseConnection
                val _stmt = _connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                val _connection = value as DatabaseConnection
                // True when none of this work's prerequisites has a state other than 2. For
                // example, prerequisites in states 2 and 2 count 0, so the query returns 1 and the
                // branch yields true; one prerequisite in state 1 makes the count 1 and the result
                // false. Work with no dependency rows also yields true, and a prerequisite_id with
                // no workspec row is not counted.
                val _stmt = _connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = if (_stmt.step()) {
                        val _tmp = (_stmt.getLong(0).toInt() != 0)
                        _tmp
                    } else {
                        false
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            4 -> {
                val _connection = value as DatabaseConnection
                // Case 4 reads one long by key. A missing key and a stored NULL both come back as
                // null, so the caller cannot tell them apart.
                val _stmt = _connection.prepare("SELECT long_value FROM Preference where `key`=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = if (_stmt.step()) {
                        val _tmp: Long?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0)
                        }
                        _tmp
                    } else {
                        null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            5 -> {
                val _connection = value as DatabaseConnection
                // Case 5 deletes rows for the argument and returns Unit. Unlike cases 11, 12 and
                // 15, it reports no changed-row count, and an id that matches nothing is not an
                // error.
                val _stmt = _connection.prepare("DELETE FROM SystemIdInfo where work_spec_id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    // A single step() runs this write to completion; there is no result row to
                    // read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            6 -> {
                val _connection = value as DatabaseConnection
                // Case 6 collects the names attached to one work_spec_id, giving an empty list
                // when there are none. The query has no DISTINCT, unlike case 18, so repeated
                // names are kept.
                val _stmt = _connection.prepare("SELECT name FROM workname WHERE work_spec_id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            7 -> {
                val _connection = value as DatabaseConnection
                // Case 7 clears the WorkProgress rows for the argument and, like case 5, returns
                // Unit.
                val _stmt = _connection.prepare("DELETE from WorkProgress where work_spec_id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            8 -> {
                val _connection = value as DatabaseConnection
                // Case 8 maps the first matching workspec row into a WorkSpec, or returns null
                // when no row matches; any further rows are not read. Column indexes are looked up
                // by name, so the column order of SELECT * does not matter, and a missing column
                // throws before step() runs.
                val _stmt = _connection.prepare("SELECT * FROM workspec WHERE id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfState = getColumnIndexOrThrow(_stmt, "state")
                    val _columnIndexOfWorkerClassName = getColumnIndexOrThrow(_stmt, "worker_class_name")
                    val _columnIndexOfInputMergerClassName = getColumnIndexOrThrow(_stmt, "input_merger_class_name")
                    val _columnIndexOfInput = getColumnIndexOrThrow(_stmt, "input")
                    val _columnIndexOfOutput = getColumnIndexOrThrow(_stmt, "output")
                    val _columnIndexOfInitialDelay = getColumnIndexOrThrow(_stmt, "initial_delay")
                    val _columnIndexOfIntervalDuration = getColumnIndexOrThrow(_stmt, "interval_duration")
                    val _columnIndexOfFlexDuration = getColumnIndexOrThrow(_stmt, "flex_duration")
                    val _columnIndexOfRunAttemptCount = getColumnIndexOrThrow(_stmt, "run_attempt_count")
                    val _columnIndexOfBackoffPolicy = getColumnIndexOrThrow(_stmt, "backoff_policy")
                    val _columnIndexOfBackoffDelayDuration = getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
                    val _columnIndexOfLastEnqueueTime = getColumnIndexOrThrow(_stmt, "last_enqueue_time")
                    val _columnIndexOfMinimumRetentionDuration = getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
                    val _columnIndexOfScheduleRequestedAt = getColumnIndexOrThrow(_stmt, "schedule_requested_at")
                    val _columnIndexOfRunInForeground = getColumnIndexOrThrow(_stmt, "run_in_foreground")
                    val _columnIndexOfOutOfQuotaPolicy = getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
                    val _columnIndexOfPeriodCount = getColumnIndexOrThrow(_stmt, "period_count")
                    val _columnIndexOfGeneration = getColumnIndexOrThrow(_stmt, "generation")
                    val _columnIndexOfNextScheduleTimeOverride = getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
                    val _columnIndexOfNextScheduleTimeOverrideGeneration = getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
                    val _columnIndexOfStopReason = getColumnIndexOrThrow(_stmt, "stop_reason")
                    val _columnIndexOfTraceTag = getColumnIndexOrThrow(_stmt, "trace_tag")
                    val _columnIndexOfBackoffOnSystemInterruptions = getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
                    val _columnIndexOfRequiredNetworkType = getColumnIndexOrThrow(_stmt, "required_network_type")
                    val _columnIndexOfRequiredNetworkRequest = getColumnIndexOrThrow(_stmt, "required_network_request")
                    val _columnIndexOfRequiresCharging = getColumnIndexOrThrow(_stmt, "requires_charging")
                    val _columnIndexOfRequiresDeviceIdle = getColumnIndexOrThrow(_stmt, "requires_device_idle")
                    val _columnIndexOfRequiresBatteryNotLow = getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
                    val _columnIndexOfRequiresStorageNotLow = getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
                    val _columnIndexOfTriggerContentUpdateDelay = getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
                    val _columnIndexOfTriggerMaxContentDelay = getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
                    val _columnIndexOfRequiredContentUriTriggers = getColumnIndexOrThrow(_stmt, "content_uri_triggers")
                    val _result: WorkSpec?
                    if (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpState: WorkState
                        // Integer codes pass through converter functions (toState here, and
                        // toBackoffPolicy, toOutOfQuotaPolicy and toNetworkType below) to become
                        // their model types. Each stored long is narrowed with toInt(), which
                        // keeps its low 32 bits; the counts, generation and stop_reason columns
                        // are narrowed the same way.
                        _tmpState = toState(_stmt.getLong(_columnIndexOfState).toInt())
                        val _tmpWorkerClassName: String
                        _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
                        val _tmpInputMergerClassName: String
                        _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
                        val _tmpInput: Data
                        val _tmpInput_: ByteArray
                        _tmpInput_ = _stmt.getBlob(_columnIndexOfInput)
                        _tmpInput = toData(_tmpInput_)
                        val _tmpOutput: Data
                        val _tmpOutput_: ByteArray
                        _tmpOutput_ = _stmt.getBlob(_columnIndexOfOutput)
                        _tmpOutput = toData(_tmpOutput_)
                        val _tmpInitialDelay: Long
                        _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay)
                        val _tmpIntervalDuration: Long
                        _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration)
                        val _tmpFlexDuration: Long
                        _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration)
                        val _tmpRunAttemptCount: Int
                        _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
                        val _tmpBackoffPolicy: BackoffPolicy
                        _tmpBackoffPolicy = toBackoffPolicy(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
                        val _tmpBackoffDelayDuration: Long
                        _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
                        val _tmpLastEnqueueTime: Long
                        _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
                        val _tmpMinimumRetentionDuration: Long
                        _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
                        val _tmpScheduleRequestedAt: Long
                        _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
                        val _tmpRunInForeground: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfRunInForeground).toInt()
                        // Flag columns hold integers. Any nonzero value means true, so 0 maps to
                        // false while 1 and 7 both map to true.
                        _tmpRunInForeground = _tmp != 0
                        val _tmpOutOfQuotaPolicy: OutOfQuotaPolicy
                        _tmpOutOfQuotaPolicy = toOutOfQuotaPolicy(_stmt.getLong(_columnIndexOfOutOfQuotaPolicy).toInt())
                        val _tmpPeriodCount: Int
                        _tmpPeriodCount = _stmt.getLong(_columnIndexOfPeriodCount).toInt()
                        val _tmpGeneration: Int
                        _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
                        val _tmpNextScheduleTimeOverride: Long
                        _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride)
                        val _tmpNextScheduleTimeOverrideGeneration: Int
                        _tmpNextScheduleTimeOverrideGeneration = _stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration).toInt()
                        val _tmpStopReason: Int
                        _tmpStopReason = _stmt.getLong(_columnIndexOfStopReason).toInt()
                        // trace_tag may be NULL, so it is checked with isNull before getText and
                        // kept as a nullable String.
                        val _tmpTraceTag: String?
                        if (_stmt.isNull(_columnIndexOfTraceTag)) {
                            _tmpTraceTag = null
                        } else {
                            _tmpTraceTag = _stmt.getText(_columnIndexOfTraceTag)
                        }
                        // This flag has three possible values: NULL stays null, 0 becomes false
                        // and any other integer becomes true, through the let on the nullable Int.
                        val _tmpBackoffOnSystemInterruptions: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions).toInt()
                        }
                        _tmpBackoffOnSystemInterruptions = _tmp_1?.let { it != 0 }
                        val _tmpRequiredNetworkType: NetworkType
                        _tmpRequiredNetworkType = toNetworkType(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
                        val _tmpRequiredNetworkRequest: NetworkRequest?
                        val _tmpRequiredNetworkRequest_: ByteArray
                        _tmpRequiredNetworkRequest_ = _stmt.getBlob(_columnIndexOfRequiredNetworkRequest)
                        // The network request and the content URI triggers are blobs, decoded by
                        // converters whose results are typed as nullable.
                        _tmpRequiredNetworkRequest = toNetworkRequest(_tmpRequiredNetworkRequest_)
                        val _tmpRequiresCharging: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfRequiresCharging).toInt()
                        _tmpRequiresCharging = _tmp_2 != 0
                        val _tmpRequiresDeviceIdle: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfRequiresDeviceIdle).toInt()
                        _tmpRequiresDeviceIdle = _tmp_3 != 0
                        val _tmpRequiresBatteryNotLow: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_columnIndexOfRequiresBatteryNotLow).toInt()
                        _tmpRequiresBatteryNotLow = _tmp_4 != 0
                        val _tmpRequiresStorageNotLow: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _stmt.getLong(_columnIndexOfRequiresStorageNotLow).toInt()
                        _tmpRequiresStorageNotLow = _tmp_5 != 0
                        val _tmpTriggerContentUpdateDelay: Long
                        _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay)
                        val _tmpTriggerMaxContentDelay: Long
                        _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay)
                        val _tmpContentUriTriggers: Set<ContentUriTrigger>?
                        val _tmpContentUriTriggers_: ByteArray
                        _tmpContentUriTriggers_ = _stmt.getBlob(_columnIndexOfRequiredContentUriTriggers)
                        _tmpContentUriTriggers = toUriSet(_tmpContentUriTriggers_)
                        // Nine column values are grouped into one Constraints first, because
                        // WorkSpec takes them as a single argument placed between flex duration
                        // and run attempt count. Both constructors take positional arguments, so
                        // the order here must match their parameter lists.
                        val _tmpConstraints: Constraints = Constraints(_tmpRequiredNetworkRequest,_tmpRequiredNetworkType,_tmpRequiresCharging,_tmpRequiresDeviceIdle,_tmpRequiresBatteryNotLow,
                                _tmpRequiresStorageNotLow,_tmpTriggerContentUpdateDelay,_tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
                        _result = WorkSpec(_tmpId,_tmpState,_tmpWorkerClassName,_tmpInputMergerClassName,_tmpInput,_tmpOutput,_tmpInitialDelay,_tmpIntervalDuration,_tmpFlexDuration, _tmpConstraints,
                                _tmpRunAttemptCount,_tmpBackoffPolicy,_tmpBackoffDelayDuration,_tmpLastEnqueueTime,_tmpMinimumRetentionDuration,_tmpScheduleRequestedAt,_tmpRunInForeground,
                                _tmpOutOfQuotaPolicy,_tmpPeriodCount,_tmpGeneration,_tmpNextScheduleTimeOverride,_tmpNextScheduleTimeOverrideGeneration,_tmpStopReason,_tmpTraceTag,_tmpBackoffOnSystemInterruptions)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            9 -> {
                val _connection = value as DatabaseConnection
                // Case 9 returns the state of one work item, or null both when no row matches and
                // when the state column is NULL. toState runs only on a non-null code.
                val _stmt = _connection.prepare("SELECT state FROM workspec WHERE id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = if (_stmt.step()) {
                        val _tmp: WorkState?
                        val _tmp_1: Int?
                        if (_stmt.isNull(0)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(0).toInt()
                        }
                        _tmp = _tmp_1?.let { toState(it) }
                        _tmp
                    } else {
                        null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            10 -> {
                val _connection = value as DatabaseConnection
                // Case 10 lists the ids of work carrying the given name whose state is not 2, 3 or
                // 5. For example, three named items in states 0, 2 and 5 yield only the first id.
                val _stmt = _connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            11 -> {
                val _connection = value as DatabaseConnection
                // Case 11 sets state to 5 and stop_reason to 1 if the row was in state 1, or to
                // -256 otherwise. SQL evaluates every SET expression against the row as it was
                // before the update, so the CASE sees the old state even though the same statement
                // assigns state. For example, a row in state 1 gets stop_reason 1, and a row in
                // state 0 gets -256.
                val _stmt = _connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?")
                // return try leaves the enclosing function directly with the value of
                // DBUtil.changes, which is read after step() and before the finally block closes
                // the statement. An id that matches no row still runs the update without error.
                return try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                    DBUtil.changes(_connection)
                } finally {
                    _stmt.close()
                }
            }
            12 -> {
                val _connection = value as DatabaseConnection
                // Case 12 resets run_attempt_count to zero and, like case 11, returns
                // DBUtil.changes straight from the function.
                val _stmt = _connection.prepare("UPDATE workspec SET run_attempt_count=0 WHERE id=?")
                return try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                    DBUtil.changes(_connection)
                } finally {
                    _stmt.close()
                }
            }
            13 -> {
                val _connection = value as DatabaseConnection
                // Case 13 increments period_count inside SQL, so no read is needed first; it
                // returns Unit rather than a count.
                val _stmt = _connection.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            14 -> {
                val _connection = value as DatabaseConnection
                // Case 14 decodes the output blob of each prerequisite of the given work, giving
                // one Data per row. The newline and indentation inside the SQL text are ordinary
                // whitespace to SQLite.
                val _stmt = _connection.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<Data>()
                    while (_stmt.step()) {
                        val _item: Data
                        val _tmp: ByteArray
                        _tmp = _stmt.getBlob(0)
                        _item = toData(_tmp)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            15 -> {
                val _connection = value as DatabaseConnection
                // Case 15 uses the same in-SQL increment as case 13, but on run_attempt_count, and
                // returns the DBUtil.changes value.
                val _stmt = _connection.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?")
                return try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                    DBUtil.changes(_connection)
                } finally {
                    _stmt.close()
                }
            }
            16 -> {
                val _connection = value as DatabaseConnection
                // Case 16 deletes only from workspec; cases 5 and 7 delete from SystemIdInfo and
                // WorkProgress by the same id.
                val _stmt = _connection.prepare("DELETE FROM workspec WHERE id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            17 -> {
                val _connection = value as DatabaseConnection
                // Case 17 pairs each id with its state for all work carrying the given name. Each
                // pair is built with the no-argument constructor, and then its id and state are
                // assigned.
                val _stmt = _connection.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<WorkSpecIdAndState>()
                    while (_stmt.step()) {
                        val _item: WorkSpecIdAndState
                        val _tmpId: String
                        _tmpId = _stmt.getText(0)
                        val _tmpState: WorkState
                        _tmpState = toState(_stmt.getLong(1).toInt())
                        _item = WorkSpecIdAndState()
                        _item.id = _tmpId
                        _item.state = _tmpState
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            18 -> {
                val _connection = value as DatabaseConnection
                // DISTINCT drops repeated tags, so a tag stored twice for the same work appears
                // only once in the list.
                val _stmt = _connection.prepare("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, _argvar!!)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
