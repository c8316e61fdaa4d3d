package nl.melvitra.clashlands.manager;

import com.artemis.Entity;
import com.artemis.Manager;

import java.util.ArrayList;
import java.util.List;

import nl.melvitra.clashlands.event.Event;
import nl.melvitra.clashlands.event.EventListener;

public class EventManager extends Manager {
    /**
     * Multiplier for chaining field hashes: class hash 2 and listener hash 5 give 31 * 2 + 5 = 67.
     */
    private static final int MAGIC_HASH_NUMBER = 31;
    private List<EventRegistryEntry<? extends Event>> eventRegistryEntries;

    public EventManager() {
    }

    @Override
    protected void initialize() {
        // The list exists only after initialize(), so adding or removing listeners before then
        // fails on a null list.
        this.eventRegistryEntries = new ArrayList<EventRegistryEntry<? extends Event>>();
    }

    /**
     * Add a listener to listen on all events related to that class.
     * eg. registering a listener for the class <i>Event</i> will effectively message that object for every
     * possible event in the game.
     *
     * @param eventClazz the class of event to listen for
     * @param eventListener the callback that will be called
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void addEventListener(Class<T> eventClazz,
                                                   EventListener<T> eventListener) {
        // A global entry matches its event class for any entity, and also when no entity is given.
        EventRegistryEntry<T> entry = new EventRegistryEntry<T>(eventClazz, eventListener);
        this.eventRegistryEntries.add(entry);
    }

    /**
     * Add a listener to listen on all events related to the class, related to the entity,
     * eg. registering a listener for a HealthEntity will only send messages when the HealthEntity is concerned.
     * when that object will take damage.
     *
     * @param eventClazz the class of event to listen for
     * @param entity the entity to bind the listener to
     * @param eventListener the callback that will be called
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void addEventListener(Class<T> eventClazz,
                                                   Entity entity,
                                                   EventListener<T> eventListener) {
        // Bound to one entity, but getEntries also matches it when an event is fired without an
        // entity.
        EntityEventRegistryEntry<T> entry = new EntityEventRegistryEntry<T>(entity, eventClazz, eventListener);
        this.eventRegistryEntries.add(entry);
    }

    /**
     * Replaces the previous event listeners with the given listener
     *
     * @param eventClazz the class of event to listen for
     * @param entity the entity to bind the listener to
     * @param eventListener the callback that will be called
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void replaceEventListener(Class<T> eventClazz,
                                                       Entity entity,
                                                       EventListener<T> eventListener) {
        // Removal comes first so the listener just added is not removed along with the old ones.
        this.removeAllEventListeners(eventClazz, entity);
        this.addEventListener(eventClazz, entity, eventListener);
    }

    /**
     * Removes a listener
     *
     * @param eventClazz    the class of event to listen for
     * @param entity        the entity to bind the listener to
     * @param eventListener the callback that will be called
     * @param <T>           a class extending Event.class
     */
    public <T extends Event> void removeEventListener(Class<T> eventClazz,
                                                      Entity entity,
                                                      EventListener<T> eventListener) {
        // With no match this passes null, which removes nothing from the list.
        EventRegistryEntry<T> registryEntry = findEntryByListener(eventListener, eventClazz, entity);
        this.eventRegistryEntries.remove(registryEntry);
    }

