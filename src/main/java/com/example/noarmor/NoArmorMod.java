/*
 * Wires the mod into Forge at load time: the constructor attaches the deferred registers for
 * effects, items, recipes and menu types to the mod event bus, sets up networking, and adds the
 * creative-tab and client-setup listeners there, while six handler instances go on the game-wide
 * Forge bus. On the client, setup later binds the spreader menu type to its screen, and tab
 * building places four items into two creative tabs.
 */
package com.example.noarmor;

import com.example.noarmor.client.EnchantmentSpreaderScreen;
import com.example.noarmor.client.ModMenuTypes;
import com.example.noarmor.effect.ModEffects;
import com.example.noarmor.event.CuriosEventHandler;
import com.example.noarmor.event.EnchantmentSpreaderHandler;
import com.example.noarmor.event.ModEvents;
import com.example.noarmor.event.SubstituteDollHandler;
import com.example.noarmor.event.WorldEvents;
import com.example.noarmor.item.ModItems;
import com.example.noarmor.item.PlayerRaidManager;
import com.example.noarmor.network.NetworkHandler;
import com.example.noarmor.recipe.ModRecipes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("noarmor")
public class NoArmorMod {

    public NoArmorMod() {
        // Registers are attached to this mod bus during construction, before the registration
        // events fire, so that lookups such as SPREADER_MENU.get() resolve later.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEffects.EFFECTS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModRecipes.RECIPES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        NetworkHandler.init();

        modEventBus.register(ModCreativeTabHandler.class);
        modEventBus.addListener(this::onClientSetup);

        // These handlers are passed as instances, so this registration picks up their non-static
        // @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(new ModEvents());
        MinecraftForge.EVENT_BUS.register(new CuriosEventHandler());
        MinecraftForge.EVENT_BUS.register(new SubstituteDollHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerRaidManager());
        MinecraftForge.EVENT_BUS.register(new WorldEvents());
        MinecraftForge.EVENT_BUS.register(new EnchantmentSpreaderHandler());
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the binding on the main client thread. The factory builds an
        // EnchantmentSpreaderScreen each time a spreader menu opens.
        event.enqueueWork(() ->
            MenuScreens.m_96206_(
                ModMenuTypes.SPREADER_MENU.get(),
                (container, playerInv, title) ->
                    new EnchantmentSpreaderScreen(container, playerInv, title)
            )
        );
    }

    /**
     * Tab-building events arrive on the mod bus, so the subscriber uses the MOD bus setting.
     */
    @Mod.EventBusSubscriber(modid = "noarmor", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModCreativeTabHandler {
        @SubscribeEvent
        public static void onCreativeModeTabBuild(BuildCreativeModeTabContentsEvent event) {
            // Tabs are matched by key identity. Each pair of items is added only while its own tab
            // is being built, so the two pairs end up in different tabs.
            if (event.getTabKey() == CreativeModeTabs.f_256869_) {
                event.m_246326_(ModItems.ALLSUMMON_HORN.get());
                event.m_246326_(ModItems.MASTER_OF_ORNAMENT.get());
            }
            if (event.getTabKey() == CreativeModeTabs.f_256797_) {
                event.m_246326_(ModItems.TOTEM_OF_OTHERDYING.get());
                event.m_246326_(ModItems.ENCHANTMENT_SPREADER.get());
            }
        }
    }
}
