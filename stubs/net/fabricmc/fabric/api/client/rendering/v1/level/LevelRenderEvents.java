// Stand-in for Fabric API's LevelRenderEvents: END_MAIN, fired by the game once a frame.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public class LevelRenderEvents {
    public static final Event<EndMain> END_MAIN =
            new Event<>(listeners -> context -> listeners.forEach(listener -> listener.endMain(context)));

    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}
