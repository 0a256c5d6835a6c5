/*
 * Builds the common Forge config spec in three sections: aerial refueling, pump and jerrycan.
 * Every value is defined with a default and a range that Forge clamps to. The static block fills
 * the value handles first and builds SPEC last, which VSLogistics registers.
 */
package com.ixvetec.vs_logistics.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class LogisticsCommonConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue AERIAL_REFUELING_HOSE_MAX_SEGMENTS;
    public static final ForgeConfigSpec.DoubleValue AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT;
    public static final ForgeConfigSpec.DoubleValue AERIAL_REFUELING_CONNECT_RANGE;
    public static final ForgeConfigSpec.DoubleValue AERIAL_REFUELING_RANGE_TOLERANCE;
    public static final ForgeConfigSpec.IntValue PUMP_RATE;
    public static final ForgeConfigSpec.DoubleValue PUMP_HOSE_LENGTH;
    public static final ForgeConfigSpec.IntValue JERRYCAN_CAPACITY;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push and pop nest keys under a section, so this value is stored as
        // aerialRefueling.hoseMaxSegments.
        builder.push("aerialRefueling");
        AERIAL_REFUELING_HOSE_MAX_SEGMENTS = builder.comment("Hose items a refueling drogue holds")
                .defineInRange("hoseMaxSegments", 8, 1, 64);
        // With the defaults, a full drogue hose is 8 segments × 5 blocks = 40 blocks long.
        AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT = builder.comment("Blocks of hose each hose item adds")
                .defineInRange("hoseLengthPerSegment", 5.0, 0.5, 32.0);
        AERIAL_REFUELING_CONNECT_RANGE = builder.comment("Distance from the drogue to a probe tip at which they connect")
                .defineInRange("connectRange", 1.5, 0.1, 12.0);
        // With a 40-block hose and the default 0.25, a connected probe may move 10 blocks past the
        // hose's length.
        AERIAL_REFUELING_RANGE_TOLERANCE = builder.comment("Fraction of the hose length a connected probe may move beyond it")
                .defineInRange("rangeTolerance", 0.25, 0.0, 4.0);
        builder.pop();

        builder.push("pump");
        // FluidPortHandler.transfer uses this as the most it drains in one call.
        PUMP_RATE = builder.comment("Fluid moved each tick by a pump or a drogue, in mB")
                .defineInRange("pumpRate", 100, 1, 100000);
        // FluidPumpBlockEntity.getHoseLength returns this value, and physTick caps the rope's
        // length by it, so 0 keeps the hose inside the pump.
        PUMP_HOSE_LENGTH = builder.comment("Blocks of hose a fluid pump pays out")
                .defineInRange("pumpHoseLength", 16.0, 0.0, 64.0);
        builder.pop();

        builder.push("jerrycan");
        JERRYCAN_CAPACITY = builder.comment("Fluid a jerrycan holds, in mB")
                .defineInRange("jerrycanCapacity", 1000, 1, 100000);
        builder.pop();

        // Every define call has to come before build, which is why SPEC is assigned last even
        // though it is declared first.
        SPEC = builder.build();
    }
}
