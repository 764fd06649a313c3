// Stand-in for Minecraft's ItemStack, with a maximum durability per stack as Forge gives.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, 0);
    private final Item item;
    private final int maxDamage;
    private int damage;

    public ItemStack(Item item, int maxDamage, int damage) { this.item = item; this.maxDamage = maxDamage; this.damage = damage; }

    /**
     * Only a null item is empty here; Minecraft also counts air or a zero count as empty.
     */
    public boolean m_41619_() { return item == null; }
    public Item m_41720_() { return item; }
    public int m_41776_() { return maxDamage; }
    public int m_41773_() { return damage; }
    public void m_41721_(int damage) { this.damage = damage; }
    public ItemStack m_41777_() { return new ItemStack(item, maxDamage, damage); }
}
