/*
 * Static helpers built on string concatenation, where a null argument appears as "null". appendAll
 * changes the builder it is given and returns the builder's whole text. For example, a builder
 * holding "A" with "B" and "C" returns "ABC" and keeps holding it.
 */
package util;

/**
 * String joins used to build labels and messages.
 */
public final class LabelFormatter {

    private LabelFormatter() {
    }

    public static String joinLabel(String label, String value) {
        return label + value;
    }

    public static String format(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAll(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
