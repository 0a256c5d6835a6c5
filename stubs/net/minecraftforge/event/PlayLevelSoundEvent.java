// Stand-in for Forge's PlayLevelSoundEvent: a level plays a sound.
package net.minecraftforge.event;

import net.minecraft.sounds.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.*;

@Cancelable
public abstract class PlayLevelSoundEvent extends Event {
    private final Level level;
    private final SoundEvent sound;

    PlayLevelSoundEvent(Level level, SoundEvent sound) {
        this.level = level;
        this.sound = sound;
    }

    public Level getLevel() { return level; }
    public SoundEvent getSound() { return sound; }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        /**
         * Source, volume and pitch are dropped here; Forge keeps them readable and settable.
         */
        public AtPosition(Level level, Vec3 position, SoundEvent sound, SoundSource source, float volume, float pitch) {
            super(level, sound);
            this.position = position;
        }

        public Vec3 getPosition() { return position; }
    }
}
