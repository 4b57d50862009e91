// Stand-in for Forge's IEventBus: calls each static @SubscribeEvent method of the registered classes
// whose parameter type matches the posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {

    void register(Class<?> subscriber);

    /**
     * Returns nothing and knows no cancelling or priorities, unlike Forge, whose post reports
     * whether the event was cancelled.
     */
    void post(Event event);

    static IEventBus create() {
        List<Method> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
                        listeners.add(method);
                }
            }

            @Override
            public void post(Event event) {
                for (Method listener : listeners) {
                    // Matches by raw class only, so generic event filters are not checked.
                    if (!listener.getParameterTypes()[0].isInstance(event))
                        continue;
                    try {
                        listener.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(listener + " failed", e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        };
    }
}
