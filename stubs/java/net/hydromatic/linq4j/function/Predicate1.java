// Stand-in for linq4j: a one-argument predicate.
package net.hydromatic.linq4j.function;

public interface Predicate1<T0> {
    boolean apply(T0 v0);
}
