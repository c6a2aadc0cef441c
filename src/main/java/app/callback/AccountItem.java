package app.callback;

/**
 * The accounts list's row-menu holder: the screen that owns the list and the number of accounts
 * (the menu hides an item when there are fewer than two). Kind 6 is the accounts screen.
 */
public final class AccountItem {
    public final int count;
    public final int kind;
    public final Object activity;

    public AccountItem(int count, int kind, Object activity) {
        this.count = count;
        this.kind = kind;
        this.activity = activity;
    }
}
