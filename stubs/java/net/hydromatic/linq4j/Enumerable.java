// Stand-in for linq4j: an eager, list-backed where/select/toList chain.
package net.hydromatic.linq4j;

import net.hydromatic.linq4j.function.Function1;
import net.hydromatic.linq4j.function.Predicate1;

import java.util.ArrayList;
import java.util.List;

public class Enumerable<T> {
    private final List<T> list;

    Enumerable(List<T> list) {
        this.list = list;
    }

    /**
     * Filters at once, whereas linq4j's where is deferred until the result is enumerated.
     */
    public Enumerable<T> where(Predicate1<T> predicate) {
        List<T> out = new ArrayList<T>();
        for (T t : list) if (predicate.apply(t)) out.add(t);
        return new Enumerable<T>(out);
    }

    public <R> Enumerable<R> select(Function1<T, R> selector) {
        List<R> out = new ArrayList<R>();
        for (T t : list) out.add(selector.apply(t));
        return new Enumerable<R>(out);
    }

    public List<T> toList() {
        return new ArrayList<T>(list);
    }
}
