// Stand-in for linq4j: entry point turning a list into an Enumerable.
package net.hydromatic.linq4j;

import java.util.List;

public class Linq4j {
    public static <T> Enumerable<T> asEnumerable(List<T> list) {
        return new Enumerable<T>(list);
    }
}
