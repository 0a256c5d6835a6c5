// Stand-in for Forge's IClientFluidTypeExtensions: fluid tint.
package net.minecraftforge.client.extensions.common;

import net.minecraft.world.level.material.*;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    /**
     * Fixed water-or-white tint; Forge asks the fluid's type.
     */
    static IClientFluidTypeExtensions of(Fluid fluid) { return stack -> fluid == Fluids.WATER ? 0xFF3F76E4 : 0xFFFFFFFF; }
    int getTintColor(FluidStack stack);
}
