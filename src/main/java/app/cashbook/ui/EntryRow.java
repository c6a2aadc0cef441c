package app.cashbook.ui;

/** One line of an itemised amount: quantity x rate = amount. */
public final class EntryRow {
    public String title;
    public double quantity;
    public double rate;
    public double amount;
    public String unit;

    public EntryRow(String title, double quantity, double rate, double amount, String unit) {
        this.title = title;
        this.quantity = quantity;
        this.rate = rate;
        this.amount = amount;
        this.unit = unit;
    }
}
