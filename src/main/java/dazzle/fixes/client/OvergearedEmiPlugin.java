/*
 * Adds Overgeared tool-cast recipes to EMI as crafting displays. This runs only when the
 * cast-preview switch is on and the overgeared mod is loaded. Recipes come from the mod's two
 * recipe makers, both fed the registry's recipe manager. Each recipe's ingredients are converted
 * slot by slot, and the centre stacks are marked as given back after crafting. Recipes whose
 * output is empty are dropped, and the rest are registered under ids built in this mod's
 * namespace.
 */
package dazzle.fixes.client;

import dazzle.fixes.DazzleFixes;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.stirdrem.overgeared.compat.jei.ClayToolCastRecipeMaker;
import net.stirdrem.overgeared.compat.jei.NetherToolCastRecipeMaker;

@EmiEntrypoint
public final class OvergearedEmiPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        // Both checks return before the Overgeared recipe-maker classes are referenced, so those
        // classes are only reached when the mod is present.
        if (!DazzleFixes.CAST_RECIPE_PREVIEWS.get() || !ModList.get().isLoaded("overgeared")) return;

        List<CraftingRecipe> recipes = new ArrayList<>();
        recipes.addAll(ClayToolCastRecipeMaker.createRecipes(registry.getRecipeManager()));
        recipes.addAll(NetherToolCastRecipeMaker.createRecipes(registry.getRecipeManager()));

        for (CraftingRecipe recipe : recipes) {
            List<EmiIngredient> inputs = new ArrayList<>();
            // Slots are indexed row by row in a 3x3 grid, so index 4 is the centre.
            for (int slot = 0; slot < recipe.m_7527_().size(); slot++) {
                Ingredient ingredient = recipe.m_7527_().get(slot);
                if (slot == 4) {
                    // The centre slot holds the tool model, which is given back after crafting.
                    List<EmiStack> models = new ArrayList<>();
                    for (ItemStack stack : ingredient.m_43908_()) {
                        // The remainder is a copy of the same stack, so EMI shows that exact item
                        // coming back rather than being consumed.
                        models.add(EmiStack.of(stack).setRemainder(EmiStack.of(stack.m_41777_())));
                    }
                    inputs.add(EmiIngredient.of(models));
                } else {
                    inputs.add(EmiIngredient.of(ingredient));
                }
            }
            ItemStack output = recipe.m_8043_(RegistryAccess.f_243945_);
            // An empty output cannot be shown or named, so such recipes are not registered.
            if (output.m_41619_()) continue;
            // For an output with registry path x and a recipe id path y, the id becomes
            // dazzle_fixes:overgeared/x/y; the recipe path keeps different recipes for one output
            // apart.
            registry.addRecipe(new EmiCraftingRecipe(inputs, EmiStack.of(output),
                    new ResourceLocation(DazzleFixes.MOD_ID,
                            "overgeared/" + ForgeRegistries.ITEMS.getKey(output.m_41720_()).m_135815_()
                            + "/" + recipe.m_6423_().m_135815_())));
        }
    }
}
