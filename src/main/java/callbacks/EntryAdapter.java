package callbacks;

import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.NoteBookActivity;

import java.util.Map;

/**
 * Kind 23: the storage-permission answer of the notebook's PDF export. The PDF is written only
 * when every requested permission was granted; a denial does nothing.
 */
public final class EntryAdapter implements ActivityResultCallback<Map<String, Boolean>> {
    public final NoteBookActivity activity;
    public final int kind;

    public EntryAdapter(NoteBookActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> results) {
        boolean allGranted = true;
        for (Boolean granted : results.values()) {
            if (!Boolean.TRUE.equals(granted)) allGranted = false;
        }
        if (allGranted) activity.exportPdf();
    }
}
