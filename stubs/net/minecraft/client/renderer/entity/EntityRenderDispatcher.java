// Stand-in for Minecraft's EntityRenderDispatcher: only the hitbox display flag.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
    private boolean renderHitBoxes;

    public boolean shouldRenderHitBoxes() { return renderHitBoxes; }
    public void setRenderHitBoxes(boolean b) { renderHitBoxes = b; }
}
