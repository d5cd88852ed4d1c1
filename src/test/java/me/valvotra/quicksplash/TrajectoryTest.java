/*
 * Renders frames while a splash potion of Instant Damage at amplifier 1 sits in slot 0, and checks
 * what the preview draws. That is a filled box and outline at the predicted hit, further lines,
 * and a damage label over a living target. The box and label turn from red to green when the hit
 * would kill. Vertex positions are relative to the camera, so each check adds the camera position
 * back before comparing with world coordinates. The last test shows four separate conditions, each
 * of which turns the preview off.
 */
package me.valvotra.quicksplash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;

import java.awt.Color;
import java.util.List;

import me.valvotra.quicksplash.config.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrajectoryTest {
    /**
     * Outlines use alpha 200 and fills alpha 100 of the same colour; red marks a hit that does not
     * kill, green one that does.
     */
    private static final int RED = new Color(255, 50, 50, 200).getRGB();
    private static final int RED_FILL = new Color(255, 50, 50, 100).getRGB();
    private static final int GREEN = new Color(50, 255, 50, 200).getRGB();
    private static final int GREEN_FILL = new Color(50, 255, 50, 100).getRGB();
    private final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void holdAPotionInFirstPerson() {
        Main.loadMods();
        Main.newWorld();
        Config.getInstance().setTrajectory(true);
        mc.options.hideGui = false;
        mc.options.cameraType = Minecraft.CameraType.FIRST_PERSON;
        mc.player.getInventory().setItem(0, Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1)));
    }

    /** The fill is one box of six faces at the given place and colour; the outline has that box's colour too. */
    private void assertBox(MultiBufferSource.BufferSource frame, AABB expected, int fill, int outline) {
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        List<Vertex> quads = frame.drawn.get(RenderTypes.debugQuads());
        // Six faces of four corners each give 24 vertices, so exactly one filled box is drawn.
        assertEquals(24, quads.size());
        assertTrue(quads.stream().allMatch(v -> v.color == fill));
        // Only maxZ is compared on the z axis; the other five bounds are checked on x and y.
        assertEquals(expected.minX, quads.stream().mapToDouble(v -> v.position.x).min().orElseThrow() + camera.x, 1e-4);
        assertEquals(expected.maxX, quads.stream().mapToDouble(v -> v.position.x).max().orElseThrow() + camera.x, 1e-4);
        assertEquals(expected.minY, quads.stream().mapToDouble(v -> v.position.y).min().orElseThrow() + camera.y, 1e-4);
        assertEquals(expected.maxY, quads.stream().mapToDouble(v -> v.position.y).max().orElseThrow() + camera.y, 1e-4);
        assertEquals(expected.maxZ, quads.stream().mapToDouble(v -> v.position.z).max().orElseThrow() + camera.z, 1e-4);
        assertTrue(frame.drawn.get(RenderTypes.lines()).stream().anyMatch(v -> v.color == outline));
        // Besides the box outline, some line must be white at alpha 200.
        assertTrue(frame.drawn.get(RenderTypes.lines()).stream().anyMatch(v -> v.color == new Color(255, 255, 255, 200).getRGB()));
    }

    @Test
    void previewOfALivingEntityAheadDrawsTheArcItsBoxAndTheDamage() {
        // The label shows 20 health, so a 12-point hit leaves 4 hearts and the preview stays red.
        LivingEntity target = new LivingEntity(0.5, 0, 3.5, 0.6f, 1.95f);
        mc.level.entities.add(target);

        MultiBufferSource.BufferSource frame = mc.renderFrame();
        assertBox(frame, target.getBoundingBox(), RED_FILL, RED);
        Font.Text text = frame.drawnText.get(0);
        assertEquals("-6.0\u2764 (10.0 \u2192 4.0)", text.text());
        // 0xFFFF5555 is the game's red text colour, the one §c gives.
        assertEquals(0xFFFF5555, text.color());
        // The label sits 0.5 above the top of the 1.95-tall box, which stands at y 0.
        assertEquals(1.95 + 0.5, text.position().y + mc.gameRenderer.getMainCamera().position().y, 1e-4);

        // At 10 health the 12-point hit kills, so box, outline and label switch to green
        // (0xFF55FF55, as §a gives) and the label reads KILL!
        target.setHealth(10);
        frame = mc.renderFrame();
        assertBox(frame, target.getBoundingBox(), GREEN_FILL, GREEN);
        assertEquals("-6.0\u2764 KILL!", frame.drawnText.get(0).text());
        assertEquals(0xFF55FF55, frame.drawnText.get(0).color());
    }

    @Test
    void lookingDownTheArcEndsOnTheGroundWithASmallBoxAtTheHit() {
        // With a pitch of 90 the player looks straight down, and with no entity in the world the
        // arc can only end on the ground.
        mc.player.xRot = 90;
        MultiBufferSource.BufferSource frame = mc.renderFrame();
        // Thrown straight down from 0.16 beside the eye: the potion meets the stone's top at y 0.
        Vec3 hit = new Vec3(0.5 - 0.16, 0, 0.5);
        // The marker at a ground hit is a cube 0.3 wide, reaching 0.15 each way from the hit
        // point, not an entity's box.
        assertBox(frame, new AABB(hit.x - 0.15, -0.15, hit.z - 0.15, hit.x + 0.15, 0.15, hit.z + 0.15), RED_FILL, RED);
        // No entity is hit, so no damage label is drawn.
        assertTrue(frame.drawnText.isEmpty());
    }

    @Test
    void nothingIsDrawnWithoutAnInstantDamageTwoSplashPotionInFirstPersonWithTheSettingOn() {
        // Each case breaks just one condition: a lingering potion, the setting off, a third-person
        // view, or a hidden HUD.
        List<Runnable> cases = List.of(
                () -> mc.player.getInventory().setItem(0, Main.potion(Items.LINGERING_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1))),
                () -> Config.getInstance().setTrajectory(false),
                () -> mc.options.cameraType = Minecraft.CameraType.THIRD_PERSON_BACK,
                () -> mc.options.hideGui = true);
        for (Runnable change : cases) {
            // Resets the world, setting, view and held potion before each change, so the cases
            // stay independent.
            holdAPotionInFirstPerson();
            mc.level.entities.add(new LivingEntity(0.5, 0, 3.5, 0.6f, 1.95f));
            change.run();
            MultiBufferSource.BufferSource frame = mc.renderFrame();
            // Nothing at all may be drawn: no box, no lines and no label.
            assertTrue(frame.drawn.isEmpty() && frame.drawnText.isEmpty());
        }
    }
}
