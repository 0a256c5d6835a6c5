// Stand-in for Minecraft's Block: a block type; also its registry.
package net.minecraft.world.level.block;

import com.google.common.collect.*;
import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final BiMap<ResourceLocation, Block> REGISTRY = HashBiMap.create();
    final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        defaultState = b.create().any();
    }

    public static <T extends Block> T register(ResourceLocation id, T b) { REGISTRY.put(id, b); return b; }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    public static List<ItemStack> getDrops(BlockState s, ServerLevel l, BlockPos p, BlockEntity be) {
        // Only the block entity goes into the loot inputs here, while Minecraft also sets the
        // origin position and an empty tool.
        return s.getBlock().m_49635_(s, new LootParams.Builder(l).withOptionalParameter(LootContextParams.BLOCK_ENTITY, be));
    }
    public final BlockState defaultBlockState() { return defaultState; }
    public final BlockState m_49966_() { return defaultBlockState(); }
    public Item asItem() { return Item.byBlock(this); }
    public ItemStack getCloneItemStack(BlockGetter l, BlockPos p, BlockState s) { return new ItemStack(this); }
    public ItemStack m_7397_(BlockGetter l, BlockPos p, BlockState s) { return getCloneItemStack(l, p, s); }
    public BlockState getStateForPlacement(BlockPlaceContext c) { return defaultBlockState(); }
    public BlockState m_5573_(BlockPlaceContext c) { return getStateForPlacement(c); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {}
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { createBlockStateDefinition(b); }
    public InteractionResult use(BlockState s, Level l, BlockPos p, Player pl, InteractionHand h, BlockHitResult hit) { return InteractionResult.PASS; }
    public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player pl, InteractionHand h, BlockHitResult hit) { return use(s, l, p, pl, h, hit); }
    /**
     * Removes the block entity whenever the new state is another block, skipping Minecraft's check
     * that this state has a block entity at all.
     */
    public void onRemove(BlockState s, Level l, BlockPos p, BlockState n, boolean m) { if (!n.is(this)) l.removeBlockEntity(p); }
    public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean m) { onRemove(s, l, p, n, m); }
    public void neighborChanged(BlockState s, Level l, BlockPos p, Block b, BlockPos from, boolean m) {}
    public void m_6861_(BlockState s, Level l, BlockPos p, Block b, BlockPos from, boolean m) { neighborChanged(s, l, p, b, from, m); }
    public void tick(BlockState s, ServerLevel l, BlockPos p, RandomSource r) {}
    public void m_213897_(BlockState s, ServerLevel l, BlockPos p, RandomSource r) { tick(s, l, p, r); }
    public VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return this == Blocks.AIR ? Shapes.empty() : Shapes.block(); }
    public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return getShape(s, l, p, c); }
    public VoxelShape getCollisionShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return m_5940_(s, l, p, c); }
    // The block's loot table from the classpath, plain form only: one stack per item entry; none without a table.
    public List<ItemStack> getDrops(BlockState s, LootParams.Builder b) {
        List<ItemStack> drops = new ArrayList<>();
        ResourceLocation id = REGISTRY.inverse().get(this);
        InputStream in = id == null ? null : Block.class.getClassLoader().getResourceAsStream("data/" + id.toString().replace(":", "/loot_tables/blocks/") + ".json");
        if (in == null) return drops;
        try (Reader r = new InputStreamReader(in)) {
            for (JsonElement pool : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("pools"))
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
                    if (e.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) drops.add(new ItemStack(Item.byKey(new ResourceLocation(e.getAsJsonObject().get("name").getAsString()))));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return drops;
    }
    public List<ItemStack> m_49635_(BlockState s, LootParams.Builder b) { return getDrops(s, b); }
}
