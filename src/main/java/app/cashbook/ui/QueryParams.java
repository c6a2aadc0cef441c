package app.cashbook.ui;

/**
 * The entry filter of AccountsViewModel (CallbackDispatcher kind 12): typeName is the sort order of
 * one account's list (null for the all-accounts list, which uses tags), fromText/toText the range
 * ("yyyy-MM-dd HH:mm:ss"), keyword the search text; filterMode and sortMode are the cash-in-only and
 * cash-out-only switches (1 = on).
 */
public final class QueryParams {
    public final String typeName;
    public final String fromText;
    public final String toText;
    public final String keyword;
    public final int sortMode;
    public final int filterMode;
    public final String accountName;
    public final String[] tags;

    public QueryParams(String typeName, String fromText, String toText, String keyword, int sortMode, int filterMode, String accountName, String[] tags) {
        this.typeName = typeName;
        this.fromText = fromText;
        this.toText = toText;
        this.keyword = keyword;
        this.sortMode = sortMode;
        this.filterMode = filterMode;
        this.accountName = accountName;
        this.tags = tags;
    }
}
