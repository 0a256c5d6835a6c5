// Stand-in for Forge's ForgeCapabilities: built-in capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.fluids.capability.*;
import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    public static final Capability<IFluidHandler> FLUID_HANDLER = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {});
}
