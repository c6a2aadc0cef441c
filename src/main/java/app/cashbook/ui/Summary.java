/*
 * Immutable value holding one named account's income, expense and balance as doubles, which a
 * summary row binding shows.
 */
package app.cashbook.ui;

/** One account's totals over a period (TransactionQuery3 kind 1). */
public final class Summary {
    public final double income;
    public final double expense;
    public final double balance;
    public final String name;

    public Summary(double income, double expense, double balance, String name) {
        this.income = income;
        this.expense = expense;
        this.balance = balance;
        this.name = name;
    }
}
