/*
 * Plain mutable record of an account name, description and timestamp; the constructor leaves kind
 * at 0.
 */
package app.cashbook.ui;

public final class AccountRecord {
    public String accountName;
    public long timestamp;
    public int kind;
    public String description;

    public AccountRecord(String account, String description2, long time) {
        this.accountName = account;
        this.timestamp = time;
        this.description = description2;
    }
}
