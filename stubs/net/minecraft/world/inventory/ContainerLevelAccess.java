// Stand-in for Minecraft's ContainerLevelAccess.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

public interface ContainerLevelAccess {
    void m_39292_(BiConsumer<Object, Object> action);
}
