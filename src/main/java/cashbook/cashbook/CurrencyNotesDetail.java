package cashbook.cashbook;

/**
 * One denomination row of the cash counter: the note's value, how many notes were counted and
 * their total (value times count). The screen and its adapter set the fields directly.
 */
public final class CurrencyNotesDetail {
    public double value;
    public int count;
    public double total;
}
