/*
 * Adjusts the result of the vanilla repair recipe after its assembly method (m_5874_) returns.
 * When enabled, it acts only if the grid holds exactly two non-empty stacks of the same item. In
 * that case it recomputes the result's damage from each input's own figures rather than the
 * result's, then replaces the returned stack. Any other case leaves the vanilla result as it was.
 */
package dazzle.fixes.mixin;

import dazzle.fixes.DazzleFixes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RepairItemRecipe.class, remap = false)
public abstract class RepairItemRecipeMixin {
    @Inject(method = "m_5874_(Lnet/minecraft/world/inventory/CraftingContainer;Lnet/minecraft/core/RegistryAccess;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"), cancellable = true, remap = false, require = 1)
    private void dazzle$repairEachStackDurability(CraftingContainer grid, RegistryAccess access,
            CallbackInfoReturnable<ItemStack> cir) {
        if (!DazzleFixes.isRepairEnabled()) return;
        ItemStack result = cir.getReturnValue();
        // Nothing to adjust when the recipe produced no item.
        if (result == null || result.m_41619_()) return;
        ItemStack first = null;
        ItemStack second = null;
        for (int slot = 0; slot < grid.m_6643_(); slot++) {
            ItemStack stack = grid.m_8020_(slot);
            if (stack.m_41619_()) continue;
            if (first == null) {
                first = stack;
            } else if (second == null) {
                second = stack;
            } else {
                // A third non-empty stack means this is not a two-stack repair, so the vanilla
                // result stands.
                return;
            }
        }
        if (first == null || second == null || first.m_41720_() != second.m_41720_()) return;

        // Recompute from each input's own remaining durability, plus a 5% bonus, capped at the result's maximum.
        int max = result.m_41776_();
        // A zero or negative maximum means the result cannot take damage, so it is left alone.
        if (max <= 0) return;
        // Long arithmetic avoids int overflow, and the floor at 0 keeps an over-damaged input from
        // lowering the total.
        long remainingFirst = Math.max(0, first.m_41776_() - (long) first.m_41773_());
        long remainingSecond = Math.max(0, second.m_41776_() - (long) second.m_41773_());
        // With max 250, first 250 minus 200 gives 50, and second 100 minus 40 gives 60. 250/20 is
        // 12 in integer division, so repaired is min(250, 122) = 122 and the damage set is 128.
        long repaired = Math.min(max, remainingFirst + remainingSecond + max / 20);
        // Because repaired lies between 0 and max, the damage written stays within 0 to max.
        result.m_41721_(max - (int) repaired);
        cir.setReturnValue(result);
    }
}
