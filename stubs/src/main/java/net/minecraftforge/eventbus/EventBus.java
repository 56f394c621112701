// Stand-in for Forge: the event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, event -> listener.accept((T) event)));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            // Methods are not checked for a single Event parameter, unlike Forge, which rejects
            // the others.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                listeners.add(new Listener(method.getParameterTypes()[0], event -> invoke(method, isClass ? null : target, event)));
            }
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order they were added, with no priorities as Forge has.
        for (Listener listener : List.copyOf(listeners)) {
            if (!event.isCanceled() && listener.type().isInstance(event)) listener.call().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
