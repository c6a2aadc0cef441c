/*
 * Immutable value holding one amount, a balance and a timestamp, all set once in the constructor
 * and read back through getters.
 */
package app.cashbook.ui;

public final class Amounts
{
    public final double amount;
    public final double balance;
    public final long timestamp;

    public Amounts(double amount, double balance, long timestamp)
    {
        this.timestamp = timestamp;
        this.amount = amount;
        this.balance = balance;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final double getBalance()
    {
        return balance;
    }

    public final double getAmount()
    {
        return amount;
    }
}
