/*
 * Base type for add-ons mounted on a fluid port. Each one gives a type string, the item returned
 * when it is removed, NBT save and load, and per-tick logic, and can optionally add block entity
 * behaviours and client rendering. REGISTRY maps each type string to a factory that builds an
 * attachment for a given face; subclasses add their entry from a static initializer.
 */
package com.ixvetec.vs_logistics.content.fluid_port.attachments;

import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public abstract class Attachment {

    public static final Map<String, Function<Direction, Attachment>> REGISTRY = new HashMap<>();

    public abstract String getType();

    public abstract ItemLike getItem();

    /**
     * @return Data for the attachment to be saved into NBT.
     */
    public abstract CompoundTag save();

    public abstract void load(CompoundTag data);

    public abstract void tick(FluidPortBlockEntity fluidPort);

    public void getBehaviours(FluidPortBlockEntity fluidPort, List<BlockEntityBehaviour> behaviours) {
    }

    @OnlyIn(Dist.CLIENT)
    public void renderInto(FluidPortBlockEntity fluidPort, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
    }

}
