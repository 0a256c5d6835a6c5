// Stand-in for Minecraft's Minecraft: the client singleton (level, player, partial tick, hitbox flag).
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public Player player;
    private float partialTick;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }
    public float getPartialTick() { return partialTick; }
    /**
     * A setter absent from Minecraft, which derives the value from its frame timer.
     */
    public void setPartialTick(float partialTick) { this.partialTick = partialTick; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
