// Stand-in for linq4j: a one-argument function.
package net.hydromatic.linq4j.function;

public interface Function1<T0, R> {
    R apply(T0 a0);
}
