package com.example.noarmor.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * Opened by a sneak-left-click in air with a summon horn; it holds the horn and takes its name as
 * title.
 */
public class SummonHornScreen extends Screen {
    /**
     * Stored as the caller's own reference; the constructor makes no copy of the stack.
     */
    private final ItemStack horn;

    public SummonHornScreen(ItemStack horn) {
        super(horn.m_41786_());
        this.horn = horn;
    }
}
