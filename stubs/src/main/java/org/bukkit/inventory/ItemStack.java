// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * serialize and deserialize give the map form that drops.yml stores.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /**
     * A copy to edit and hand back through setItemMeta; null for AIR.
     */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new Meta() : meta.clone();
    }

    /**
     * This always returns true and stores a copy. Bukkit returns false when the meta does not suit
     * the item's material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /**
     * Same type and meta; the amount is not compared.
     */
    public boolean isSimilar(ItemStack stack) {
        // The class does not override equals, so two stacks with the same contents are still
        // unequal, unlike Bukkit's ItemStack.
        return stack != null && type == stack.type && Objects.equals(getItemMeta(), stack.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack clone = (ItemStack) super.clone();
            clone.meta = meta == null ? null : meta.clone();
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Bukkit adds a data version, leaves out an amount of 1 and nests the whole meta under a meta
     * key. This version always writes the amount, writes the name and lore as flat keys and drops
     * the item flags. deserialize reads back only this flat shape.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        result.put("amount", amount);
        if (meta != null && meta.getDisplayName() != null) {
            result.put("name", meta.getDisplayName());
        }
        if (meta != null && !meta.getLore().isEmpty()) {
            result.put("lore", meta.getLore());
        }
        return result;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")), ((Number) args.getOrDefault("amount", 1)).intValue());
        if (args.containsKey("name") || args.containsKey("lore")) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((String) args.get("name"));
            List<String> lore = new ArrayList<>();
            if (args.get("lore") instanceof List<?> lines) {
                lines.forEach(line -> lore.add(String.valueOf(line)));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore = List.of();
        private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            this.displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? List.of() : List.copyOf(lore);
        }

        @Override
        public void addItemFlags(ItemFlag... itemFlags) {
            flags.addAll(List.of(itemFlags));
        }

        @Override
        public Meta clone() {
            try {
                Meta clone = (Meta) super.clone();
                clone.flags = EnumSet.copyOf(flags);
                return clone;
            } catch (CloneNotSupportedException exception) {
                throw new IllegalStateException(exception);
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Meta meta && Objects.equals(displayName, meta.displayName)
                    && lore.equals(meta.lore) && flags.equals(meta.flags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore, flags);
        }
    }
}
