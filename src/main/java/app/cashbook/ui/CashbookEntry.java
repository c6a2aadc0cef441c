/*
 * Holds one cashbook record as plain public mutable fields (amounts, texts, timestamps and
 * account), with getAccount returning the account field.
 */
package app.cashbook.ui;

public final class CashbookEntry {
    public int type;
    public long timestamp;
    public double amount;
    public double balance;
    public double total;
    public String title;
    public String note;
    public String category;
    public String account;
    public long created;
    public long modified;

    public final String getAccount() {
        return this.account;
    }
}
