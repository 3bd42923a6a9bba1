// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final Set<Object> targets = new HashSet<>();
    private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

    /** A Class registers its static @SubscribeEvent methods, an object its non-static ones. */
    public void register(Object target) {
        if (!targets.add(target)) return;
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                listen(method.getParameterTypes()[0], event -> invoke(method, statics ? null : target, event));
            }
        }
    }

    public <T extends Event> void addListener(Consumer<T> listener) {
        listen(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer) listener);
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        for (Map.Entry<Class<?>, Consumer<Event>> listener : List.copyOf(listeners)) {
            // Every matching listener runs in registration order, even after one has cancelled the
            // event, while Forge orders listeners by priority and skips a cancelled event for
            // listeners not set to receive cancelled events.
            if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
        }
        return event.isCanceled();
    }

    private void listen(Class<?> type, Consumer<Event> listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(type, listener));
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
