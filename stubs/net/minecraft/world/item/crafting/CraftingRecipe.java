// Stand-in for Minecraft's CraftingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe {
    NonNullList<Ingredient> m_7527_();
    ItemStack m_8043_(RegistryAccess access);
    ResourceLocation m_6423_();
}
