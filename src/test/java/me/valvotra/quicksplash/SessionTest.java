/*
 * Drives a throwing session through the game's tick loop. Pressing R starts or ends a session;
 * while it runs, the mod either throws each qualifying hotbar potion itself or selects the next
 * one after the player throws. Each test loads the mod into a new world with slot 8 selected, so a
 * slot change shows the session at work and a return to 8 shows it ended. Throws are read from the
 * slots recorded by the game mode's useItem, and the overlay text tells whether the session
 * switched on or off. Real sleeps just over the configured millisecond delay pace the ticks.
 */
package me.valvotra.quicksplash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import me.valvotra.quicksplash.config.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SessionTest {
    private static final ItemStack MATCH = Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1));
    private final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void newWorld() {
        Main.loadMods();
        Main.newWorld();
        // Slot 8 never receives a potion in these tests, so selection returning to it marks the
        // end of a session.
        mc.player.getInventory().setSelectedSlot(8);
    }

    private void hotbar(ItemStack... stacks) {
        for (int slot = 0; slot < stacks.length; slot++) {
            // copy gives each slot its own stack object, which the identity check in the last test
            // relies on; null becomes an empty slot.
            mc.player.getInventory().setItem(slot, stacks[slot] == null ? ItemStack.EMPTY : stacks[slot].copy());
        }
    }

    private void pressR() {
        // The press is acted on during the tick that follows, so every press is paired with one
        // tick.
        mc.pressKey(InputConstants.KEY_R);
        mc.tick();
    }

    private String shown() {
        return mc.player.overlayMessage == null ? null : mc.player.overlayMessage.text();
    }

    private int selected() {
        return mc.player.getInventory().getSelectedSlot();
    }

    @Test
    void rTogglesASessionOnlyWhenTheHotbarHoldsAMatchingPotion() {
        Config.getInstance().setAutoThrow(false);
        hotbar(null, null, MATCH, null, null, MATCH);
        pressR();
        assertEquals("Quick Splash: Enabled", shown());
        // The session selects the first matching slot, 2, and restores the earlier slot 8 when it
        // ends.
        assertEquals(2, selected());
        pressR();
        assertEquals("Quick Splash: Disabled", shown());
        assertEquals(8, selected());

        Main.newWorld();
        mc.player.getInventory().setSelectedSlot(8);
        // None of these four qualifies, so R starts nothing: no message appears and slot 8 stays
        // selected.
        hotbar(Main.potion(Items.LINGERING_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)),
                Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 0)),
                Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.RESISTANCE, 1)),
                new ItemStack(Items.SPLASH_POTION, 1));
        pressR();
        assertNull(shown());
        assertEquals(8, selected());
    }

    @Test
    void autoModeThrowsEachMatchingPotionSpacedByTheDelayThenEnds() throws InterruptedException {
        Config.getInstance().setAutoThrow(true);
        Config.getInstance().setThrowDelay(50);
        hotbar(MATCH, Main.potion(Items.LINGERING_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)),
                Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.RESISTANCE, 0), new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)),
                Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 0)), MATCH);
        pressR();
        // Auto mode throws the first match, slot 0, on the same tick as the key press.
        assertEquals(List.of(0), mc.gameMode.thrownSlots);
        mc.tick();
        assertEquals(List.of(0), mc.gameMode.thrownSlots, "no throw before the delay has passed");

        // Lingering slot 1 and amplifier-0 slot 3 are skipped. The loop stops once the session
        // announces its end, and is capped at 20 ticks so a session that never ends fails instead
        // of hanging.
        for (int tick = 0; tick < 20 && !"Quick Splash: Disabled".equals(shown()); tick++) {
            Thread.sleep(55);
            mc.tick();
        }
        assertEquals(List.of(0, 2, 4), mc.gameMode.thrownSlots);
        assertEquals("Quick Splash: Disabled", shown());
        assertEquals(8, selected());
    }

    @Test
    void manualModeSelectsTheNextPotionAfterEachThrowOfThePlayers() throws InterruptedException {
        Config.getInstance().setAutoThrow(false);
        Config.getInstance().setThrowDelay(50);
        hotbar(MATCH, Main.potion(Items.LINGERING_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)), MATCH, MATCH);
        pressR();
        // Manual mode only selects; nothing is thrown until the player uses the item.
        assertEquals(0, selected());
        assertEquals(List.of(), mc.gameMode.thrownSlots);
        // Each player throw moves the selection on, past lingering slot 1: 0 to 2, 2 to 3, and
        // after the last match back to 8.
        for (int next : new int[] {2, 3, 8}) {
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
            Thread.sleep(55);
            mc.tick();
            assertEquals(next, selected());
        }
        assertEquals("Quick Splash: Disabled", shown());
    }

    @Test
    void manualModeTakesUpAThrowSeenBeforeTheDelayHasPassed() throws InterruptedException {
        Config.getInstance().setAutoThrow(false);
        Config.getInstance().setThrowDelay(300);
        hotbar(MATCH, MATCH, MATCH, MATCH);
        pressR();
        // The player throws every 200 ms (four ticks) whatever it has held since the last tick.
        ItemStack seen = mc.player.getMainHandItem();
        for (int tick = 1; tick < 80 && !"Quick Splash: Disabled".equals(shown()); tick++) {
            Thread.sleep(50);
            // Throwing only a stack held since the last tick keeps the player from using one the
            // mod has just switched in.
            if (tick % 4 == 0 && mc.player.getMainHandItem() == seen) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
            mc.tick();
            seen = mc.player.getMainHandItem();
        }
        // Four throws over four distinct slots, in order, show that every throw made before the
        // 300 ms delay was still followed by a move to the next slot.
        assertEquals(List.of(0, 1, 2, 3), mc.gameMode.thrownSlots);
        assertEquals("Quick Splash: Disabled", shown());
        assertEquals(8, selected());
    }
}
