package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the game's defaulted registry: values by id in registration order; an unknown id
 * reads as the default value and an unknown value as the default id.
 */
public class DefaultedRegistry<T> implements Iterable<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public DefaultedRegistry(String defaultId) {
        this.defaultId = class_2960.method_12829(defaultId);
    }

    public <V extends T> V register(String id, V value) {
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null || byId.containsKey(identifier)) {
            throw new IllegalArgumentException("Bad or duplicate id: " + id);
        }
        byId.put(identifier, value);
        ids.put(value, identifier);
        return value;
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return id != null && byId.containsKey(id);
    }

    /** get */
    public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null ? value : byId.get(defaultId);
    }

    /** get, as named from 1.21.2 on */
    public T method_63535(class_2960 id) {
        return method_10223(id);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
