// Stand-in for Forge: loads the mod as Forge does.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Loader {
    /** The physical side that was loaded. */
    public static Dist dist;
    public static IEventBus modBus;
    public static BuildCreativeModeTabContentsEvent creativeTab;
    public static CommandDispatcher<CommandSourceStack> dispatcher;

    /** On the client side the client (Minecraft) must exist first: its player renderers are handed to the mod. */
    public static void load(Dist side) throws Exception {
        dist = side;
        modBus = new EventBus();
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        ClassLoader classLoader = Loader.class.getClassLoader();
        Class.forName(Items.class.getName(), true, classLoader); // the host's own items are registered first
        URL modsToml = classLoader.getResource("META-INF/mods.toml");
        String toml = new String(modsToml.openStream().readAllBytes());
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Matched as text, where Forge parses the TOML.
            if (mod != null && !toml.matches("(?s).*modId\\s*=\\s*\"" + mod.value() + "\".*")) {
                throw new IllegalStateException("META-INF/mods.toml names no mod " + mod.value());
            }
            if (mod != null) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's modid is not checked, unlike Forge, which registers it only for the
            // matching mod.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        // Only this tab's contents event is posted; Forge posts one for every tab.
        creativeTab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256839_);
        modBus.post(creativeTab);
        if (side == Dist.CLIENT) modBus.post(new EntityRenderersEvent.AddLayers(Minecraft.m_91087_().skins));
        dispatcher = new CommandDispatcher<>();
        // Commands are registered once at load; Forge posts this event whenever the server builds
        // its commands.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
