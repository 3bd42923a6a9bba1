// Stand-in host launcher: loads the mod as Forge does and starts a single-player world.
package host;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.Polarice3.Goety.Goety;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Launcher {
    /** What each creative tab received when it was built. */
    public static final Map<ResourceLocation, List<Item>> TABS = new LinkedHashMap<>();
    private static boolean loaded;

    /** Builds the @Mod class, registers the subscribers and fires the mod bus's start-up events; once per JVM. */
    public static synchronized void loadMod() throws ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        // The game's and Goety's entries are registered before any mod loads.
        for (Class<?> registrations : List.of(Items.class, Blocks.class, Enchantments.class, Goety.class)) {
            Class.forName(registrations.getName(), true, registrations.getClassLoader());
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The whole classpath is scanned for @Mod classes, whereas Forge finds mods from each
        // mod's own files.
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            for (Class<?> mod : scan.getClassesWithAnnotation(Mod.class).loadClasses()) {
                mod.getConstructor().newInstance();
            }
            // This host is a client with its own server, so subscribers of either side are registered.
            for (Class<?> subscriber : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class).loadClasses()) {
                Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
                (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        // Forge posts RegisterEvent once per registry; this host posts it once.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLClientSetupEvent());
        // Only these two creative tabs are built, while the game fires the event for every tab.
        for (ResourceLocation tab : List.of(CreativeModeTabs.f_256869_, CreativeModeTabs.f_256797_)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.getEntries());
        }
    }

    /** Starts a world over the given world files (empty for a new one); one player logs in, the client's own. */
    public static ServerPlayer startWorld(Map<String, CompoundTag> worldFiles) throws ReflectiveOperationException {
        loadMod();
        MinecraftServer server = new MinecraftServer(worldFiles);
        // Only this advancement exists here; the game loads all advancements from data packs.
        server.m_129889_().add(new ResourceLocation(Goety.CRAFT_DARK_WAND));
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Player");
        Minecraft.m_91087_().f_91074_ = player;
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        loadMod();
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.MENU_TYPES)) {
            System.out.println("registered " + registry.getKeys().stream().filter(id -> id.m_135827_().equals("noarmor")).toList());
        }
        System.out.println("network channels " + NetworkRegistry.CHANNELS.keySet());
        TABS.forEach((tab, items) -> System.out.println("creative tab " + tab + " received "
                + items.stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        ServerPlayer player = startWorld(new HashMap<>());
        // Ticks run back to back on this thread, not at the server's twenty per second.
        for (int tick = 0; tick < 100; tick++) player.f_8924_.tick();
        System.out.println(player.m_7755_().getString() + " logged in and played 100 ticks; inventory "
                + player.m_150109_().f_35974_.stream().filter(stack -> !stack.m_41619_()).map(stack -> stack.m_41786_().getString()).toList()
                + ", effects " + player.getActiveEffects().stream().map(effect -> ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_())).toList());
    }
}
