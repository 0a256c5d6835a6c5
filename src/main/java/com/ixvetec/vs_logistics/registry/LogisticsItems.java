/*
 * Registers the probe, jerrycan and pipe wrench items through the shared registrate. The empty
 * register() exists only to load the class and run these static initialisers.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;
import com.ixvetec.vs_logistics.content.fluid_port.attachments.SmallProbeAttachment;
import com.ixvetec.vs_logistics.content.jerrycan.JerrycanItem;
import com.ixvetec.vs_logistics.content.pipe_wrench.PipeWrenchItem;
import com.ixvetec.vs_logistics.content.refueling_drogue.ProbeItem;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.ItemEntry;

public class LogisticsItems {
    private static final CreateRegistrate REGISTRATE = VSLogistics.registrate();

    /**
     * The probe item is generic over its attachment type and is built with
     * SmallProbeAttachment::new as its attachment factory.
     */
    public static final ItemEntry<ProbeItem<SmallProbeAttachment>> PROBE = REGISTRATE
            .item("probe", p -> new ProbeItem<>(p, SmallProbeAttachment::new)).register();

    // A can keeps its fluid in its own tag, so cans do not stack.
    public static final ItemEntry<JerrycanItem> JERRYCAN = REGISTRATE
            .item("jerrycan", p -> new JerrycanItem(p.stacksTo(1))).register();

    /**
     * Like the jerrycan, the wrench stacks to one.
     */
    public static final ItemEntry<PipeWrenchItem> PIPE_WRENCH = REGISTRATE
            .item("pipe_wrench", p -> new PipeWrenchItem(p.stacksTo(1))).register();

    public static void register() {}
}
