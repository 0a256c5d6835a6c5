// Stand-in for Forge's BusBuilder: event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;

public final class BusBuilder {
    public static BusBuilder builder() { return new BusBuilder(); }
    public IEventBus build() { return new Bus(); }

    private static final class Bus implements IEventBus {
        private record L(EventPriority p, boolean rc, Predicate<Event> f, Consumer<Event> c) {}
        private final List<L> ls = new CopyOnWriteArrayList<>();

        private synchronized void add(EventPriority p, boolean rc, Predicate<Event> f, Consumer<Event> c) {
            ls.add(new L(p, rc, f, c));
            ls.sort(Comparator.comparing(L::p));
        }

        // A Class: its static @SubscribeEvent methods; an object: its instance ones.
        public void register(Object target) {
            boolean st = target instanceof Class;
            Object o = st ? null : target;
            for (Method m : (st ? (Class<?>) target : target.getClass()).getMethods()) {
                // No check of the parameter list here; Forge rejects a method unless it takes
                // exactly one Event subtype.
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != st) continue;
                m.setAccessible(true);
                Class<?> t = m.getParameterTypes()[0];
                Type a = m.getGenericParameterTypes()[0] instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : null;
                Type g = a instanceof ParameterizedType pa ? pa.getRawType() : a instanceof Class ? a : null;
                // Always NORMAL and never receiving canceled events here; Forge takes both from
                // @SubscribeEvent.
                add(EventPriority.NORMAL, false, e -> t.isInstance(e) && (g == null || g.equals(((GenericEvent<?>) e).getGenericType())), e -> {
                    try {
                        m.invoke(o, e);
                    } catch (ReflectiveOperationException x) {
                        Bus.<RuntimeException>thr(x instanceof InvocationTargetException i ? i.getCause() : x);
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        private static <X extends Throwable> void thr(Throwable t) throws X { throw (X) t; }

        public <T extends Event> void addListener(EventPriority p, boolean rc, Class<T> type, Consumer<T> c) {
            add(p, rc, type::isInstance, e -> c.accept(type.cast(e)));
        }

        public boolean post(Event event) {
            for (L l : ls) if (l.f.test(event) && (l.rc || !event.isCanceled())) l.c.accept(event);
            return event.isCanceled();
        }
    }
}
