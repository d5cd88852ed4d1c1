/*
 * Each main world render, draws a predicted flight path for an Instant Damage II splash potion in
 * the main hand, but only in first person with the GUI shown and the trajectory option enabled.
 * project steps the throw tick by tick from the eye, handing each segment to Renderer3D.addLine
 * between Renderer3D.prepare and Renderer3D.draw. The path stops at the first living entity or
 * block it meets. A block hit gets a small red box. A living target gets a box that turns green
 * when DamageCalculator predicts a kill, plus floating damage text.
 */
package me.valvotra.quicksplash.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;

import me.valvotra.quicksplash.config.Config;
import me.valvotra.quicksplash.util.DamageCalculator;
import me.valvotra.quicksplash.util.PotionUtils;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Renders splash potion trajectory preview
 */
public class TrajectoryRenderer {

    /**
     * Shared client instance; every method reads player, level, options and camera from it rather
     * than taking them as parameters.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    // Colors
    private static final Color LINE_COLOR = new Color(255, 255, 255, 200);
    /**
     * Also used for the block-hit marker; fills use alpha 100 so they stay translucent, outlines
     * 200.
     */
    private static final Color HIT_FILL_COLOR = new Color(255, 50, 50, 100);   // Red fill for entity box
    private static final Color HIT_OUTLINE_COLOR = new Color(255, 50, 50, 200); // Red outline for entity box
    private static final Color KILL_FILL_COLOR = new Color(50, 255, 50, 100);   // Green fill for kill
    private static final Color KILL_OUTLINE_COLOR = new Color(50, 255, 50, 200); // Green outline for kill

    public static void register() {
        // Hooks onLevelRender into the end of the main level pass, so it runs once per rendered
        // frame.
        LevelRenderEvents.END_MAIN.register(TrajectoryRenderer::onLevelRender);
    }

    public static void onLevelRender(LevelRenderContext context) {

        // Player and level are null outside a loaded world, and project dereferences both.
        if (mc.player == null || mc.level == null) return;
        if (!Config.getInstance().isTrajectory()) return;

        // This feature works only in first person
        if (mc.options.hideGui || !mc.options.getCameraType().isFirstPerson()) return;

        if (context.poseStack() == null) return;

        var mainHand = mc.player.getMainHandItem();
        // Accepts only a splash potion whose effect is Instant Damage at amplifier 1.
        if (!PotionUtils.isInstantDamage2(mainHand)) return;
        if (!(mainHand.getItem() instanceof SplashPotionItem || mainHand.getItem() instanceof LingeringPotionItem)) return;

        // Partial tick lets yaw, pitch and eye position be interpolated between game ticks, so the
        // path follows the camera smoothly.
        float tickDelta = mc.getDeltaTracker().getGameTimeDeltaPartialTick(true);

        PoseStack matrices = context.poseStack();

        // The order matters: prepare, then project queues segments, then draw renders them.
        Renderer3D.prepare();

        project(matrices, tickDelta, context.bufferSource());

        Renderer3D.draw(matrices, context.bufferSource());

        // Flushes the buffer source so the batched damage text from renderText is drawn this
        // frame.
        context.bufferSource().endBatch();
    }

