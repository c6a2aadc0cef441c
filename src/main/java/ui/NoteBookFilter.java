package ui;

/**
 * The note filter of NoteBookViewModel (CallbackDispatcher kind 13): accountName is the sort order,
 * from/to the range ("yyyy-MM-dd HH:mm:ss"), keyword the search text; filterMode and sortMode are
 * the screen's two status filters (1 = on), NoteBookActivity's incomeOnly and expenseOnly.
 */
public final class NoteBookFilter {
    public final String accountName;
    public final String from;
    public final String to;
    public final String keyword;
    public final int filterMode;
    public final int sortMode;

    public NoteBookFilter(String accountName, String from, String to, String keyword, int filterMode, int sortMode) {
        this.accountName = accountName;
        this.from = from;
        this.to = to;
        this.keyword = keyword;
        this.filterMode = filterMode;
        this.sortMode = sortMode;
    }
}
