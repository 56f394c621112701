// Stand-in for the host: an entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;
    public int id = nextId++;
    public final String name;
    public final Level level;
    public double x;
    public double y;
    public double z;
    public int f_19797_;
    public boolean removed;
    public boolean onGround = true;
    public boolean invisible;
    private boolean sprinting;
    private Vec3 motion = new Vec3(0, 0, 0);
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Component m_7755_() { return Component.m_237113_(name); }

    /**
     * Plain name here; the game's display name also adds team formatting and a hover event.
     */
    public Component m_5446_() { return m_7755_(); }

    public MinecraftServer m_20194_() { return level.server; }

    public void m_146870_() {
        removed = true;
        level.entities.remove(id);
        level.log("removed " + name);
    }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_20096_() { return onGround; }

    public Vec3 m_20184_() { return motion; }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public boolean m_20145_() { return invisible; }

    public DamageSources m_269291_() { return new DamageSources(); }
}
