package com.ixvetec.vs_logistics.content.fluid_pump.handlers;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.IFluidPumpHandler;
import com.ixvetec.vs_logistics.content.fluid_pump.NozzleEntity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class NozzleHandler implements IFluidPumpHandler {

    private FluidPumpBlockEntity pump;
    private NozzleEntity nozzle;

    private UUID nozzleUUID;
    private int entityId;

    public NozzleHandler() {}

    public NozzleHandler(NozzleEntity nozzle) {
        this.nozzle = nozzle;
    }

    @Override
    public boolean is(Object object) {
        // This stays false until the nozzle is resolved, even when the stored UUID matches.
        return nozzle != null && nozzle.equals(object);
    }

    @Override
    public void pushFluid() {
    }

    @Override
    public void pullFluid() {
    }

    @Override
    public void write(CompoundTag tag) {
        tag.m_128359_("Type", "NOZZLE");
        if (nozzle != null) {
            tag.m_128362_("UUID", nozzle.m_20148_());
            tag.m_128405_("EntityId", nozzle.m_19879_());
        } else if (nozzleUUID != null) {
            tag.m_128362_("UUID", nozzleUUID);
            tag.m_128405_("EntityId", entityId);
        }
    }

    @Override
    public Vec3 getHoseEnd(float partialTicks) {
        if (nozzle == null) {
            return pump == null ? Vec3.f_82478_ : pump.getHoseStartWorld();
        }
        return nozzle.m_20318_(partialTicks).m_82520_(0, 0.2, 0);
    }

    @Override
    public Vec3 getHoseDir(float partialTicks) {
        if (nozzle == null) {
            return new Vec3(0, 1, 0);
        }
        return Vec3.m_82498_(nozzle.m_5686_(partialTicks), nozzle.m_5675_(partialTicks) + 90.0F)
                .m_82541_();
    }

    @Override
    public void loadData(FluidPumpBlockEntity be, CompoundTag tag) {
        pump = be;
        // Without a UUID the previous ids are kept, so a fresh handler keeps entityId at 0.
        if (tag.m_128441_("UUID")) {
            nozzleUUID = tag.m_128342_("UUID");
            entityId = tag.m_128451_("EntityId");
        }
    }

    @Override
    public void tick() {
        if (nozzle == null && pump != null && pump.m_58904_() != null) {
            if (!pump.m_58904_().f_46443_ && nozzleUUID != null) {
                // The ServerLevel cast is only reached when f_46443_ is false. The other branch
                // uses the saved integer id and treats 0 as no id.
                Entity e = ((ServerLevel) pump.m_58904_()).m_8791_(nozzleUUID);
                if (e instanceof NozzleEntity) nozzle = (NozzleEntity) e;

            } else if (pump.m_58904_().f_46443_ && entityId != 0) {
                Entity e = pump.m_58904_().m_6815_(entityId);
                if (e instanceof NozzleEntity) nozzle = (NozzleEntity) e;
            }
        }

        // Detection se nozzle è morto
        if (pump != null && pump.m_58904_() != null && !pump.m_58904_().f_46443_) {
            // This runs right after the lookup above, so on the server a nozzle that still cannot
            // be found breaks the hose on this same tick.
            if (nozzle == null || nozzle.m_213877_()) {
                pump.breakHose();
            }
        }
    }

    @Override
    public void onStopUsing() {
        discardNozzle();
    }

    public void discardNozzle() {
        if (nozzle != null) {
            nozzle.m_146870_();
        }
    }

    @Override
    public void applyHoseForce(double stretch, Vec3 direction) {
        if (stretch <= 0 || nozzle == null || nozzle.m_213877_()) return;

        // 1. Spring Force (Hooke's Law): F = -k * x
        double k = 0.1;
        // For example, stretch 2 with velocity 0.5 along the rope gives 0.2 + 0.15 = 0.35, while
        // stretch 5 alone gives 0.5, which is cut to 0.4. The cap only bounds the push when
        // direction is unit length.
        double springForce = k * stretch;

        // 2. Damping Force: F = -b * v_relative
        // Calcola la componente della velocità nozzle LUNGO la corda
        Vec3 nozzleVel = nozzle.m_20184_();
        // Proiezione scalare: quanto sta scappando verso l'esterno?
        // Se positiva, sta allontanandosi dal pump.
        double velocityAlongRope = nozzleVel.m_82526_(direction);

        double damping = 0;
        // Se sta scappando via (velocità positiva), applica forza di ritegno
        if (velocityAlongRope > 0) {
            double b = 0.3;
            damping = b * velocityAlongRope;
        }
        // Nota: Se velocityAlongRope è negativa (verso il pump), non applichiamo damping.

        double totalForceMag = springForce + damping;

        // Limitiamo la forza massima
        totalForceMag = Math.min(totalForceMag, 0.4);

        // Applichiamo la forza lungo la direzione della corda (Direction Vector)
        Vec3 correctionForce = direction.m_82490_(-totalForceMag); // Negative = Pull towards pump

        // Applica al Nozzle
        nozzle.m_5997_(correctionForce.f_82479_, correctionForce.f_82480_, correctionForce.f_82481_);
        nozzle.f_19864_ = true; // Sincronizza la velocità col client
    }
}
