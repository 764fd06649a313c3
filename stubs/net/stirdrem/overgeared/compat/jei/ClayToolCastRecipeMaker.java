// Stand-in for Overgeared's clay tool-cast recipe maker.
package net.stirdrem.overgeared.compat.jei;

import java.util.List;

import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;

public final class ClayToolCastRecipeMaker {
    public static List<CraftingRecipe> createRecipes(RecipeManager manager) {
        return manager.recipes.stream().filter(r -> r.m_6423_().toString().startsWith("overgeared:clay_tool_cast/")).toList();
    }
}