    private <T extends Event> EventRegistryEntry<T> findEntryByListener(EventListener<T> eventListener, Class<T> eventClazz, Entity eventCaller) {
        List<EventRegistryEntry<T>> entries = getEntries(eventClazz, eventCaller);
        for (EventRegistryEntry<T> entry : entries) {
            // Returns the first matching entry only; duplicate registrations of the same listener
            // stay behind.
            if (entry.getListener().equals(eventListener)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Removes all listeners registered for the specified class
     *
     * @param eventClazz the class of event to listen for
     * @param entity the entity to bind the listener to
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void removeAllEventListeners(Class<T> eventClazz, Entity entity) {
        // Matching is the same as for firing, so global entries for this class (or a superclass)
        // are removed too.
        List<EventRegistryEntry<T>> entries = getEntries(eventClazz, entity);
        this.eventRegistryEntries.removeAll(entries);
    }

    /**
     * Get a List of all eventregistry entries for the specified class and entity
     *
     * @param eventClazz the class of event to listen for
     * @param entity the entity to bind the listener to
     * @param <T> a class extending Event.class
     * @return a list of registry entries
     */
    private <T extends Event> List<EventRegistryEntry<T>> getEntries(Class<T> eventClazz, Entity entity) {
        List<EventRegistryEntry<T>> registryEntries = new ArrayList<EventRegistryEntry<T>>();
        // Entries are collected in registration order, which is the order listeners are called in.
        for (EventRegistryEntry<? extends Event> eventRegistryEntry : this.eventRegistryEntries) {
            // An entity-bound entry is checked against the entity only when one is given; with a
            // null entity it is matched on class alone. Global entries always take the class-only
            // branch.
            if (eventRegistryEntry instanceof EntityEventRegistryEntry && entity != null) {
                EntityEventRegistryEntry entityEventRegistryEntry = (EntityEventRegistryEntry) eventRegistryEntry;
                if (entityEventRegistryEntry.has(entity, eventClazz)) {
                    registryEntries.add((EntityEventRegistryEntry<T>) entityEventRegistryEntry);
                }
            } else if (eventRegistryEntry.has(eventClazz)) {
                registryEntries.add((EventRegistryEntry<T>) eventRegistryEntry);
            }
        }
        return registryEntries;
    }

    /**
     * Gets all the eventlisteners that are registered for the specific event.
     *
     * @param eventClazz the class of event to listen for
     * @param entity the entity to bind the listener to
     * @param <T> a class extending Event.class
     * @return a List of Eventlisteners for the specified Event and Entity
     */
    public <T extends Event> List<EventListener<T>> getEventListeners(Class<T> eventClazz, Entity entity) {
        List<EventListener<T>> eventListeners = new ArrayList<EventListener<T>>();
        List<EventRegistryEntry<T>> registryEntries = getEntries(eventClazz, entity);
        for (EventRegistryEntry<T> registryEntry : registryEntries) {
            eventListeners.add(registryEntry.getListener());
        }
        return eventListeners;
    }

    /**
     * Fires a message for an event class, with message Event
     * @param message the message to send
     * @param entity the entity that fires the message
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void fireEvent(T message, Entity entity)
    {
        // The runtime class is used, so listeners registered for a superclass such as Event also
        // match.
        Class<T> clazz = (Class<T>) message.getClass();
        List<EventListener<T>> eventListeners = getEventListeners(clazz, entity);
        // Iterates a fresh list, so a listener can add or remove listeners while handling without
        // disturbing this loop.
        for(EventListener<T> eventListener : eventListeners) {
            eventListener.handle(message);
        }
    }

    /**
     * Fires a message for an event class, with message Event
     * @param message the message to send
     * @param <T> a class extending Event.class
     */
    public <T extends Event> void fireEvent(T message) {
        // With a null entity every listener for the class fires, entity-bound ones included.
        fireEvent(message, null);
    }

    public class EventRegistryEntry<T extends Event> {
        private final Class<T> eventClazz;
        private final EventListener<T> listener;

        protected EventRegistryEntry(Class<T> eventClazz, EventListener<T> listener) {
            this.eventClazz = eventClazz;
            this.listener = listener;
        }

        public Class<T> getEventClazz() {
            return eventClazz;
        }

        public EventListener<T> getListener() {
            return listener;
        }

        public boolean has(Class<? extends Event> event) {
            // True when the given class is the registered class or a subclass of it.
            return this.eventClazz.isAssignableFrom(event);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A global entry equals only another global one, never an entity-bound entry.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            EventRegistryEntry that = (EventRegistryEntry) o;

            if (!eventClazz.equals(that.getEventClazz())) {
                return false;
            }
            return listener.equals(that.getListener());
        }

        @Override
        public int hashCode() {
            int result = eventClazz.hashCode();
            // Combines both fields that equals() compares.
            result = MAGIC_HASH_NUMBER * result + listener.hashCode();
            return result;
        }
    }

    public class EntityEventRegistryEntry<T extends Event> extends EventRegistryEntry {
        private final Entity entity;

        public EntityEventRegistryEntry(Entity entity, Class<T> eventClazz, EventListener<T> listener) {
            super(eventClazz, listener);
            this.entity = entity;
        }

        public Entity getEntity() {
            return this.entity;
        }

        public boolean has(Entity entity, Class<? extends Event> event) {
            // The entity must be equal and the registered class must be the given class or a
            // superclass of it.
            return this.entity.equals(entity) && getEventClazz().isAssignableFrom(event);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EventManager.EntityEventRegistryEntry)) {
                return false;
            }

            EntityEventRegistryEntry that = (EntityEventRegistryEntry) o;

            if (!entity.equals(that.entity)) {
                return false;
            }
            if (!getEventClazz().equals(that.getEventClazz())) {
                return false;
            }
            return getListener().equals(that.getListener());
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals() compares, in a fixed order.
            int result = entity.hashCode();
            result = MAGIC_HASH_NUMBER * result + getEventClazz().hashCode();
            result = MAGIC_HASH_NUMBER * result + getListener().hashCode();
            return result;
        }
    }
}
