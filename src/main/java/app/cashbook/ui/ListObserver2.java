/*
 * LiveData observer that pushes each emitted list into the note book screen's adapter and keeps
 * that same list as the activity's entries. Every kind, from 0 through the default, runs identical
 * code, so the kind passed at construction does not change behavior.
 */
package app.cashbook.ui;

import androidx.lifecycle.Observer;

import cashbook.cashbook.NoteBookActivity;

import java.util.List;

public final class ListObserver2 implements Observer {

    public final NoteBookActivity activity;
    public final int kind;

    /**
     * n is kept as kind; any int is accepted, since every branch does the same.
     */
    public ListObserver2(NoteBookActivity noteBookActivity, int n) {
        kind = n;
        activity = noteBookActivity;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                // The emitted value is cast unchecked to a raw List. A null emission passes the
                // cast and is handed to setItems and stored as entries.
                List list = (List) o;
                NoteBookActivity activity1 = this.activity;
                // The adapter is updated first, and entries then holds the emitted list itself,
                // giving the activity the latest emission.
                activity1.adapter.setItems(list);
                activity1.entries = list;
                break;
            }
            case 1: {
                List list = (List) o;
                NoteBookActivity activity2 = this.activity;
                activity2.adapter.setItems(list);
                activity2.entries = list;
                break;
            }
            case 2: {
                List list = (List) o;
                NoteBookActivity activity3 = this.activity;
                activity3.adapter.setItems(list);
                activity3.entries = list;
                break;
            }
            case 3: {
                List list = (List) o;
                NoteBookActivity activity4 = this.activity;
                activity4.adapter.setItems(list);
                activity4.entries = list;
                break;
            }
            case 4: {
                List list = (List) o;
                NoteBookActivity activity5 = this.activity;
                activity5.adapter.setItems(list);
                activity5.entries = list;
                break;
            }
            case 5: {
                List list = (List) o;
                NoteBookActivity activity6 = this.activity;
                activity6.adapter.setItems(list);
                activity6.entries = list;
                break;
            }
            case 6: {
                List list = (List) o;
                NoteBookActivity activity7 = this.activity;
                activity7.adapter.setItems(list);
                activity7.entries = list;
                break;
            }
            default: {
                List list = (List) o;
                NoteBookActivity activity8 = this.activity;
                activity8.adapter.setItems(list);
                activity8.entries = list;
                break;
            }
        }
    }
    
}
