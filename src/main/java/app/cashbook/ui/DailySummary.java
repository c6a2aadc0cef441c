package app.cashbook.ui;

/** Cash in and cash out of one day, month or year of an account. */
public final class DailySummary {
    public final double cashIn;
    public final double cashOut;
    public final long date;

    public DailySummary(double cashIn, double cashOut, long date) {
        this.cashIn = cashIn;
        this.cashOut = cashOut;
        this.date = date;
    }
}
