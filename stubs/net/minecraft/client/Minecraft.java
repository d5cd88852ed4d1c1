// Stand-in for the game client: one instance with the player, world and renderer; pressKey, tick and renderFrame play the game's loop.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        // Frames are drawn at tick boundaries here, so the partial tick is always a whole one.
        return runsNormally -> 1.0f;
    }

    public void pressKey(int key) {
        keyMappings.stream().filter(mapping -> mapping.key == key).forEach(KeyMapping::click);
    }

    public void tick() {
        // Only END_CLIENT_TICK listeners run here, while the game's tick also fires
        // START_CLIENT_TICK and advances input, the world and the open screen.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public MultiBufferSource.BufferSource renderFrame() {
        MultiBufferSource.BufferSource frame = new MultiBufferSource.BufferSource();
        LevelRenderEvents.END_MAIN.invoker().endMain(new LevelRenderContext(new PoseStack(), frame));
        return frame;
    }

    public interface DeltaTracker {
        float getGameTimeDeltaPartialTick(boolean runsNormally);
    }

    public static class Options {
        public boolean hideGui;
        public CameraType cameraType = CameraType.FIRST_PERSON;

        public CameraType getCameraType() {
            return cameraType;
        }
    }

    public enum CameraType {
        FIRST_PERSON, THIRD_PERSON_BACK;

        public boolean isFirstPerson() {
            return this == FIRST_PERSON;
        }
    }

    public class GameRenderer {
        /**
         * A new Camera is built on every call and reads the player's current position and angles,
         * whereas the game returns its one camera, which it moves once per frame.
         */
        public Camera getMainCamera() {
            return new Camera();
        }
    }

    /** The camera sits at the player's eyes and looks along the player's view. */
    public class Camera {
        public Vec3 position() {
            return player.getEyePosition(1.0f);
        }

        public Quaternionf rotation() {
            return new Quaternionf().rotationYXZ((float) Math.toRadians(180 - player.getViewYRot(1.0f)),
                    (float) Math.toRadians(-player.getViewXRot(1.0f)), 0);
        }
    }
}
