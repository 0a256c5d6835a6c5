// Stand-in for Minecraft's Level: a world, with the host tick.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.mod.api.BlockEntityPhysicsListener;

public abstract class Level implements LevelAccessor {
    static final PhysLevel PHYS = new PhysLevel() {};
    public final boolean isClientSide, f_46443_;
    public final RandomSource random = RandomSource.create(), f_46441_ = random;
    public String dimensionId = "minecraft:overworld";
    final Map<BlockPos, BlockState> blocks = new HashMap<>();
    final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    final Map<BlockPos, Integer> power = new HashMap<>();
    final Map<Integer, Entity> entities = new LinkedHashMap<>();
    final List<Tick> ticks = new ArrayList<>();
    final DamageSources damageSources = new DamageSources();
    long gameTime;

    record Tick(BlockPos pos, Block block, long due) {}

    protected Level(boolean client) { isClientSide = f_46443_ = client; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    /**
     * Every position counts as loaded.
     */
    public boolean m_46749_(BlockPos p) { return true; }
    public LevelChunk getChunkAt(BlockPos p) { return new LevelChunk(this); }
    public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
    // As in vanilla, onRemove runs on any state change.
    public boolean setBlock(BlockPos p, BlockState s, int flags) {
        BlockState old = getBlockState(p);
        if (old.equals(s)) return false;
        // Runs on client levels too, unlike Minecraft's server-only onRemove; the new state's
        // onPlace is never called.
        old.getBlock().m_6810_(old, this, p, s, false);
        blocks.put(p, s);
        BlockEntity be = getBlockEntity(p);
        if (be != null) be.setBlockState(s);
        else if (s.getBlock() instanceof EntityBlock b && (be = b.newBlockEntity(p, s)) != null) {
            be.setLevel(this);
            blockEntities.put(p, be);
        }
        // Only bit 1 is read; Minecraft's bit 2, which sends the change to clients, is ignored.
        if ((flags & 1) != 0) updateNeighbors(p);
        return true;
    }
    public boolean m_7731_(BlockPos p, BlockState s, int flags) { return setBlock(p, s, flags); }
    /**
     * Always leaves air, not the block's fluid as Minecraft does for waterlogged blocks.
     */
    public boolean removeBlock(BlockPos p, boolean m) { return setBlock(p, Blocks.AIR.defaultBlockState(), 3); }
    public boolean destroyBlock(BlockPos p, boolean drop) {
        BlockState s = getBlockState(p);
        if (drop && this instanceof ServerLevel l)
            for (ItemStack i : Block.getDrops(s, l, p, getBlockEntity(p))) addFreshEntity(new ItemEntity(this, p.getX() + .5, p.getY() + .5, p.getZ() + .5, i));
        return !s.isAir() && removeBlock(p, false);
    }
    public void removeBlockEntity(BlockPos p) {
        BlockEntity be = blockEntities.remove(p);
        if (be != null) be.setRemoved();
    }
    void updateNeighbors(BlockPos p) {
        for (Direction d : Direction.values()) {
            BlockState s = getBlockState(p.relative(d));
            s.getBlock().m_6861_(s, this, p.relative(d), getBlockState(p).getBlock(), p, false);
        }
    }
    // Host: redstone power at p.
    public void setPower(BlockPos p, int power) {
        if (!Objects.equals(this.power.put(p, power), power)) updateNeighbors(p);
    }
    public int getBestNeighborSignal(BlockPos p) { return Arrays.stream(Direction.values()).mapToInt(d -> power.getOrDefault(p.relative(d), 0)).max().orElse(0); }
    public boolean hasNeighborSignal(BlockPos p) { return getBestNeighborSignal(p) > 0; }
    public boolean m_276867_(BlockPos p) { return hasNeighborSignal(p); }
    public boolean addFreshEntity(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.put(e.getId(), e);
        return true;
    }
    public boolean m_7967_(Entity e) { return addFreshEntity(e); }
    public Entity getEntity(int id) { return getEntities().stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
    public Entity m_6815_(int id) { return getEntity(id); }
    public List<Entity> getEntities() { return getEntitiesOfClass(Entity.class, null); }
    public List<Player> players() { return getEntitiesOfClass(Player.class, null); }
    public Player getPlayerByUUID(UUID id) { return players().stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> c, AABB box) {
        return entities.values().stream().filter(e -> c.isInstance(e) && !e.isRemoved() && (box == null || e.getBoundingBox().intersects(box))).map(c::cast).toList();
    }
    /**
     * Duplicate requests for one position and block are all kept and all fire; Minecraft keeps
     * only one.
     */
    public void scheduleTick(BlockPos p, Block b, int delay) { ticks.add(new Tick(p, b, gameTime + delay)); }
    public void m_186460_(BlockPos p, Block b, int delay) { scheduleTick(p, b, delay); }
    public void playSound(Player pl, BlockPos p, SoundEvent s, SoundSource src, float vol, float pitch) {
        // Only posts the event; its cancellation and any changed sound are ignored, and nothing is
        // sent to players.
        MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, Vec3.atCenterOf(p), s, src, vol, pitch));
    }
    public void m_5594_(Player pl, BlockPos p, SoundEvent s, SoundSource src, float vol, float pitch) { playSound(pl, p, s, src, vol, pitch); }
    public DamageSources damageSources() { return damageSources; }
    public DamageSources m_269111_() { return damageSources(); }
    // Host: one game tick.
    public void tick() {
        // The order differs from a Minecraft server, which runs scheduled ticks before entities
        // and block entities last.
        gameTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState s = be.getBlockState();
            BlockEntityTicker t = !be.isRemoved() && s.getBlock() instanceof EntityBlock b ? b.getTicker(this, s, be.getType()) : null;
            if (t != null) t.tick(this, be.getBlockPos(), s, be);
        }
        for (Entity e : getEntities()) if (!e.isRemoved()) e.m_8119_();
        entities.values().removeIf(Entity::isRemoved);
        for (Tick t : List.copyOf(ticks)) {
            BlockState s = getBlockState(t.pos);
            if (!isClientSide && t.due <= gameTime && ticks.remove(t) && s.is(t.block)) t.block.m_213897_(s, (ServerLevel) this, t.pos, random);
        }
        for (int i = 0; i < 3; i++)
            for (BlockEntity be : List.copyOf(blockEntities.values()))
                if (!be.isRemoved() && be instanceof BlockEntityPhysicsListener l) {
                    l.setDimension(dimensionId);
                    l.physTick(null, PHYS);
                }
    }
}
