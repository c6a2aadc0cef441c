package common;

/** A screen page by its title; MainActivity keeps one in PageViewModel. */
public final class Page {
    public final String title;

    public Page(String title) {
        this.title = title;
    }
}
