/*
 * Runs the mod's jobs through HostExample and checks what each one produces: the config file and
 * its two switches, repair durability, EMI cast previews, and the bytecode adapter for the
 * workbench menu. Before each test the mod is started again with MODS. A test that swaps the mod
 * list therefore needs no cleanup, but a config file left edited would carry over, because a start
 * only adds keys that are missing.
 */
package dazzle.fixes;

import static dazzle.fixes.example.HostExample.*;
import static org.junit.jupiter.api.Assertions.*;

import dazzle.fixes.compat.ipl.ProductionCompatPlugin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;

class JobsTest {
    @BeforeEach
    void start() {
        startMod(MODS);
    }

    @Test
    void configFileIsWrittenAndItsEditedValuesTurnTheFixesOff() throws Exception {
        Path file = Path.of("config", "dazzle-fixes-common.toml");
        // The delete only succeeds because start() has already written the file, and it makes the
        // next start write a fresh one with default values.
        Files.delete(file);
        startMod(MODS);
        String text = Files.readString(file);
        // (?s) lets .* span lines, so the text only has to contain the fixes table, a comment
        // starting #Correct, and both keys set to true.
        assertTrue(text.matches("(?s)\\s*\\[fixes]\\s+#Correct.*repairDurability = true.*castRecipePreviews = true\\s*"), text);
        // Every "true" is replaced, which turns both switches off for the restart below.
        Files.writeString(file, text.replace("true", "false"));
        startMod(MODS);
        // With the repair fix off, the final damage stays at the vanilla 208.
        assertArrayEquals(new int[] {208, 208}, craftRepair(DAMAGED));
        assertEquals(List.of(), previewCasts(castRecipes()));
        // Removing the edited file keeps its false values from reaching the tests that follow.
        Files.delete(file);
    }

    @Test
    void repairCountsEachStackAgainstItsOwnMaximumFromZeroUp() throws Exception {
        // Vanilla gives 150 + 320 − 250 − 12 = 208, where 12 is 5% of the item's 250. The expected
        // 58 is 250 − (100 + 80 + 12), with each stack's remaining durability taken against its
        // own maximum: 250 − 150 and 400 − 320.
        assertArrayEquals(new int[] {208, 58}, craftRepair(DAMAGED));
        // Damage 300 is above this stack's maximum of 250, so it counts as 0 remaining: 250 − (0 +
        // 80 + 12) = 158.
        assertEquals(158, craftRepair(new ItemStack(SWORD, 250, 300), DAMAGED[1])[1]);
    }

    @Test
    void castRecipesBecomeEmiRecipesThatGiveTheModelBack() {
        var recipes = previewCasts(castRecipes());
        // The centre input shows wooden_sword with itself as remainder, so the sword comes back
        // after crafting. The other eight inputs are clay_ball.
        assertEquals("dazzle_fixes:overgeared/clay_sword_cast/clay_tool_cast/sword: [" + "[clay_ball], ".repeat(4)
                + "[wooden_sword+wooden_sword]" + ", [clay_ball]".repeat(4) + "] -> clay_sword_cast", describe(recipes.get(0)));
        // There is one preview for each of the clay and nether cast recipes.
        assertEquals(2, recipes.size());
    }

    @Test
    void overgearedAbsentRegistersNothing() {
        // With no mods loaded, nothing is added even though both cast recipes exist.
        startMod(List.of());
        assertEquals(List.of(), previewCasts(castRecipes()));
    }

    @Test
    void adaptedMenuLoadsAndRunsWithItsNewSlotsChanged() throws Exception {
        // Flags 0 make ASM compute neither frames nor max sizes, so the class only loads if the
        // adapted node already carries valid ones.
        var writer = new ClassWriter(0);
        adaptMenu(new ProductionCompatPlugin()).accept(writer);
        byte[] bytes = writer.toByteArray();
        // A child loader defines the adapted bytes as a class of its own, distinct from the
        // unadapted one the parent serves. The null name is taken from the bytes.
        Class<?> menu = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() { return defineClass(null, bytes, 0, bytes.length); }
        }.define();
        int[] executed = {0};
        // Counts calls on the level access, so the assertion shows the menu's original access call
        // still runs exactly once.
        var access = (ContainerLevelAccess) action -> executed[0]++;
        // (Object) null passes a single null Container rather than a null argument array.
        menu.getMethod("m_6199_", Container.class).invoke(menu.getConstructor(ContainerLevelAccess.class).newInstance(access), (Object) null);
        assertEquals(1, executed[0]);
    }

    @Test
    void adapterBridgesLastAndSkipsOrRefusesUncheckedCases() throws Exception {
        var plugin = new ProductionCompatPlugin();
        var node = adaptMenu(plugin);
        int methods = node.methods.size();
        // A second apply on an already adapted node must add no further method.
        plugin.preApply(MENU, node, null, null);
        assertEquals(methods, node.methods.size());
        var body = node.methods.stream().filter(method -> method.name.equals("m_6199_")).findFirst().get().instructions;
        var exit = StreamSupport.stream(body.spliterator(), false).filter(insn -> insn.getOpcode() == Opcodes.RETURN).findFirst().get();
        // The first RETURN must be directly preceded by the call to slotsChanged.
        assertEquals("slotsChanged", ((MethodInsnNode) exit.getPrevious()).name);
        // Without slotsChanged and with a RETURN at the very start, the plugin must refuse rather
        // than patch.
        node.methods.removeIf(method -> method.name.equals("slotsChanged"));
        body.insert(new InsnNode(Opcodes.RETURN));
        assertThrows(IllegalStateException.class, () -> plugin.preApply(MENU, node, null, null));
        // With visualworkbench 8.0.2 the mixin is not applied, so adaptMenu gives null.
        startMod(List.of(new ModInfo("itemproductionlib", "1.0.2b"), new ModInfo("visualworkbench", "8.0.2")));
        assertNull(adaptMenu(new ProductionCompatPlugin()));
        // No loading mod list at all makes onLoad throw; the next start() restores MODS.
        startMod(null);
        assertThrows(IllegalStateException.class, () -> new ProductionCompatPlugin().onLoad(null));
    }
}
