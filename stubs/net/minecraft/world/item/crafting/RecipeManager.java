// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

public class RecipeManager {
    /**
     * A public list in this stub, unlike Minecraft, which keeps recipes privately, keyed by type.
     */
    public final List<CraftingRecipe> recipes = new ArrayList<>();
}
