/*
 * Registers the nozzle and jerrycan entity types through the shared CreateRegistrate instance.
 * Each entry gets an attribute supplier, tracking and update settings, and a renderer factory. The
 * entries are built when the class is initialized, and calling the empty register method is enough
 * to trigger that.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;
import com.ixvetec.vs_logistics.content.fluid_pump.NozzleEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.NozzleRenderer;
import com.ixvetec.vs_logistics.content.jerrycan.JerrycanEntity;
import com.ixvetec.vs_logistics.content.jerrycan.JerrycanRenderer;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.EntityEntry;

import net.minecraft.world.entity.MobCategory;

public class LogisticsEntityTypes {
    /**
     * Taken from VSLogistics so these entries join its registrate; declared first because the
     * static fields below read it during initialization.
     */
    private static final CreateRegistrate REGISTRATE = VSLogistics.registrate();

    /**
     * Tracking range 10, an update interval of 3, and velocity updates sent; the renderer is
     * wrapped in a supplier instead of being referenced directly.
     */
    public static final EntityEntry<NozzleEntity> NOZZLE = REGISTRATE
            .entity("nozzle", NozzleEntity::new, MobCategory.MISC)
            .attributes(NozzleEntity::createAttributes)
            .properties(b -> b.setTrackingRange(10).setUpdateInterval(3)
                    .setShouldReceiveVelocityUpdates(true).m_20719_()
                    .m_20699_(0.5f, 0.5f))
            .renderer(() -> NozzleRenderer::new).register();

    /**
     * Same settings as NOZZLE apart from the values passed to m_20699_.
     */
    public static final EntityEntry<JerrycanEntity> JERRYCAN = REGISTRATE
            .entity("jerrycan", JerrycanEntity::new, MobCategory.MISC)
            .attributes(JerrycanEntity::createAttributes)
            .properties(b -> b.setTrackingRange(10).setUpdateInterval(3)
                    .setShouldReceiveVelocityUpdates(true).m_20719_()
                    .m_20699_(0.625f, 0.875f))
            .renderer(() -> JerrycanRenderer::new).register();

    /**
     * Has no body; calling it loads the class, which runs both registrations above.
     */
    public static void register() {}
}
