// Stand-in for Minecraft's RepairItemRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public class RepairItemRecipe {
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        List<ItemStack> stacks = IntStream.range(0, grid.m_6643_()).mapToObj(grid::m_8020_).filter(stack -> !stack.m_41619_()).toList();
        // Unlike vanilla, stack counts, repairability and curse enchantments are ignored here.
        if (stacks.size() != 2 || stacks.get(0).m_41720_() != stacks.get(1).m_41720_()) return ItemStack.EMPTY;
        int max = stacks.get(0).m_41720_().maxDamage();
        ItemStack result = new ItemStack(stacks.get(0).m_41720_(), max, 0);
        // Both stacks' remaining durability, counted against the item's default maximum, plus 5%.
        result.m_41721_(Math.max(0, stacks.get(0).m_41773_() + stacks.get(1).m_41773_() - max - max * 5 / 100));
        return result;
    }
}
