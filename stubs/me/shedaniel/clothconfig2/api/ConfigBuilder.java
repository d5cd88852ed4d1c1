// Stand-in for Cloth Config's ConfigBuilder: builds a screen that lists its entries and saves them.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private Screen parent;
    private Component title = Component.literal("");
    private Runnable savingRunnable = () -> { };
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.text(), key -> new ConfigCategory());
    }

    public Screen build() {
        return new ConfigScreen(title, parent, categories, savingRunnable);
    }

    /**
     * Exposes its categories and a save() to call directly; Cloth Config's screen keeps its
     * entries internal and saves from its save button.
     */
    public static class ConfigScreen extends Screen {
        public final Screen parent;
        public final Map<String, ConfigCategory> categories;
        private final Runnable savingRunnable;
        public String error;

        ConfigScreen(Component title, Screen parent, Map<String, ConfigCategory> categories, Runnable savingRunnable) {
            super(title);
            this.parent = parent;
            this.categories = categories;
            this.savingRunnable = savingRunnable;
        }

        public ConfigEntryBuilder.Entry<?> entry(String name) {
            return entries().filter(entry -> entry.name.text().equals(name)).findFirst().orElseThrow();
        }

        private Stream<ConfigEntryBuilder.Entry<?>> entries() {
            return categories.values().stream().flatMap(category -> category.entries.stream());
        }

        /** Refused, with the error shown, while an entry is out of range; else every entry saves, then the runnable. */
        public boolean save() {
            error = entries().map(ConfigEntryBuilder.Entry::error).filter(e -> e != null).findFirst().orElse(null);
            if (error != null) {
                System.out.println("[screen] " + error);
                return false;
            }
            entries().forEach(ConfigEntryBuilder.Entry::save);
            savingRunnable.run();
            return true;
        }

        /**
         * Cloth Config's screen offers no such text listing of its entries.
         */
        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(title.text());
            categories.forEach((name, category) -> {
                text.append("\n  ").append(name);
                category.entries.forEach(entry -> text.append("\n    ").append(entry.name.text()).append(": ").append(entry.value));
            });
            return text.toString();
        }
    }
}