    private static void project(PoseStack matrices, float tickDelta, MultiBufferSource.BufferSource bufferSource) {
        float yaw = mc.player.getViewYRot(tickDelta);
        float pitch = mc.player.getViewXRot(tickDelta);

        Vec3 eyePos = mc.player.getEyePosition(tickDelta);

        double x = eyePos.x;
        // Starts about 0.1 blocks below eye height.
        double y = eyePos.y - 0.1000000014901161;
        double z = eyePos.z;

        // Shifts the start point 0.16 blocks sideways, perpendicular to the facing direction given
        // by yaw.
        x -= Mth.cos(yaw / 180.0f * Mth.PI) * 0.16f;
        z -= Mth.sin(yaw / 180.0f * Mth.PI) * 0.16f;

        float maxDistance = 0.4F;
        double motionX = -Mth.sin(yaw / 180.0F * Mth.PI) * Mth.cos(pitch / 180.0F * Mth.PI) * maxDistance;
        // Subtracting 20 from pitch aims the throw 20 degrees above the look direction; with yaw 0
        // and pitch 0 this gives (0, 0.1368, 0.4).
        double motionY = -Mth.sin((pitch - 20.0F) / 180.0F * 3.141593F) * maxDistance;
        double motionZ = Mth.cos(yaw / 180.0F * Mth.PI) * Mth.cos(pitch / 180.0F * Mth.PI) * maxDistance;

        // Normalising to unit length and then scaling by 0.5 turns that example into about (0,
        // 0.162, 0.473) blocks per tick.
        float distance = Mth.sqrt((float) (motionX * motionX + motionY * motionY + motionZ * motionZ));
        motionX /= distance;
        motionY /= distance;
        motionZ /= distance;

        float pow = 0.5f;
        motionX *= pow;
        motionY *= pow;
        motionZ *= pow;

        // While airborne, the player's vertical velocity is added to the launch; horizontal
        // velocity is not.
        if (!mc.player.onGround()) {
            motionY += mc.player.getDeltaMovement().y;
        }

        boolean landed = false;

        BlockHitResult result = null;
        Entity entity = null;

        // Each pass is one tick, and the -65 floor ends the loop for throws that fall out of the
        // world without hitting anything.
        while (!landed && y > -65) {

            Vec3 lastPosition = new Vec3(x, y, z);

            x += motionX;
            y += motionY;
            z += motionZ;

            // Drag uses the block at the new position: 0.8 inside a water block, 0.99 otherwise,
            // applied before gravity.
            if (mc.level.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
                motionX *= 0.8;
                motionY *= 0.8;
                motionZ *= 0.8;
            } else {
                motionX *= 0.99;
                motionY *= 0.99;
                motionZ *= 0.99;
            }

            // Gravity is subtracted after drag, so it acts on the next step rather than the one
            // just taken.
            motionY -= 0.055F;

            Vec3 position = new Vec3(x, y, z);
            // Entity test uses a 0.6-block cube centred on the new position, not the swept path.
            Entity hitEntity = getHitEntity(new AABB(x - 0.3, y - 0.3, z - 0.3, x + 0.3, y + 0.3, z + 0.3));

            // Block ray runs from the previous to the new position, uses block outlines and
            // ignores fluids, so water does not stop the path.
            BlockHitResult clipResult = mc.level.clip(new ClipContext(lastPosition, position, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, mc.player));

            // An entity hit takes precedence over a block hit found in the same step.
            if (hitEntity != null) {
                entity = hitEntity;
                landed = true;
            } else if (clipResult != null && clipResult.getType() != HitResult.Type.MISS) {
                result = clipResult;
                landed = true;
            }

            // The final segment is still drawn, so the line reaches the hit point.
            Renderer3D.addLine(lastPosition, position, LINE_COLOR);
        }

        if (result != null && result.getType() == HitResult.Type.BLOCK) {

            Vec3 hitPos = result.getLocation();

            // A 0.3-block cube centred on the exact ray hit location.
            var box = new AABB(hitPos.x - 0.15, hitPos.y - 0.15, hitPos.z - 0.15, hitPos.x + 0.15, hitPos.y + 0.15, hitPos.z + 0.15);

            Renderer3D.renderBox(matrices,box, HIT_FILL_COLOR);
            Renderer3D.renderBoxOutline(matrices,box, HIT_OUTLINE_COLOR);

        }

        // Render box around hit entity
        if (entity != null) {
            boolean willKill = false;
            Color fillColor = HIT_FILL_COLOR;
            Color outlineColor = HIT_OUTLINE_COLOR;

            if (entity instanceof LivingEntity living) {
                willKill = DamageCalculator.willKill(living);

                if (willKill) {
                    fillColor = KILL_FILL_COLOR;
                    outlineColor = KILL_OUTLINE_COLOR;
                }

                // Render damage info text above entity
                renderDamageInfo(matrices, living, bufferSource);
            }

            // The box uses the entity's own bounding box, not the point where the path reached it.
            Renderer3D.renderBox(matrices, entity.getBoundingBox(),fillColor);
            Renderer3D.renderBoxOutline(matrices, entity.getBoundingBox(),outlineColor);
        }
    }

