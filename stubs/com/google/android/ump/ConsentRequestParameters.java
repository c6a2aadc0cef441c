// Stand-in for UMP ConsentRequestParameters (com.google.android.ump, not served on Maven Central).
package com.google.android.ump;

/**
 * Unlike UMP's class, no getter exposes the under-age tag.
 */
public class ConsentRequestParameters {
    private final boolean underAge;

    private ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public static class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
