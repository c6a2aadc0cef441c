/*
 * Immutable pair of a category name and its summed amount.
 */
package app.cashbook.ui;

public final class CategoryTotal {
    public final String name;
    public final double total;

    public CategoryTotal(String name, double total) {
        this.name = name;
        this.total = total;
    }
}
