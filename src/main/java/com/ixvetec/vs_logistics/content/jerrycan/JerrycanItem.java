/*
 * A fluid container item whose contents live in the stack's "Fluid" tag. The getFluid helpers and
 * the capability wrapper read and write that same key, so the durability bar, its colour and block
 * interactions all see the same data. Using the can on a block entity that exposes a fluid handler
 * pours up to 1000 units into it. Capacity comes from the JERRYCAN_CAPACITY config value, both for
 * the bar scale and for the wrapper's tank.
 */
package com.ixvetec.vs_logistics.content.jerrycan;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.simibubi.create.foundation.fluid.FluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JerrycanItem extends Item {
    public JerrycanItem(Properties pProperties) {
        super(pProperties);
    }

    // Helper to get fluid
    public FluidStack getFluid(ItemStack stack) {
        // m_41783_ may return null, so the null check comes before reading the key.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Fluid")) {
            return FluidStack.loadFluidStackFromNBT(tag.m_128469_("Fluid"));
        }
        // A missing tag or key yields FluidStack.EMPTY, so getFluidAmount reports 0.
        return FluidStack.EMPTY;
    }

    // Helper to get amount
    public int getFluidAmount(ItemStack stack) {
        return getFluid(stack).getAmount();
    }

    // Durability bar for fluid amount
    @Override
    public boolean m_142522_(ItemStack stack) {
        // The bar is shown even when the can is empty, at width 0.
        return true;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // The result is a bar width from 0 to 13, using float division: with a capacity of 4000
        // and 1000 stored, 13 * 1000 / 4000 = 3.25, which rounds to 3.
        return Math.round(13.0F * getFluidAmount(stack) / LogisticsCommonConfig.JERRYCAN_CAPACITY.get());
    }

    // Color bar to fluid color
    @Override
    public int m_142159_(ItemStack stack) {
        FluidStack fluid = getFluid(stack);
        // An empty can returns -1 rather than looking up a fluid tint.
        if (fluid.isEmpty()) return -1;
        return IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        BlockPos blockPos = pContext.m_8083_();
        Player player = pContext.m_43723_();
        Direction face = pContext.m_43719_();
        InteractionHand hand = pContext.m_43724_();
        ItemStack stack = pContext.m_43722_();

        if (player == null) return InteractionResult.PASS;

        BlockEntity be = level.m_7702_(blockPos);
        if (be == null) return InteractionResult.PASS;

        // The block's handler on the clicked face is looked up first, then the item's own handler;
        // if either is absent, orElse yields PASS.
        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, face).map(
                blockHandler -> stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).map(
                        itemHandler -> {
                            // This simulated drain only learns which fluid is held and offers at
                            // most 1000 units, without changing the tag.
                            FluidStack stackInTank = itemHandler.drain(1000, IFluidHandler.FluidAction.SIMULATE);

                            if (stackInTank.isEmpty())
                                return InteractionResult.PASS;

                            // Simulating the fill shows how much the block will take. If the can
                            // holds 3000 and the tank accepts 400, only 400 are drained below.
                            int filledAmount = blockHandler.fill(stackInTank, IFluidHandler.FluidAction.SIMULATE);
                            if (filledAmount <= 0)
                                return InteractionResult.PASS;

                            if (!level.f_46443_) {
                                // Draining exactly the simulated amount and then filling with the
                                // drained stack means the block receives only what actually left
                                // the can.
                                FluidStack extracted = itemHandler.drain(filledAmount, IFluidHandler.FluidAction.EXECUTE);
                                blockHandler.fill(extracted, IFluidHandler.FluidAction.EXECUTE);
                                // getContainer is the same stack whose tag the drain just rewrote,
                                // put back into the hand.
                                player.m_21008_(hand, itemHandler.getContainer());

                                SoundEvent soundevent = FluidHelper.getEmptySound(extracted);
                                if (soundevent != null) {
                                    // Volume is 0.5; the pitch is 0.9 plus 0.2 times m_188501_.
                                    level.m_5594_(null, blockPos, soundevent, SoundSource.BLOCKS, 0.5F, level.f_46441_.m_188501_() * 0.2F + 0.9F);
                                }
                            }
                            return InteractionResult.m_19078_(level.f_46443_);
                        }
                ).orElse(InteractionResult.PASS)
        ).orElse(InteractionResult.PASS);
    }

    // Provides the fluid item handler capability
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new ICapabilityProvider() {
            // The wrapper is created on first resolve, so capacity is read from config at that
            // moment; each provider holds one wrapper for its stack.
            private final LazyOptional<IFluidHandlerItem> handler = LazyOptional.of(() -> new FluidItemStackWrapper(stack, LogisticsCommonConfig.JERRYCAN_CAPACITY.get()));
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
                // Only FLUID_HANDLER_ITEM is served, and the side is ignored.
                if (cap == ForgeCapabilities.FLUID_HANDLER_ITEM) {
                    return handler.cast();
                }
                return LazyOptional.empty();
            }
        };
    }

    // Single-tank fluid handler that stores its contents in the stack's "Fluid" tag
    @SuppressWarnings("all")
    private static class FluidItemStackWrapper extends ItemStackHandler implements IFluidHandlerItem {
        /**
         * The wrapper keeps no fluid state of its own; every call re-reads or rewrites this
         * stack's tag.
         */
        private final ItemStack container;
        private final int capacity;

        public FluidItemStackWrapper(ItemStack container, int capacity) {
            this.container = container;
            this.capacity = capacity;
        }

        @Override
        public @NotNull ItemStack getContainer() {
            return container;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return 0;
            FluidStack currentFluid = getFluidInTank(0);
            // The can holds a single fluid type: a different fluid is refused, compared by Fluid
            // identity only.
            if (!currentFluid.isEmpty() && currentFluid.getFluid() != resource.getFluid()) return 0;

            // Fill accepts what fits: with a capacity of 4000, 3500 stored and 1000 offered, this
            // gives 500.
            int fillAmount = Math.min(capacity - currentFluid.getAmount(), resource.getAmount());
            if (action.execute() && fillAmount > 0) {
                FluidStack newStack = resource.copy();
                // The stored stack is copied from the resource, so it takes the resource's fluid
                // and its tag, with the summed amount.
                newStack.setAmount(currentFluid.getAmount() + fillAmount);
                setFluid(newStack);
            }
            return fillAmount;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack resource, FluidAction action) {
            FluidStack currentFluid = getFluidInTank(0);
            // After the fluid matches, this delegates to the amount-based drain, so the same
            // clamping applies.
            if (currentFluid.getFluid() != resource.getFluid()) return FluidStack.EMPTY;
            return drain(resource.getAmount(), action);
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, FluidAction action) {
            FluidStack currentFluid = getFluidInTank(0);
            if (currentFluid.isEmpty()) return FluidStack.EMPTY;

            // The drain is clamped to the contents: asking 1000 from 300 stored returns 300, and
            // with EXECUTE empties the can.
            int drained = Math.min(maxDrain, currentFluid.getAmount());
            FluidStack result = currentFluid.copy();
            result.setAmount(drained);

            if (action.execute()) {
                FluidStack newFluid = currentFluid.copy();
                newFluid.shrink(drained);
                // A fully drained can stores FluidStack.EMPTY instead of a zero-amount copy of the
                // old fluid.
                setFluid(newFluid.isEmpty() ? FluidStack.EMPTY : newFluid);
            }
            return result;
        }

        @Override
        public int getTanks() {
            // There is one tank, and the tank index is ignored by getFluidInTank and
            // getTankCapacity.
            return 1;
        }

        @Override
        public @NotNull FluidStack getFluidInTank(int tank) {
            CompoundTag tag = container.m_41784_();
            if (!tag.m_128441_("Fluid")) return FluidStack.EMPTY;
            return FluidStack.loadFluidStackFromNBT(tag.m_128469_("Fluid"));
        }

        /**
         * Each call replaces the whole "Fluid" key with a freshly written compound.
         */
        public void setFluid(FluidStack stack) {
            CompoundTag tag = container.m_41784_();
            CompoundTag fluidTag = new CompoundTag();
            stack.writeToNBT(fluidTag);
            tag.m_128365_("Fluid", fluidTag);
        }

        @Override
        public int getTankCapacity(int tank) {
            return capacity;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            // Every fluid passes here; fill's own type check is what limits the can to one fluid.
            return true;
        }
    }
}
