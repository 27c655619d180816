/*
 * Loads each class in CONFIGS from a JSON5 file and stores the result in that class's
 * @SlimesConfig field. init walks CONFIGS and asks each class for its path through a static
 * getFile method. It then hands that path to load, which parses the file, or writes the defaults
 * through write when the file is absent and returns them. initDatapack can tie init to every
 * data-pack reload, so each reload swaps in new instances. Read and parse failures are logged and
 * yield the defaults; reflection failures are logged and leave that class's field as it was.
 */
package net.elrano.dailies.config;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.elrano.dailies.Dailies;
import net.elrano.slimesapi.config.Comment;
import net.elrano.slimesapi.config.SlimesConfig;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

/**
 * Loads each config class from its JSON5 file into the static field marked @SlimesConfig. A missing
 * file is written with the defaults, each field under its @Comment; keys a file lacks keep their
 * defaults.
 */
public final class ConfigLoader {

    /**
     * Lenient mode lets the // comment lines that write emits, and other JSON5-style input, parse
     * without error; the same instance also serialises each field value in write.
     */
    private static final Gson GSON = new GsonBuilder().setLenient().create();
    private static final List<Class<?>> CONFIGS = List.of(DailiesConfig.class);

    private ConfigLoader() {}

    /** The path of a file in a sub-folder of the game's config directory. */
    public static String getNestedFile(String name, String folder) {
        // The path is relative to the working directory: name "dailies.json5" with folder
        // "dailies" gives config/dailies/dailies.json5, joined with the platform's separator.
        return Path.of("config", folder, name).toString();
    }

    public static void init() {
        for (Class<?> type : CONFIGS) {
            try {
                // getFields sees only public fields, inherited ones included; the first annotated
                // field found receives the loaded instance.
                Field target = Arrays.stream(type.getFields())
                        .filter(f -> f.isAnnotationPresent(SlimesConfig.class)).findFirst().orElseThrow();
                // getFile is invoked with a null receiver, so it has to be static.
                Path file = Path.of((String) type.getMethod("getFile").invoke(null));
                // Setting with a null target writes the static field, so each run of init replaces
                // the previous instance rather than mutating it; code holding the old reference
                // keeps seeing old values.
                target.set(null, load(type, file));
            } catch (ReflectiveOperationException e) {
                Dailies.LOGGER.error("[{}] Could not load config {}", Dailies.MOD_NAME, type.getSimpleName(), e);
            }
        }
    }

    /** With true, the configs are loaded again each time the server reloads its data packs. */
    public static void initDatapack(boolean reloadWithDatapacks) {
        if (!reloadWithDatapacks) return;
        // Each call with true registers one more listener, and the listener ignores the success
        // flag, so configs reload after every reload attempt.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> init());
    }

    private static <T> T load(Class<T> type, Path file) throws ReflectiveOperationException {
        // One fresh instance from the no-argument constructor serves every fallback path below.
        T defaults = type.getDeclaredConstructor().newInstance();
        // A missing file is replaced by a commented template of the defaults. The defaults are
        // returned even when writing fails, because write only logs IO errors.
        if (!Files.exists(file)) {
            write(defaults, file);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            T loaded = GSON.fromJson(reader, type);
            // fromJson gives null for an empty file, which then falls back to the defaults.
            return loaded != null ? loaded : defaults;
        } catch (IOException | JsonParseException e) {
            Dailies.LOGGER.error("[{}] Could not read {}, using the defaults", Dailies.MOD_NAME, file, e);
            return defaults;
        }
    }

    private static void write(Object config, Path file) throws IllegalAccessException {
        // Only public instance fields are written, in the order reflection returns them.
        List<Field> fields = Arrays.stream(config.getClass().getFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers())).toList();
        StringBuilder out = new StringBuilder("{\n");
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Comment comment = field.getAnnotation(Comment.class);
            if (comment != null) out.append("  // ").append(comment.value()).append('\n');
            // Each value goes through Gson, so strings come out quoted and escaped, and lists or
            // nested objects are written as compact JSON on one line.
            out.append("  \"").append(field.getName()).append("\": ").append(GSON.toJson(field.get(config)));
            // A comma and a blank line follow every field but the last; with no public instance
            // fields the file is just the two braces.
            out.append(i < fields.size() - 1 ? ",\n\n" : "\n");
        }
        try {
            // Creates the config sub-folder on first run so the write that follows has a directory
            // to go into.
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.append("}\n"));
        } catch (IOException e) {
            Dailies.LOGGER.error("[{}] Could not write {}", Dailies.MOD_NAME, file, e);
        }
    }
}
