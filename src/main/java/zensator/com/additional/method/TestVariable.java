/*
 * Compares two strings with the default-locale Collator and returns a negative, zero or positive
 * result.
 */
package zensator.com.additional.method;

import java.text.Collator;

public class TestVariable {

    public static int compare(String a, String b) {
        return Collator.getInstance().compare(a, b);
    }
}
