// Stand-in for Cloth Config's ConfigEntryBuilder: int and boolean entries with a value a user can change.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Entry<Integer> startIntField(Component name, int value) {
        return new Entry<>(name, value);
    }

    public Entry<Boolean> startBooleanToggle(Component name, boolean value) {
        return new Entry<>(name, value);
    }

    /** Both the builder and the built entry. */
    public static class Entry<T> {
        public final Component name;
        public Object value;
        public T defaultValue;
        public Component[] tooltip;
        private Integer min;
        private Integer max;
        private Consumer<T> saveConsumer = value -> { };

        Entry(Component name, T value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Only stored here; Cloth Config uses the default for its reset button, which this entry
         * lacks.
         */
        public Entry<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Entry<T> setMin(int min) {
            this.min = min;
            return this;
        }

        public Entry<T> setMax(int max) {
            this.max = max;
            return this;
        }

        public Entry<T> setTooltip(Component... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Entry<T> build() {
            return this;
        }

        String error() {
            if (value instanceof Integer number && ((min != null && number < min) || (max != null && number > max))) {
                return name.text() + ": " + number + " is out of range (" + min + ".." + max + ")";
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        void save() {
            saveConsumer.accept((T) value);
        }
    }
}
