package app.cashbook.ui;

/**
 * The entry filter of AccountsViewModel (CallbackDispatcher kind 12): account is the account whose
 * list is shown (null for the all-accounts list, which uses tags), sortOrder "date_ascending" or
 * "date_descending", fromText/toText the range ("yyyy-MM-dd HH:mm:ss"), keyword the search text;
 * filterMode and sortMode are the cash-in-only and cash-out-only switches (1 = on).
 */
public final class QueryParams {
    public final String sortOrder;
    public final String fromText;
    public final String toText;
    public final String keyword;
    public final int sortMode;
    public final int filterMode;
    public final String account;
    public final String[] tags;

    public QueryParams(String sortOrder, String fromText, String toText, String keyword, int sortMode, int filterMode, String account, String[] tags) {
        this.sortOrder = sortOrder;
        this.fromText = fromText;
        this.toText = toText;
        this.keyword = keyword;
        this.sortMode = sortMode;
        this.filterMode = filterMode;
        this.account = account;
        this.tags = tags;
    }
}
