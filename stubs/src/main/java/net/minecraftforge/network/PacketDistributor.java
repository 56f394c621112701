// Stand-in for Forge: a player and its trackers.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class PacketDistributor {
    /**
     * Only this distributor exists here; Forge offers several targets.
     */
    public static final PacketDistributor TRACKING_ENTITY_AND_SELF = new PacketDistributor();

    public PacketTarget with(Supplier<Entity> entity) { return new PacketTarget(entity.get()); }

    public record PacketTarget(Entity entity) {
        /** True when it reaches the player of the client that runs here, Minecraft.m_91087_(). */
        public boolean reachesClient() {
            int here = Minecraft.m_91087_().f_91074_.id;
            return entity.id == here
                    || entity.m_20194_().m_6846_().players.stream().anyMatch(p -> p.id == here && p.tracking.contains(entity));
        }
    }
}
