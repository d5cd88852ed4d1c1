// Stand-in for the game's start: a small world, the mods loaded from fabric.mod.json, R pressed and the game run.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class Main {
    private static boolean modsLoaded;

    /**
     * Unlike the game's Main, which parses these arguments and opens the game window, this stub
     * ignores args and runs a fixed scene: one frame drawn, R pressed, up to 200 ticks, then the
     * settings screen edited and saved.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        loadMods();
        newWorld();
        LivingEntity zombie = new LivingEntity(0.5, 0, 4.5, 0.6f, 1.95f);
        mc.level.entities.add(zombie);
        LocalPlayer.Inventory hotbar = mc.player.getInventory();
        hotbar.setItem(0, potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));
        hotbar.setItem(1, potion(Items.LINGERING_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));
        hotbar.setItem(2, potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));
        hotbar.setItem(3, potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 0)));
        hotbar.setItem(4, potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));

        System.out.println("== a frame, holding slot 0 and looking at a zombie with " + zombie.getHealth() + " health");
        printFrame(mc.renderFrame());

        System.out.println("== R pressed, the game runs at 20 ticks a second");
        mc.pressKey(InputConstants.KEY_R);
        for (int tick = 0; tick < 200; tick++) {
            mc.tick();
            Thread.sleep(50);
            if (mc.player.overlayMessage == null || mc.player.overlayMessage.text().endsWith("Disabled")) break;
        }

        System.out.println("== the settings screen, through the modmenu entrypoint");
        ConfigBuilder.ConfigScreen screen = (ConfigBuilder.ConfigScreen) FabricLoader.getInstance()
                .getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        System.out.println(screen);
        screen.entry("Throw Delay (ms)").value = 300;
        System.out.println("Throw Delay set to 300; saved: " + screen.save());
        System.out.println("config/quicksplash.json:\n" + Files.readString(Path.of("config", "quicksplash.json")));
    }

    /** Loads every client mod once, through the entrypoints that fabric.mod.json names. */
    public static void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    /** A player at (0.5, 0, 0.5) looking along +z, on flat stone, with an empty hotbar. */
    public static void newWorld() {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                mc.level.setBlock(new BlockPos(x, -1, z), Blocks.STONE);
            }
        }
        mc.player = new LocalPlayer(0.5, 0, 0.5);
        mc.gameMode = new MultiPlayerGameMode();
    }

    public static ItemStack potion(Item item, MobEffectInstance... effects) {
        return new ItemStack(item, 1).set(DataComponents.POTION_CONTENTS, new PotionContents(List.of(effects)));
    }

    private static void printFrame(MultiBufferSource.BufferSource frame) {
        frame.drawn.forEach((type, vertices) -> System.out.printf("%s: %s, colours %s%n", type.name(),
                type == RenderTypes.lines() ? vertices.size() / 2 + " segments" : vertices.size() / 24 + " boxes",
                vertices.stream().map(v -> String.format("#%08X", v.color)).distinct().collect(Collectors.joining(" "))));
        frame.drawnText.forEach(text -> System.out.printf("text \"%s\" colour #%08X at %s%n", text.text(), text.color(),
                new Vec3(text.position().x, text.position().y, text.position().z)));
    }
}
