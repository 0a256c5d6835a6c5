// Stand-in for Minecraft's InteractionResult: a use outcome.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * No CONSUME_PARTIAL value, which Minecraft's enum has.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
    public static InteractionResult sidedSuccess(boolean client) { return client ? SUCCESS : CONSUME; }
    public static InteractionResult m_19078_(boolean client) { return sidedSuccess(client); }
}
