// Stand-in for Fabric API's ClientTickEvents: END_CLIENT_TICK, fired by the game at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.onEndTick(client)));

    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
