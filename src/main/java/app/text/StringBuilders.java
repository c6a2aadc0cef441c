package app.text;

/** A builder started with two texts, for callers that go on appending. */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
