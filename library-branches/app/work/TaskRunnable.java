// Branches taken out of app/work/TaskRunnable.java: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 27-34 ----
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.vungle.ads.internal.load.c_2$b;
// ---- first commit lines 57-68 ----

    /**
     * Always sets kind 2, which routes to the UserMetadata branch. Here the list goes in the
     * quaternary slot.
     */
    public TaskRunnable(UserMetadata metadata, String path, Map data, List list) {
        this.kind = 2;
        this.primary = metadata;
        this.secondary = path;
        this.tertiary = data;
        this.quaternary = list;
    }
// ---- first commit lines 292-321 ----
            // The remaining kinds forward the four slots to a static helper. The slot-to-parameter
            // order differs per kind, so it must match that helper's signature.
            case 1:
                MintegralMediationAdapter.a((MintegralMediationAdapter) quaternary, (Map) primary, (Context) secondary, (InitializationCompleteCallback) tertiary);
                break;
            case 2:
                UserMetadata.c((UserMetadata) primary, (String) secondary, (Map) tertiary, (List) quaternary);
                break;
            case 3:
                com.vungle.ads.internal.p_2.a((com.vungle.ads.internal.p_2) quaternary, (Context) primary, (String) secondary, (LazyValue) tertiary);
                break;
            case 5:
                c_2$b.c((com.vungle.ads.internal.downloader.j) quaternary, (com.vungle.ads.internal.load.c_2) primary, (c_2$b) secondary, (com.vungle.ads.internal.downloader.a_2) tertiary);
                break;
            case 4:
                c_2$b.a((File) quaternary, (c_2$b) primary, (com.vungle.ads.internal.downloader.j) secondary, (com.vungle.ads.internal.load.c_2) tertiary);
                break;
            case 0:
                // Cancels the work id on every scheduler first, then reschedules through the same
                // list.
                for (PeriodItemSelectListener listener : (List<PeriodItemSelectListener>) quaternary) {
                    listener.cancel(((WorkId) primary).workSpecId);
                }
                Schedulers.scheduleWork((WorkConfiguration) secondary, (WorkDatabase) tertiary, (List<PeriodItemSelectListener>) quaternary);
                break;
            default:
                // Any unlisted kind, including negative values, ends here, so its slots must hold
                // these scheduler arguments.
                DefaultScheduler.b((DefaultScheduler) quaternary, (TransportContext) primary, (TransportScheduleCallback) secondary, (EventInternal) tertiary);
                break;
