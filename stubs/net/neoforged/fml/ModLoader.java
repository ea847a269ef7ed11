// Loader stand-in: builds the mods on a client.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.pipeline.RegisterPipelineModifiersEvent;

public final class ModLoader {
    // The display names from each mod's assets/MODID/lang/en_us.json.
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    // Builds the given classes that run on the client with one mod bus, then posts the registrations.
    public static IEventBus loadClient(Class<?>... modClasses) throws IOException, ReflectiveOperationException {
        List<String> modIds = new ArrayList<>();
        // Each [[mods]] table's modId; the dependency tables name other mods.
        Matcher declared = Pattern.compile("\\[\\[mods]][^\\[]*?\\smodId\\s*=\\s*\"([^\"]+)\"").matcher(read("/META-INF/neoforge.mods.toml"));
        while (declared.find()) {
            modIds.add(declared.group(1));
        }
        for (String modId : modIds) {
            Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(read("/assets/" + modId + "/lang/en_us.json"));
            while (entry.find()) {
                LANGUAGE.put(entry.group(1), entry.group(2));
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!modIds.contains(mod.value())) {
                throw new IllegalStateException("No mod " + mod.value() + " is declared");
            }
            if (List.of(mod.dist()).contains(Dist.CLIENT)) {
                // Only a constructor that takes just the bus is used, and every mod gets this one
                // shared bus. The game's loader gives each mod its own bus and also accepts
                // constructors that take the mod's container or dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterRenderPipelinesEvent());
        modBus.post(new RegisterPipelineModifiersEvent());
        return modBus;
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = ModLoader.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
