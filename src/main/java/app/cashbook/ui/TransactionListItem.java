/*
 * Wraps one cashbook entry as a list row whose item type is always 1.
 */
package app.cashbook.ui;

public final class TransactionListItem extends ListRow {
  public final CashbookEntry transaction;

  public TransactionListItem(CashbookEntry transaction) {
    this.transaction = transaction;
  }

  @Override
  public int itemType() {
    return 1;
  }
}
