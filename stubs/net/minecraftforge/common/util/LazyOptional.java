// Stand-in for Forge's LazyOptional: lazy, invalidatable value.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.*;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
    public boolean isPresent() { return resolve().isPresent(); }
    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }
    public T orElse(T other) { return resolve().orElse(other); }
    /**
     * Only drops the supplier; Forge also runs the listeners added to it.
     */
    public void invalidate() { supplier = null; }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        U u = resolve().map(mapper).orElse(null);
        return u == null ? empty() : of(() -> u);
    }

    public Optional<T> resolve() {
        // A null result is retried each call; Forge throws on it.
        if (supplier != null && value == null) value = supplier.get();
        return Optional.ofNullable(supplier == null ? null : value);
    }
}
