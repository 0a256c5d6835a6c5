// Stand-in for Forge's FluidTank: one fluid tank.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this.capacity = capacity; }
    public FluidStack getFluid() { return fluid; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public void setFluid(FluidStack stack) { fluid = stack; }
    public CompoundTag writeToNBT(CompoundTag nbt) { return fluid.writeToNBT(nbt); }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return fluid; }
    public int getTankCapacity(int tank) { return capacity; }
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    protected void onContentsChanged() {}

    public FluidTank readFromNBT(CompoundTag nbt) {
        fluid = FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    public int fill(FluidStack resource, FluidAction action) {
        if (!isFluidValid(0, resource) || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) return 0;
        int n = Math.min(getSpace(), resource.getAmount());
        if (n > 0 && action.execute()) {
            // A new stack replaces the held one, so a stack got earlier from getFluid() keeps its
            // old amount; Forge grows and shrinks the held stack in place.
            fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + n);
            onContentsChanged();
        }
        return n;
    }

    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isFluidEqual(fluid) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    public FluidStack drain(int maxDrain, FluidAction action) {
        int n = Math.min(maxDrain, fluid.getAmount());
        if (n <= 0) return FluidStack.EMPTY;
        FluidStack out = new FluidStack(fluid.getFluid(), n);
        if (action.execute()) {
            fluid = fluid.getAmount() == n ? FluidStack.EMPTY : new FluidStack(out.getFluid(), fluid.getAmount() - n);
            onContentsChanged();
        }
        return out;
    }
}
