/*
 * Gives Mod Menu a Cloth Config screen for the three settings. Each entry is seeded from the live
 * Config, and its save consumer calls the matching setter, which clamps the value where needed and
 * writes the file. The builder's saving runnable also calls save, so the file is written again
 * after the entries are applied.
 */
package me.valvotra.quicksplash.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference is the factory: Mod Menu passes the screen to return to as parent,
        // and a fresh screen is built on each open.
        return this::createConfigScreen;
    }

    private Screen createConfigScreen(Screen parent) {
        // Values are read when the screen is built, so the fields show what is in memory at that
        // moment.
        Config config = Config.getInstance();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Quick Splash"))
                .setSavingRunnable(config::save);

        // The defaults and bounds below repeat Config's field initializers and the clamp in
        // setThrowDelay. Change both places together or they will disagree.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));

        // Throw Delay
        general.addEntry(entryBuilder.startIntField(Component.literal("Throw Delay (ms)"), config.getThrowDelay())
                .setDefaultValue(150)
                .setMin(50)
                .setMax(500)
                .setTooltip(Component.literal("Delay between each potion throw"))
                .setSaveConsumer(config::setThrowDelay)
                .build());

        // Auto Throw
        general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Auto Throw"), config.isAutoThrow())
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("When enabled, automatically throws potions"),
                        Component.literal("When disabled, only switches to potion slots")
                )
                .setSaveConsumer(config::setAutoThrow)
                .build());

        // Trajectory
        general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Trajectory"), config.isTrajectory())
                .setDefaultValue(true)
                .setTooltip(Component.literal("Shows potion trajectory line"))
                .setSaveConsumer(config::setTrajectory)
                .build());

        return builder.build();
    }
}
