// Stand-in for Minecraft's ServerLevel: a server level.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }
    public Entity getEntity(UUID id) { return getEntities().stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }
    public Entity m_8791_(UUID id) { return getEntity(id); }
}
