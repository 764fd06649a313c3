// Stand-in for Visual Workbench 8.0.1's crafting menu.
package fuzs.visualworkbench.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;

public class ModCraftingMenu {
    private final ContainerLevelAccess access;

    public ModCraftingMenu(ContainerLevelAccess access) { this.access = access; }

    public void m_6199_(Container container) {
        access.m_39292_((level, pos) -> { });
    }
}
