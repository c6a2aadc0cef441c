package app.cashbook.ui;

/** A row of the entry lists: a day header (TimestampItem) or an entry (TransactionListItem). */
public abstract class ListRow {
    public abstract int itemType();
}
