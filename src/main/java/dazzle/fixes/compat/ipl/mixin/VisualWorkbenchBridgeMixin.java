/*
 * Empty mixin on the ModCraftingMenu class, adding no members; remapping is off and priority is
 * 2000.
 */
package dazzle.fixes.compat.ipl.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "fuzs.visualworkbench.world.inventory.ModCraftingMenu",
        remap = false, priority = 2000)
public abstract class VisualWorkbenchBridgeMixin { }
