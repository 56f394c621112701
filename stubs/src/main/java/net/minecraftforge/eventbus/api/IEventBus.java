// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** An object's @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);

    /** Calls each listener whose event type fits, until one cancels; true when cancelled. */
    boolean post(Event event);
}
