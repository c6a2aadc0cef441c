/*
 * Mutable text label with a position that starts at zero.
 */
package app.cashbook.ui;

public final class LabelHolder {
    public String label;
    public int position;

    public LabelHolder(String label) {
        this.label = label;
    }
}
