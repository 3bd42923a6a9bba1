// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;

public class LazyOptional<T> {
    private final Optional<T> value;

    private LazyOptional(Optional<T> value) { this.value = value; }

    /**
     * Takes the value itself, whereas Forge's takes a supplier that is resolved on first use.
     */
    public static <T> LazyOptional<T> of(T value) { return new LazyOptional<>(Optional.of(value)); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(Optional.empty()); }

    public Optional<T> resolve() { return value; }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) { return new LazyOptional<>(value.map(mapper)); }
    public T orElse(T other) { return value.orElse(other); }
}
