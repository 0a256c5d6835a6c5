/*
 * Holds partial models for the nozzle, jerrycan, drogue, both hose coils and the probe. Each one
 * is built from a path resolved in the mod's namespace through VSLogistics.asResource.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public class LogisticsPartialModels {
    public static final PartialModel NOZZLE =
            PartialModel.of(VSLogistics.asResource("item/nozzle"));

    public static final PartialModel JERRYCAN =
            PartialModel.of(VSLogistics.asResource("item/jerrycan"));
    public static final PartialModel DROGUE =
            PartialModel.of(VSLogistics.asResource("block/refueling_drogue/drogue"));

    public static final PartialModel HOSE_COIL =
            PartialModel.of(VSLogistics.asResource("block/refueling_drogue/hose_coil"));
    public static final PartialModel HOSE_COIL_SMALL =
            PartialModel.of(VSLogistics.asResource("block/refueling_drogue/hose_coil_small"));
    public static final PartialModel PROBE =
            PartialModel.of(VSLogistics.asResource("item/probe"));


    /**
     * Has no body; calling it loads the class so every model above is created.
     */
    public static void init() {}
}