    /**
     * Renders damage information text above the target entity
     */
    private static void renderDamageInfo(PoseStack matrices, LivingEntity target, MultiBufferSource.BufferSource bufferSource) {
        // All figures are in hearts, health divided by two.
        float damage = DamageCalculator.calculateHeartsDamage(target);
        float currentHearts = target.getHealth() / 2.0f;
        float remainingHearts = DamageCalculator.calculateHeartsRemaining(target);
        boolean willKill = DamageCalculator.willKill(target);

        // Format text
        String damageText;
        int color;

        // Lethal hits show only the damage; otherwise remaining hearts are clamped at zero for
        // display.
        if (willKill) {
            // Kill text in green
            damageText = String.format("-%.1f\u2764 KILL!", damage);
            color = 0xFF55FF55; // Green
        } else {
            // Normal damage text
            damageText = String.format("-%.1f\u2764 (%.1f \u2192 %.1f)",
                    damage,
                    currentHearts,
                    Math.max(0, remainingHearts));
            // Colours are ARGB with full alpha.
            color = 0xFFFF5555; // Red
        }

        // Position text above entity
        Vec3 pos = target.position().add(0, target.getBbHeight() + 0.5, 0);

        // Render text
        renderText(matrices, bufferSource, damageText, pos.x, pos.y, pos.z, color);
    }

    /**
     * Renders 3D text at world position
     */
    private static void renderText(PoseStack matrices, MultiBufferSource.BufferSource bufferSource, String text, double x, double y, double z, int color) {
        // Positions are made relative to the camera because the pose stack is camera-relative.
        Vec3 camera = mc.gameRenderer.getMainCamera().position();

        double distance = Math.sqrt(camera.distanceToSqr(x, y, z));
        // Scale stays 0.025 up to about 6.7 blocks, then grows with distance, e.g. 20 blocks gives
        // 0.025 × 3 = 0.075, keeping text readable far away.
        float scale = (float) (0.025 * Math.max(distance * 0.15, 1.0));

        matrices.pushPose();


        matrices.translate(x - camera.x, y - camera.y, z - camera.z);
        // Applying the camera rotation makes the text face the viewer; negating y in the scale
        // turns the font's downward y axis upright.
        matrices.mulPose(mc.gameRenderer.getMainCamera().rotation());
        matrices.scale(scale, -scale, scale);

        Font textRenderer = mc.font;
        // Half the text width as a negative offset centres the string on the position.
        float xOffset = -textRenderer.width(text) / 2.0f;

        // Shadowed text with a translucent black background and full-bright packed light, so it is
        // readable in the dark.
        textRenderer.drawInBatch(text, xOffset, 0, color, true,
                matrices.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0x40000000, 15728880);

        // Restores the pose stack for the later Renderer3D.draw call.
        matrices.popPose();
    }

    /**
     * Scans the level's renderable entities in order and returns the first living one, other than
     * the player, whose bounding box intersects the given box.
     */
    private static Entity getHitEntity(AABB box) {
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (entity == mc.player) continue;

            if (entity instanceof Arrow) continue;
            if (entity instanceof ItemEntity || entity instanceof ExperienceOrb) continue;

            if (entity instanceof LivingEntity && entity.getBoundingBox().intersects(box))
                return entity;
        }
        // Null means no entity was hit this step, so the caller goes on to the block test.
        return null;
    }

}
