/*
 * Walks the hotbar through the slots whose items PotionUtils.isInstantDamage2 accepts, then
 * restores the slot that was selected before. toggle() starts or stops a run, and tick() advances
 * it on every client tick. In auto mode tick() selects each slot and uses its item once the throw
 * delay has passed. In manual mode it watches the main hand to detect a throw, then moves to the
 * next slot after the delay. A run ends with an action-bar message when the list is used up or the
 * key toggles it off.
 */
package me.valvotra.quicksplash.feature;

import java.util.ArrayList;
import java.util.List;

import me.valvotra.quicksplash.config.Config;
import me.valvotra.quicksplash.util.PotionUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class PotionThrower {
    private static final Minecraft mc = Minecraft.getInstance();

    private boolean active = false;
    /**
     * Matching hotbar slots, 0 to 8, in ascending order. index points at the next slot to use
     * (auto mode) or counts detected throws (manual mode).
     */
    private final List<Integer> slots = new ArrayList<>();
    private int index = 0;
    /**
     * -1 means there is no slot to restore.
     */
    private int originalSlot = -1;
    private long lastThrow = 0;
    private ItemStack lastHeldItem = null;
    private boolean wasUsingItem = false;
    /**
     * While this is true, the next step skips the delay check. start() and stop() set it back to
     * true.
     */
    private boolean firstThrow = true;
    private boolean switchPending = false;

    public void toggle() {
        if (mc.player == null) return;

        if (active) {
            stop();
            showActionBar("Disabled");
        } else {
            start();
            // start() leaves active false when no hotbar slot matches, so no message is shown in
            // that case.
            if (active) {
                showActionBar("Enabled");
            }
        }
    }

    private void start() {
        if (mc.player == null) return;

        slots.clear();
        index = 0;
        // Saved before any switch, so stop() can put it back.
        originalSlot = mc.player.getInventory().getSelectedSlot();

        for (int i = 0; i < 9; i++) {
            if (PotionUtils.isInstantDamage2(mc.player.getInventory().getItem(i))) {
                slots.add(i);
            }
        }

        if (!slots.isEmpty()) {
            active = true;
            firstThrow = true;
            lastThrow = 0;
            lastHeldItem = null;
            wasUsingItem = false;
            // Selects slots[0] right away. In auto mode the first tick selects it again and uses
            // it without waiting, because firstThrow is true.
            switchToNextPotion();
        }
    }

    public void tick() {
        if (!active || mc.player == null) return;

        // The mode is read on every tick, so changing it in the config screen takes effect during
        // a run.
        Config config = Config.getInstance();

        if (config.isAutoThrow()) {
            tickAutoThrow();
        } else {
            tickManualThrow();
        }
    }

    private void tickAutoThrow() {
        long currentTime = System.currentTimeMillis();
        // Example: with a 150 ms delay and lastThrow at 1000, every tick before 1150 returns here.
        if (!firstThrow && currentTime - lastThrow < Config.getInstance().getThrowDelay()) {
            return;
        }

        // With three slots, uses happen at index 0, 1 and 2. The tick after the third finds index
        // 3, stops the run and restores the original slot.
        if (index < slots.size()) {
            mc.player.getInventory().setSelectedSlot(slots.get(index));

            if (mc.gameMode != null) {
                mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
            }

            lastThrow = currentTime;
            firstThrow = false;
            index++;
        } else {
            stop();
            showActionBar("Disabled");
        }
    }

    private void tickManualThrow() {
        ItemStack currentItem = mc.player.getMainHandItem();
        boolean isUsingItem = mc.player.isUsingItem();

        boolean potionThrown = false;

        // Two signals count as a throw: the player stopped using an item, or the held item type
        // changed. Either one needs the previous snapshot to pass isInstantDamage2. If both fire
        // in one tick, only one throw is counted.
        if (wasUsingItem && !isUsingItem && lastHeldItem != null) {
            if (PotionUtils.isInstantDamage2(lastHeldItem)) {
                potionThrown = true;
            }
        }

        if (lastHeldItem != null && !itemStacksEqual(lastHeldItem, currentItem)) {
            if (PotionUtils.isInstantDamage2(lastHeldItem)) {
                potionThrown = true;
            }
        }

        if (potionThrown) {
            // index counts detected throws. The switch to the next slot waits until the delay has
            // passed, on this tick or a later one.
            index++;
            if (index < slots.size()) {
                switchPending = true;
            } else {
                stop();
                showActionBar("Disabled");
            }
        }

        long currentTime = System.currentTimeMillis();
        // lastThrow here records the last switch, not the throw. Only the first switch after
        // start() skips the delay.
        if (switchPending && (firstThrow || currentTime - lastThrow >= Config.getInstance().getThrowDelay())) {
            switchToNextPotion();
            lastThrow = currentTime;
            firstThrow = false;
            switchPending = false;
        }

        // This is a copy so that later changes to the live stack cannot alter the snapshot. It is
        // taken after any switch, so a throw of the newly selected potion on the next tick counts.
        lastHeldItem = mc.player.getMainHandItem().copy();
        wasUsingItem = isUsingItem;
    }

    private void switchToNextPotion() {
        if (index < slots.size() && mc.player != null) {
            mc.player.getInventory().setSelectedSlot(slots.get(index));
        }
    }

    /**
     * Compares item types only, so two non-empty stacks of the same item with different contents
     * count as equal.
     */
    private boolean itemStacksEqual(ItemStack a, ItemStack b) {
        if (a.isEmpty() && b.isEmpty()) return true;
        if (a.isEmpty() || b.isEmpty()) return false;
        return a.getItem() == b.getItem();
    }

    private void stop() {
        // The slot is restored before originalSlot is cleared. The remaining resets match what
        // start() expects.
        if (originalSlot != -1 && mc.player != null) {
            mc.player.getInventory().setSelectedSlot(originalSlot);
        }
        active = false;
        slots.clear();
        index = 0;
        originalSlot = -1;
        lastHeldItem = null;
        wasUsingItem = false;
        firstThrow = true;
        switchPending = false;
    }

    private void showActionBar(String status) {
        if (mc.player != null) {
            mc.player.sendOverlayMessage(Component.literal("Quick Splash: " + status));
        }
    }

    public boolean isActive() {
        return active;
    }
}
