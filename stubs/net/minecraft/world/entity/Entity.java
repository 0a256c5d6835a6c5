// Stand-in for Minecraft's Entity: an entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    static final AtomicInteger IDS = new AtomicInteger(1);
    final EntityType<?> type;
    final Level level;
    final int id = IDS.getAndIncrement();
    UUID uuid = UUID.randomUUID();
    public double xo, yo, zo;
    double x, y, z;
    public float yRotO, xRotO;
    float yRot, xRot;
    Vec3 motion = Vec3.ZERO;
    boolean removed, shiftKeyDown;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    public Level level() { return level; }
    public Level m_9236_() { return level(); }
    public int getId() { return id; }
    public int m_19879_() { return getId(); }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 getPosition(float pt) { return new Vec3(xo + (x - xo) * pt, yo + (y - yo) * pt, zo + (z - zo) * pt); }
    public Vec3 m_20318_(float pt) { return getPosition(pt); }
    public float getEyeHeight() { return type.height * .85f; }
    public Vec3 getEyePosition() { return position().add(0, getEyeHeight(), 0); }
    public AABB getBoundingBox() { return AABB.ofSize(position().add(0, type.height / 2, 0), type.width, type.height, type.width); }
    public float m_146909_() { return xRot; }
    public void m_146922_(float v) { yRot = v; }
    public void m_146926_(float v) { xRot = v; }
    public void m_5616_(float v) {}
    public float getViewYRot(float pt) { return yRotO + (yRot - yRotO) * pt; }
    public float m_5675_(float pt) { return getViewYRot(pt); }
    public float m_5686_(float pt) { return xRotO + (xRot - xRotO) * pt; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public Vec3 m_20154_() { return getLookAngle(); }
    public Direction getDirection() { return Direction.getNearest(-Math.sin(Math.toRadians(yRot)), 0, Math.cos(Math.toRadians(yRot))); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(xo = x, yo = y, zo = z);
        this.yRot = yRotO = yRot;
        this.xRot = xRotO = xRot;
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z, yRot, xRot); }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void push(double x, double y, double z) { motion = motion.add(x, y, z); }
    public void m_5997_(double x, double y, double z) { push(x, y, z); }
    public boolean m_6094_() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean m_6144_() { return isShiftKeyDown(); }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    // No gravity or collisions.
    public void tick() {
        xo = x; yo = y; zo = z; yRotO = yRot; xRotO = xRot;
        setPos(x + motion.x, y + motion.y, z + motion.z);
        // Minecraft's base Entity.tick only runs baseTick and moves nothing; here every entity
        // drifts by its motion, which keeps 91% of itself each tick.
        motion = motion.scale(.91);
    }
    public void m_8119_() { tick(); }
    public void discard() { removed = true; }
    public void m_146870_() { discard(); }
    public boolean isRemoved() { return removed; }
    public boolean m_213877_() { return isRemoved(); }
    /**
     * Goes through hurt, which does nothing on a plain entity, whereas Minecraft's Entity.kill
     * removes the entity directly.
     */
    public void kill() { m_6469_(level.damageSources().genericKill(), Float.MAX_VALUE); }
    public boolean hurt(DamageSource s, float amount) { return false; }
    public boolean m_6469_(DamageSource s, float amount) { return hurt(s, amount); }
    public InteractionResult interact(Player p, InteractionHand h) { return InteractionResult.PASS; }
    public InteractionResult m_6096_(Player p, InteractionHand h) { return interact(p, h); }
    // Steps along the look into a block shape.
    public HitResult pick(double dist, float pt, boolean fluids) {
        // The pt and fluids arguments are ignored: the current eye and look are used, and fluids
        // are never hit.
        Vec3 step = getLookAngle().scale(.01), q = getEyePosition();
        for (int i = 0; i < dist * 100; i++, q = q.add(step)) {
            Vec3 v = q.add(step);
            BlockPos p = BlockPos.containing(v);
            for (AABB b : level.getBlockState(p).getShape(level, p).move(p.getX(), p.getY(), p.getZ()).toAabbs()) {
                Vec3 d = q.subtract(b.getCenter());
                if (b.contains(v)) return new BlockHitResult(v, Direction.getNearest(d.x / (b.maxX - b.minX), d.y / (b.maxY - b.minY), d.z / (b.maxZ - b.minZ)), p, false);
            }
        }
        return BlockHitResult.miss(q, Direction.getNearest(-step.x, -step.y, -step.z), BlockPos.containing(q));
    }
    public HitResult m_19907_(double dist, float pt, boolean fluids) { return pick(dist, pt, fluids); }
    // Pos0-7: position, motion, rotation.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft instead writes Pos, Motion and Rotation as lists.
        double[] v = {x, y, z, motion.x, motion.y, motion.z, yRot, xRot};
        for (int i = 0; i < 8; i++) tag.putDouble("Pos" + i, v[i]);
        tag.putUUID("UUID", uuid);
        m_7380_(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        double[] v = new double[8];
        for (int i = 0; i < 8; i++) v[i] = tag.getDouble("Pos" + i);
        moveTo(v[0], v[1], v[2], (float) v[6], (float) v[7]);
        motion = new Vec3(v[3], v[4], v[5]);
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        m_7378_(tag);
    }
    protected abstract void m_7380_(CompoundTag tag);
    protected abstract void m_7378_(CompoundTag tag);
}
