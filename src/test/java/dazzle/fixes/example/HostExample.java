/*
 * Lets the mod's code run outside the game. startMod installs a mod list and constructs the mod,
 * and that start is what writes and reads the config file, so it must come before any other job.
 * Repair runs the recipe stub first and then hands its result to the mixin handler. Two cast
 * recipes go through the EMI plugin and come back as text. The mixin plugin is run over the
 * compiled menu class bytes. main runs each job once and prints the results.
 */
package dazzle.fixes.example;

import dazzle.fixes.DazzleFixes;
import dazzle.fixes.client.OvergearedEmiPlugin;
import dazzle.fixes.compat.ipl.ProductionCompatPlugin;
import dazzle.fixes.mixin.RepairItemRecipeMixin;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Plays Forge, Mixin and EMI for the mod's four jobs. */
public final class HostExample {
    /**
     * Versions matter: the menu adapter is exercised with visualworkbench 8.0.1, and JobsTest
     * shows that 8.0.2 makes it skip.
     */
    public static final List<ModInfo> MODS = List.of(new ModInfo("overgeared", "2.0.0"),
            new ModInfo("itemproductionlib", "1.0.2b"), new ModInfo("visualworkbench", "8.0.1"));
    public static final Item SWORD = new Item(new ResourceLocation("minecraft", "iron_sword"), 250);
    /**
     * The second stack's own maximum of 400 differs from the item's 250. That difference is what
     * separates the vanilla damage of 208 from the per-stack 58.
     */
    public static final ItemStack[] DAMAGED = {new ItemStack(SWORD, 250, 150), new ItemStack(SWORD, 400, 320)};
    public static final String MENU = "fuzs.visualworkbench.world.inventory.ModCraftingMenu";

    public static void main(String[] args) throws Exception {
        startMod(MODS);
        System.out.println("config/dazzle-fixes-common.toml: repairDurability=" + DazzleFixes.REPAIR_DURABILITY.get()
                + ", castRecipePreviews=" + DazzleFixes.CAST_RECIPE_PREVIEWS.get());
        int[] damage = craftRepair(DAMAGED);
        System.out.println("repair: vanilla damage " + damage[0] + ", final " + damage[1]);
        previewCasts(castRecipes()).forEach(recipe -> System.out.println(describe(recipe)));
        adaptMenu(new ProductionCompatPlugin());
    }

    public static void startMod(List<ModInfo> mods) {
        // A null list is passed through as is, so lookups then find no loading mod list at all.
        FMLLoader.setLoadingModList(mods == null ? null : new LoadingModList(mods));
        new DazzleFixes();
    }

    /** Vanilla crafting, then the mixin at its RETURN: {vanilla, final} damage. */
    public static int[] craftRepair(ItemStack... stacks) throws Exception {
        // Every entry must be non-null, since the recipe checks each slot for emptiness.
        var grid = new CraftingContainer() {
            @Override public int m_6643_() { return stacks.length; }
            @Override public ItemStack m_8020_(int slot) { return stacks[slot]; }
        };
        ItemStack vanilla = new RepairItemRecipe().m_5874_(grid, RegistryAccess.f_243945_);
        // Read before the handler runs, because cir hands the handler this same stack object.
        int vanillaDamage = vanilla.m_41773_();
        // Cancellable is true because Mixin throws if setReturnValue is called on a callback that
        // is not cancellable.
        var cir = new CallbackInfoReturnable<>("m_5874_", true, vanilla);
        // The handler is not public, hence getDeclaredMethod and setAccessible.
        var handler = RepairItemRecipeMixin.class.getDeclaredMethod("dazzle$repairEachStackDurability",
                CraftingContainer.class, RegistryAccess.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // An empty anonymous subclass supplies the instance the handler is called on.
        handler.invoke(new RepairItemRecipeMixin() { }, grid, RegistryAccess.f_243945_, cir);
        // The second value is what the handler left as the return value, or the vanilla stack if
        // it set none.
        return new int[] {vanillaDamage, cir.getReturnValue().m_41773_()};
    }

    public static RecipeManager castRecipes() {
        var manager = new RecipeManager();
        // The recipe makers pick recipes by id prefix, overgeared:clay_tool_cast/ or
        // overgeared:nether_tool_cast/, so these ids must keep that form.
        manager.recipes.add(cast("clay", "clay_ball", stack("clay_sword_cast")));
        manager.recipes.add(cast("nether", "nether_brick", stack("nether_sword_cast")));
        return manager;
    }

    private static ShapedRecipe cast(String kind, String around, ItemStack result) {
        var side = new Ingredient(stack(around));
        // Row-major 3x3 grid: the wooden sword sits at the centre, index 4, and the surrounding
        // item fills the other eight slots.
        var slots = List.of(side, side, side, side, new Ingredient(stack("wooden_sword")), side, side, side, side);
        return new ShapedRecipe(new ResourceLocation("overgeared", kind + "_tool_cast/sword"), new NonNullList<>(slots), result);
    }

    /**
     * Plain items with maximum and damage 0, told apart only by their minecraft path.
     */
    private static ItemStack stack(String path) { return new ItemStack(new Item(new ResourceLocation("minecraft", path), 0), 0, 0); }

    public static List<EmiRecipe> previewCasts(RecipeManager manager) {
        List<EmiRecipe> added = new ArrayList<>();
        // The registry only collects what the plugin adds, in order.
        new OvergearedEmiPlugin().register(new EmiRegistry() {
            @Override public RecipeManager getRecipeManager() { return manager; }
            @Override public void addRecipe(EmiRecipe recipe) { added.add(recipe); }
        });
        return added;
    }

    public static String describe(EmiRecipe recipe) {
        // Each input becomes the list of its stack paths, which gives the [[clay_ball], ...] form
        // asserted in JobsTest.
        return recipe.getId() + ": " + recipe.getInputs().stream().map(input -> input.getEmiStacks().stream()
                .map(HostExample::describe).toList()).toList() + " -> " + describe(recipe.getOutputs().get(0));
    }

    private static String describe(EmiStack stack) {
        String path = stack.getItemStack().m_41720_().id().m_135815_();
        // A remainder is appended after "+", recursively, as in wooden_sword+wooden_sword.
        return stack.getRemainder() == null ? path : path + "+" + describe(stack.getRemainder());
    }

    /** Mixin: the menu class after the plugin, or null if skipped. */
    public static ClassNode adaptMenu(ProductionCompatPlugin plugin) throws Exception {
        String mixin = "dazzle.fixes.compat.ipl.mixin.VisualWorkbenchBridgeMixin";
        // onLoad runs on every call, so the plugin sees the mod list from the latest startMod.
        plugin.onLoad("dazzle.fixes.compat.ipl.mixin");
        if (!plugin.shouldApplyMixin(MENU, mixin)) return null;
        var node = new ClassNode();
        // Reads the compiled menu class from the classpath, turning the dots of its name into the
        // slashes of a resource path.
        try (var in = HostExample.class.getResourceAsStream("/" + MENU.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, 0);
        }
        // preApply edits node in place, so the same node is returned afterwards.
        plugin.preApply(MENU, node, mixin, null);
        return node;
    }
}
