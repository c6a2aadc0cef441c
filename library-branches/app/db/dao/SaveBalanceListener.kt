// Branches taken out of app/db/dao/SaveBalanceListener.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 7-10 ----
import converters.BindingAdapters
import sqlite.DatabaseConnection
import tasks.DatabaseTask
import work.Constraints
// ---- first commit lines 21-129 ----
        0 -> { val db = recevier as DatabaseConnection

            // Picks work rows that are in state 0 and not yet scheduled
            // (schedule_requested_at=-1), oldest last_enqueue_time first. The LIMIT subtracts the
            // rows already scheduled (schedule_requested_at<>-1) that have no content URI triggers
            // and whose state is not 2, 3 or 5 from the bound cap, and MAX floors the result at 0.
            // With a cap of 20 and 15 such rows the query returns at most 5 rows. With 25 such
            // rows the limit is 0 and the list comes back empty.
            val query="SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE " +
                    "schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))"

            // The prepared statement has one placeholder, the cap inside the LIMIT subquery, and
            // it must be bound before the first step.
            val query_ω = db.prepare(query)

            // use closes the statement when the block ends, even if reading a row throws, and the
            // list built inside becomes the block's value.
            query_ω.use {
                // Placeholders are numbered from 1, so this binds argument_δ as the cap. A cap no
                // larger than the count of already scheduled rows yields no rows.
                it.bindLong(1, argument_δ.toLong())

                // Column positions are looked up by name once, before the loop. Because the query
                // selects *, the reads below never depend on the table's column order.
                val id = getColumnIndex(it, "id")
                                                       val state = getColumnIndex(it, "state")
                                  val worker_class_name = getColumnIndex(it, "worker_class_name")
                          val input_merger_class_name = getColumnIndex(it, "input_merger_class_name")
                                                  val input = getColumnIndex(it, "input")
                                                 val output = getColumnIndex(it, "output")
                                          val initial_delay = getColumnIndex(it, "initial_delay")
                                                  val interval_duration = getColumnIndex(it, "interval_duration")
                                                        val flex_duration = getColumnIndex(it, "flex_duration")
                                              val run_attempt_count = getColumnIndex(it, "run_attempt_count")
                                          val backoff_policy = getColumnIndex(it, "backoff_policy")
                                  val backoff_delay_duration = getColumnIndex(it, "backoff_delay_duration")
                                          val last_enqueue_time = getColumnIndex(it, "last_enqueue_time")
                                            val minimum_retention_duration = getColumnIndex(it, "minimum_retention_duration")
                                      val schedule_requested_at= getColumnIndex(it, "schedule_requested_at")
                                              val run_in_foreground = getColumnIndex(it, "run_in_foreground")
                                    val out_of_quota_policy = getColumnIndex(it, "out_of_quota_policy")
                                              val period_count = getColumnIndex(it, "period_count")
                                              val generation = getColumnIndex(it, "generation")
                val next_schedule_time_override = getColumnIndex(it, "next_schedule_time_override")
        val next_schedule_time_override_generation = getColumnIndex(it, "next_schedule_time_override_generation")
                                              val stop_reason = getColumnIndex(it, "stop_reason")
                                              val trace_tag = getColumnIndex(it, "trace_tag")
                        val backoff_on_system_interruptions = getColumnIndex(it, "backoff_on_system_interruptions")
                                  val required_network_type = getColumnIndex(it, "required_network_type")
                              val required_network_request = getColumnIndex(it, "required_network_request")
                                      val requires_charging = getColumnIndex(it, "requires_charging")
                                  val requires_device_idle = getColumnIndex(it, "requires_device_idle")
                              val requires_battery_not_low = getColumnIndex(it, "requires_battery_not_low")
                              val requires_storage_not_low = getColumnIndex(it, "requires_storage_not_low")
                    val trigger_content_update_delay = getColumnIndex(it, "trigger_content_update_delay")
                        val trigger_max_content_delay = getColumnIndex(it, "trigger_max_content_delay")
                              val content_uri_triggers = getColumnIndex(it, "content_uri_triggers")

                // Collects one AccountsHolder per row in the order returned by ORDER BY
                // last_enqueue_time. It stays empty when the limit works out to 0 or no row
                // matches.
                val workSpec = mutableListOf<AccountsHolder>()

                    // step moves to the next row and returns false once rows run out, which ends
                    // the loop.
                    while (it.step()) { val id_ω = it.getString(id)
                                                        // Enum-like columns are stored as integers and
                                                        // turned back into their types through
                                                        // BindingAdapters.
                                                        val state_ω = BindingAdapters.toWorkState(it.getLong(state).toInt())
                                  val worker_class_name_ω = it.getString(worker_class_name)
                          val input_merger_class_name_ω = it.getString(input_merger_class_name)
                                                  // input and output are blobs, decoded by
                                                  // ColumnIndexes.toData.
                                                  val input_ω = ColumnIndexes.toData(it.getBlob(input))
                                                 val output_ω = ColumnIndexes.toData(it.getBlob(output))
                                          val initial_delay_ω = it.getLong(initial_delay)
                                  val interval_duration_ω = it.getLong(interval_duration)
                                        val flex_duration_ω = it.getLong(flex_duration)
                                              val run_attempt_count_ω = it.getLong(run_attempt_count).toInt()
                                          val backoff_policy_ω = BindingAdapters.toBackoffPolicy(it.getLong(backoff_policy).toInt())
                                  val backoff_delay_duration_ω = it.getLong(backoff_delay_duration)
                                   val last_enqueue_time_ω = it.getLong(last_enqueue_time)
                            val minimum_retention_duration_ω = it.getLong(minimum_retention_duration)
                            val schedule_requested_at_ω = it.getLong(schedule_requested_at)
                                            // Flag columns are integers: any nonzero value reads
                                            // as true and 0 reads as false.
                                            val run_in_foreground_ω = it.getLong(run_in_foreground).toInt() != 0
                                    val out_of_quota_policy_ω = BindingAdapters.toTransactionAdapter(it.getLong(out_of_quota_policy).toInt())
                                              val period_count_ω = it.getLong(period_count).toInt()
                                              val generation_ω = it.getLong(generation).toInt()
                                  val next_schedule_time_override_ω = it.getLong(next_schedule_time_override)
                                  val next_schedule_time_override_generation_ω = it.getLong(next_schedule_time_override_generation).toInt()
                                              val stop_reason_ω = it.getLong(stop_reason).toInt()
                                              // trace_tag is one of only two columns checked with
                                              // isNull first, so a SQL NULL stays null here
                                              // instead of being read as a string.
                                              val trace_tag_ω = if (it.isNull(trace_tag)) null else it.getString(trace_tag)
                                                // This nullable flag has three outcomes: NULL stays
                                                // null, 0 gives false and any other value gives
                                                // true.
                                                val backoff_on_system_interruptions_ω = if (it.isNull(backoff_on_system_interruptions)) null else it.getLong(backoff_on_system_interruptions).toInt() != 0
                                  val required_network_type_ω = BindingAdapters.toNetworkType(it.getLong(required_network_type).toInt())
                                    val requires_charging_ω = it.getLong(requires_charging).toInt() != 0
                                     val requires_device_idle_ω = it.getLong(requires_device_idle).toInt() != 0
                                val requires_battery_not_low_ω = it.getLong(requires_battery_not_low).toInt() != 0
                                val requires_storage_not_low_ω = it.getLong(requires_storage_not_low).toInt() != 0
                            val trigger_content_update_delay_ω = it.getLong(trigger_content_update_delay)
                            val trigger_max_content_delay_ω = it.getLong(trigger_max_content_delay)
                                            // The trigger list is stored as a blob and decoded by
                                            // BindingAdapters. The LIMIT subquery counts only
                                            // scheduled rows whose blob has length 0.
                                            val content_uri_triggers_ω= BindingAdapters.toUriTriggers(it.getBlob(content_uri_triggers))
                            // Constraints is built from its arguments by position: the network
                            // request blob, the network type, the four requirement flags, the two
                            // trigger delays and then the trigger list. Reordering these arguments
                            // would silently swap values of the same type.
                            val constraints=Constraints(BindingAdapters.toNetworkRequest(it.getBlob(required_network_request)),
                                             required_network_type_ω, requires_charging_ω,
                                 requires_device_idle_ω,requires_battery_not_low_ω,
                                        requires_storage_not_low_ω,trigger_content_update_delay_ω,trigger_max_content_delay_ω,content_uri_triggers_ω)

                                   // The arguments are positional and must follow the order the
                                   // AccountsHolder constructor expects. Several neighbours share
                                   // type Long or Int, so a swap would still compile.
                                   workSpec += AccountsHolder(id_ω,state_ω,worker_class_name_ω,input_merger_class_name_ω,input_ω,output_ω,initial_delay_ω,
                                interval_duration_ω,flex_duration_ω,constraints,run_attempt_count_ω,backoff_policy_ω,backoff_delay_duration_ω,last_enqueue_time_ω,
                                minimum_retention_duration_ω, schedule_requested_at_ω, run_in_foreground_ω, out_of_quota_policy_ω, period_count_ω, generation_ω,
                              next_schedule_time_override_ω,next_schedule_time_override_generation_ω, stop_reason_ω, trace_tag_ω, backoff_on_system_interruptions_ω)
                            } ; workSpec } }

