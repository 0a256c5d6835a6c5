// Stand-in for Create's IHaveGoggleInformation: goggle tooltips.
package com.simibubi.create.api.equipment.goggles;

import com.simibubi.create.foundation.utility.CreateLang;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public interface IHaveGoggleInformation {
    default boolean addToGoggleTooltip(List<Component> tooltip, boolean sneaking) { return false; }
    // One line per tank: the fluid (or "Empty") and "amount / capacity mB".
    default boolean containedFluidTooltip(List<Component> tooltip, boolean sneaking, LazyOptional<IFluidHandler> handler) {
        IFluidHandler tanks = handler.resolve().orElse(null);
        if (tanks == null) return false;
        for (int i = 0; i < tanks.getTanks(); i++) {
            FluidStack fluid = tanks.getFluidInTank(i);
            (fluid.isEmpty() ? CreateLang.text("Empty") : CreateLang.text("").add(fluid.getDisplayName()))
                    .text(" " + fluid.getAmount() + " / " + tanks.getTankCapacity(i) + " mB").forGoggles(tooltip, 1);
        }
        // With zero tanks this returns true and adds nothing; Create's returns false then.
        return true;
    }
}
