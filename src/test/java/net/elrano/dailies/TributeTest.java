/*
 * Drives the Daily Tribute screen and its claim flow through the host's typed lines. It covers
 * opening by command or key, drawing into a recording graphics context to check texts, tooltips
 * and textures at chosen mouse points, and claiming once by button or chat. It also covers pushing
 * server changes to the client cache and the reward lookup by day and level.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.StatsRegistry;
import net.elrano.dailies.registry.TributeRewardRegistry;
import net.elrano.dailies.screen.TributeScreen;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3468;

class TributeTest {

    @AfterEach
    void restore() {
        // Escape closes any screen a test left open, and resetConfig undoes config edits such as
        // the scaling switch in the last test.
        run("key 256");
        resetConfig();
    }

    /** Draws the open screen with the mouse at (x, y), keeping the texts, the tooltip lines and the textures' sizes. */
    private static final class Drawn extends class_332 {
        /**
         * Filled by the overrides below while the constructor draws, so each Drawn is one snapshot
         * at one mouse position.
         */
        final List<String> texts = new ArrayList<>(), tooltip = new ArrayList<>(), textures = new ArrayList<>();

        Drawn(int x, int y) {
            super(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB), 1);
            // Renders whatever screen the client has open, with partial tick 0; the overrides
            // record calls instead of painting.
            HOST.client.field_1755.method_25394(this, x, y, 0);
        }

        @Override public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
            texts.add(text);
            return x;
        }

        @Override public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                                           int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
            // Only the drawn size is kept, as width x height, for example 256x290.
            textures.add(width + "x" + height);
        }

        @Override public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) {
            lines.forEach(line -> tooltip.add(line.getString()));
        }
    }

    private static TributeScreen screen() { return (TributeScreen) HOST.client.field_1755; }

    @Test
    void commandsAndKeyOpenTheScreenAndEscapeClosesIt() {
        class_3222 player = join(1, true);
        for (String line : new String[] {"/dailies", "/dailies tribute", "key 91"}) {
            as(player, line);
            // Each of the three ways opens the screen on the same state: a seven-day cycle, day 1,
            // unclaimed; Escape then closes it before the next way.
            assertEquals(7, screen().getScreenHandler().getCycle().size(), line);
            assertEquals(1, screen().getScreenHandler().getCurrentDay());
            assertFalse(screen().getScreenHandler().isClaimed());
            run("key 256");
            assertNull(HOST.client.field_1755);
        }
    }

    @Test
    void screenShowsTheCycleBossesTasksStreakAndTooltips() {
        class_3222 player = join(51, true);
        // Writing tribute_day and login_streak straight into the player's data sets the screen's
        // day to 3 and streak to 4 without waiting days.
        data(player).method_10569("tribute_day", 3);
        data(player).method_10569("login_streak", 4);
        setTasks(player, new DailyTask("kill", DailyTaskType.KILL_MOBS, 5, "minecraft:zombie", List.of()));
        // Two kills toward a 5-kill task come before /dailies, so the screen opens with progress
        // 2, which it shows against 18.
        as(player, "kill minecraft:zombie", "kill minecraft:zombie", "/dailies");

        Drawn drawn = new Drawn(0, 0);
        assertTrue(drawn.texts.containsAll(List.of("Daily Tribute", "Day 3 of 7 cycle", "Day 1", "Day 7", "§6★", "Ender Dragon",
                "§8lv.50", "§c✗ Todo", "Slayer", "2/18", "\uf950 4 day streak", "Claim Daily Tribute")), drawn.texts.toString());
        // With day 3 as today, 2 ticked days and 4 locked ones leave one slot for today, 7 in all.
        assertEquals(2, drawn.texts.stream().filter("§a✔"::equals).count(), "two past days");
        assertEquals(4, drawn.texts.stream().filter("§7🔒"::equals).count(), "four future days");
        assertTrue(drawn.tooltip.isEmpty());
        assertEquals(List.of("256x290"), drawn.textures, "the panel texture fills the panel");

        // At y 89 the points x 210, 282 and 318 hover a past day, today and a future day.
        assertTrue(new Drawn(210, 89).tooltip.containsAll(List.of("§6Daily Offering", "§a§lClaimed ✔")));
        assertTrue(new Drawn(282, 89).tooltip.contains("§eReady to claim!"));
        assertTrue(new Drawn(318, 89).tooltip.contains("§7Not yet available"));
        // The required level is read back from the player's boss rather than written as a number.
        int level = PlayerDailyData.getTodaysBosses(player).get(0).getRequiredLevel();
        assertTrue(new Drawn(320, 138).tooltip.contains("§8Required Level: §e" + level));
        // The task row's tooltip repeats the 2 of 18 and names the target from its id
        // minecraft:zombie.
        assertTrue(new Drawn(320, 224).tooltip.containsAll(List.of("§eProgress: §f2 §8/ §f18", "§8Target: §7Zombie")));

        // Passing null drops the received data, so the next draw shows Loading... and no cycle
        // header.
        screen().onDataReceived(null);
        Drawn loading = new Drawn(0, 0);
        assertTrue(loading.texts.contains("Loading..."));
        assertFalse(loading.texts.contains("Day 3 of 7 cycle"));
    }

    @Test
    void claimButtonGivesTheTributeOnceAndTurnsToAlreadyClaimed() {
        class_3222 player = join(1, true);
        as(player, "/dailies", "click 320 300");
        assertEquals(8, player.method_31548().count(class_1802.field_8229));
        assertEquals(4, player.method_31548().count(class_1802.field_8620));
        assertEquals("§6§lDaily Tribute Claimed! §r§7Day §e1§7 – §dDaily Offering", lastMessage(player));
        assertEquals(1, player.method_14248().method_15025(class_3468.field_15419.method_14956(StatsRegistry.DAILY_TRIBUTE_CLAIMS)));
        assertTrue(new Drawn(0, 0).texts.contains("§7Already Claimed"));

        as(player, "click 320 300");
        // Sends the claim packet directly, going around the button; because this call is outside
        // run, it is handled only when the next line drains the queues.
        DailiesNetworkHandler.sendClaimTribute();
        run("tick 1");
        assertEquals("§cYou have already claimed today's tribute.", lastMessage(player));
        assertEquals(8, player.method_31548().count(class_1802.field_8229));
    }

    @Test
    void claimFromChatIsRefusedTheSecondTime() {
        class_3222 player = join();
        as(player, "/dailies claim");
        assertEquals(8, player.method_31548().count(class_1802.field_8229));
        as(player, "/dailies claim");
        assertEquals("§cYou have already claimed today's tribute.", lastMessage(player));
        assertEquals(8, player.method_31548().count(class_1802.field_8229));
    }

    @Test
    void changesOnTheServerReachTheCacheAndTheOpenScreen() {
        class_3222 player = op(join(1, true));
        // With the screen open, an admin command changes the streak on the server; the new value
        // has to reach the client cache and the next draw.
        as(player, "/dailies", "/dailies admin setstreak " + player.method_5477().getString() + " 9");
        assertEquals(9, DailiesNetworkHandler.getClientCache().loginStreak());
        assertTrue(new Drawn(0, 0).texts.contains("\uf950 9 day streak"));
    }

    @Test
    void tributeRewardFollowsTheLevelBracketAndClampsTheDay() {
        // The first argument is the cycle day, clamped to 1..7, and the second the level: day 9
        // gives day 7, the grand reward, and day 0 gives day 1.
        assertEquals(7, TributeRewardRegistry.getReward(9, 1).getDay());
        assertTrue(TributeRewardRegistry.getReward(9, 1).isGrand());
        assertEquals(1, TributeRewardRegistry.getReward(0, 1).getDay());
        assertEquals("Adventurer's Pack", TributeRewardRegistry.getReward(2, 30).getTitle());
        assertEquals("Veteran's Pack", TributeRewardRegistry.getReward(2, 150).getTitle());
        // Changes the shared config; the resetConfig in the AfterEach method restores it for the
        // other tests.
        DailiesConfig.INSTANCE.scaleTributeRewardsByPlayerLevel = false;
        assertEquals("Wanderer's Pack", TributeRewardRegistry.getReward(2, 150).getTitle());
    }
}
