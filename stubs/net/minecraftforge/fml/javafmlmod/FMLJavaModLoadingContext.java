// Stand-in for Forge's FMLJavaModLoadingContext: mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus bus;

    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public IEventBus getModEventBus() { return bus; }
    // Stand-in only: the host sets the bus before making the mod.
    public void setModEventBus(IEventBus bus) { this.bus = bus; }
}
