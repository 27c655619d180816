/*
 * Checks that starting the mod registers a dailies:tribute entry, the tribute claim stat and the
 * open-tribute key binding and logs its start. It also checks that the JSON5 config file is
 * written with comments, re-read on /reload, keeps defaults for missing keys and falls back to
 * defaults when unreadable. After each test the file is deleted and the config reloaded, so the
 * next test reads default values again.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.registry.StatsRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

class StartAndConfigTest {
    /**
     * Resolved once from the config's own path; the first test pins it to
     * config/addons/dailies.json5.
     */
    private static final Path FILE = Path.of(DailiesConfig.getFile());

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        // An operator joins before /reload, the same order every reload in this class follows.
        op(join());
        run("/reload");
    }

    @Test
    void startRegistersEverythingAndLogs() throws Exception {
        assertNotNull(HOST);
        assertTrue(class_7923.field_41187.method_17966(new class_2960("dailies", "tribute")).isPresent());
        assertTrue(class_7923.field_41183.method_10221(StatsRegistry.DAILY_TRIBUTE_CLAIMS) != null);
        assertTrue(class_304.ALL.stream().anyMatch(k -> k.getTranslationKey().equals("key.dailies.open_tribute")));
        assertTrue(Files.readString(Path.of("latest.log")).contains("[Dailies] Initialized successfully!"));
        assertEquals(FILE, Path.of("config", "addons", "dailies.json5"));

        class_3222 player = join();
        assertEquals(1, PlayerDailyData.getLoginStreak(player), "the join hook ran");
        as(player, "/dailies info");
        assertTrue(player.messages.contains("§6§l── Daily Info ──"), "the command is registered");
    }

    @Test
    void configFileIsWrittenWithCommentsAndEditsTakeEffectOnReload() throws Exception {
        String written = Files.readString(FILE);
        // The exact text pins the layout: a two-space indent, the comment line with its default,
        // then the key on the next line.
        assertTrue(written.contains("  // Number of task dailies offered per day. Default: 3\n  \"dailyTaskCount\": 3,"));
        assertTrue(written.contains("\"taskLevelScaleFactor\": 0.05"));

        // A plain text replace edits one value while keeping the comments around it.
        Files.writeString(FILE, written.replace("\"dailyTaskCount\": 3", "\"dailyTaskCount\": 1"));
        op(join());
        run("/reload");
        assertEquals(1, DailiesConfig.INSTANCE.dailyTaskCount);
        assertEquals(1, PlayerDailyData.getTodaysTasks(join()).size(), "the next roll uses the edited count");
    }

    @Test
    void missingKeysKeepDefaultsAndABrokenFileFallsBackToDefaults() throws Exception {
        Files.writeString(FILE, "{\n  // only one key\n  dailyBossCount: 1\n}\n");
        op(join());
        run("/reload");
        assertEquals(1, DailiesConfig.INSTANCE.dailyBossCount);
        assertEquals(3, DailiesConfig.INSTANCE.dailyTaskCount);

        // After the partial file set dailyBossCount to 1, an unparsable file gives 3 again, so a
        // failed read resets to defaults rather than keeping the last loaded values.
        Files.writeString(FILE, "{ \"dailyBossCount\": [ }");
        run("/reload");
        assertEquals(3, DailiesConfig.INSTANCE.dailyBossCount);
        assertTrue(Files.readString(Path.of("latest.log")).contains("Could not read"));
    }
}
