package app.cashbook.ui;

/** A row of table CurrencyNotes: a note or coin value of a country, shown ("show") or hidden. */
public final class DenominationEntry {
    public int id;
    public String country;
    public String show;
    public double denomination;

    public DenominationEntry(String country, String show, double denomination) {
        this.country = country;
        this.show = show;
        this.denomination = denomination;
    }
}
