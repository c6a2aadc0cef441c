/*
 * List row carrying a timestamp; item type 0 makes the adapter draw a date header.
 */
package app.cashbook.ui;

public final class TimestampItem extends ListRow {
    public final long timestamp;

    public TimestampItem(long l) {
        this.timestamp = l;
    }

    @Override
    public int itemType() {
        return 0;
    }
}
