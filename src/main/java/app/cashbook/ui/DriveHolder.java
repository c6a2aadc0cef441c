package app.cashbook.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import cashbook.cashbook.EditNoteBookActivity;
import cashbook.cashbook.NoteBookActivity;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's holder under one name, chosen by kind: 9 a repository holder (b = the DAO), 10 the
 * Google Drive helper (b = the Drive service), 11 the language list's item listener (host = the
 * LanguageActivity), 12 the language preference, 13 the notebook row click (host = the
 * NoteBookActivity).
 */
public final class DriveHolder {

    /** The languages of LanguageActivity's list, in the order of its rows. */
    public static final String[] LIST_LANGUAGES = {"deviceLanguage", "en", "hh", "hi", "gu", "bn",
            "ur", "pa", "as", "mr", "or", "ta", "te", "kn", "ml"};

    public final int kind;
    public Object b;
    public Object host;

    public DriveHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public DriveHolder(Object target, int kind) {
        this.kind = kind;
        this.b = target;
        this.host = target;
    }

    /**
     * Returns base with its configuration set to language ("deviceLanguage" is the system's own
     * language; "zh-CN" style codes carry a country).
     */
    public static Context withLanguage(Context base, String language) {
        Locale locale;
        if (language == null || language.equals("deviceLanguage")) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else if (language.contains("-")) {
            String[] parts = language.split("-");
            locale = new Locale(parts[0], parts[1]);
        } else {
            locale = new Locale(language);
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * Stores the language choice where BaseActivity reads it ("setLanguage"), and its language
     * code where the date and amount formats read it ("language").
     */
    public void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setLanguage", Context.MODE_PRIVATE).edit();
        editor.putString("setLanguage", language);
        editor.apply();
        String code = language.equals("deviceLanguage")
                ? Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage()
                : language;
        SharedPreferences.Editor codeEditor = context.getSharedPreferences("language", Context.MODE_PRIVATE).edit();
        codeEditor.putString("language", code);
        codeEditor.apply();
    }

    /** Kind 11: a row of the language list was tapped; its language is stored. */
    public void onItemSelected(int position, View view) {
        saveLanguage(view.getContext(), LIST_LANGUAGES[position]);
    }

    /** Kind 13: a notebook row was tapped; the note opens for editing. */
    public void onItemClick(int position, View view) {
        NoteBookActivity activity = (NoteBookActivity) host;
        AccountRecord record = (AccountRecord) activity.adapter.items.get(position);
        Intent intent = new Intent(activity, EditNoteBookActivity.class);
        intent.putExtra("Class", "NoteBookActivity");
        intent.putExtra("entryId", record.kind);
        activity.startActivity(intent);
    }

    /** Kind 10: looks up the backup file named fileName on Drive, off the main thread. */
    public Task findBackupFile(String fileName) {
        TaskCompletionSource source = new TaskCompletionSource();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DriveFileLister(this, fileName, source));
        executor.shutdown();
        return source.getTask();
    }

    /** Kind 10: overwrites the Drive file fileId with the local database, off the main thread. */
    public Task upload(String fileName, Context context, String fileId) {
        TaskCompletionSource source = new TaskCompletionSource();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DriveUploadTask(this, fileName, context, fileId, source));
        executor.shutdown();
        return source.getTask();
    }
}
