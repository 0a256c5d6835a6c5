// Stand-in for Forge's CapabilityProvider: attached capabilities.
package net.minecraftforge.common.capabilities;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final List<ICapabilityProvider> caps = new ArrayList<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }
    protected final void gatherCapabilities() { gatherCapabilities(null); }
    /**
     * Only sets a flag that empties getCapability; Forge also invalidates each attached provider's
     * capabilities.
     */
    public void invalidateCaps() { valid = false; }

    // The parent (ItemStack: its item's provider) is asked first.
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities(ICapabilityProvider parent) {
        if (parent != null) caps.add(parent);
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.addAll(event.getCapabilities().values());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider p : valid ? caps : List.<ICapabilityProvider>of()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }
}
