// Stand-in for Forge's FluidStack: amount of a fluid.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.*;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void grow(int n) { amount += n; }
    public void shrink(int n) { amount -= n; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
    public FluidStack copy() { return new FluidStack(fluid, amount); }
    /**
     * Fluid only; Forge also compares the stacks' NBT tags.
     */
    public boolean isFluidEqual(FluidStack other) { return getFluid() == other.getFluid(); }
    /**
     * Key built from the id; Forge asks the fluid type for its description.
     */
    public Component getDisplayName() { return Component.translatable("fluid.minecraft." + fluid.id.getPath()); }

    public CompoundTag writeToNBT(CompoundTag nbt) {
        nbt.putString("FluidName", fluid.id.toString());
        nbt.putInt("Amount", amount);
        return nbt;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
        if (!nbt.contains("FluidName")) return EMPTY;
        FluidStack s = new FluidStack(Fluids.byId(new ResourceLocation(nbt.getString("FluidName"))), nbt.getInt("Amount"));
        return s.isEmpty() ? EMPTY : s;
    }
}
