package common;

import androidx.lifecycle.ViewModel;

/** Keeps the current page across configuration changes; null until one is set. */
public final class PageViewModel extends ViewModel {
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
