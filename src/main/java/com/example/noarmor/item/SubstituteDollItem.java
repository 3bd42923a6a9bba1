/*
 * Item type built with epic rarity plus two further property settings; it overrides no behavior of
 * its own.
 */
package com.example.noarmor.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SubstituteDollItem extends Item {

    public SubstituteDollItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }
}
