// Example host: plays Minecraft's and Fabric Loader's part for the mod. It calls the entrypoints named
// in fabric.mod.json, starts the stand-in server and its one client, and turns typed lines into the
// game's events, printing what the players are shown and the mod's log.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import net.elrano.dailies.event.DailyTaskEventHandler;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    static final String USAGE = "Lines: join NAME | leave NAME | op NAME | as NAME | /COMMAND | console /COMMAND | tick N"
            + " | kill ENTITY_ID | break BLOCK_ID | move X Y Z | portal X Y Z | respawn | craft ITEM_ID N | fish N | breed | trade | enchant | brew"
            + " | xp N | inv | stats | key CODE | click X Y | screen FILE [X Y]";

    public final class_310 client;
    public final MinecraftServer server;
    private final Consumer<String> out;
    private class_3222 current;
    private class_437 shownScreen;

    /** Starts the mod as the game does: main entrypoints, client entrypoints, then the client and the server. */
    public ExampleHost(Consumer<String> out) throws ReflectiveOperationException {
        this.out = out;
        JsonObject entrypoints;
        try (var reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Each entry is taken as a plain class name and built with its no-argument constructor;
        // Fabric Loader also accepts object entries with an adapter and Class::member references,
        // which getAsString or Class.forName here would reject.
        for (JsonElement name : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        client = new class_310();
        server = new MinecraftServer();
        server.out = out;
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(System.out::println);
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line.trim());
    }

    /** Carries out one typed line, then lets the server and the client run what it queued. */
    public void run(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split("\\s+");
        try {
            if (!dispatch(words, line)) out.accept(USAGE);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            out.accept(USAGE);
        } catch (Exception e) {
            out.accept("Error: " + e);
        }
        while (server.runTasks() | client.runTasks()) { }
        if (client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            out.accept(shownScreen == null ? "[client] screen closed" : "[client] screen open: " + shownScreen.getTitle().getString());
        }
    }

    private boolean dispatch(String[] w, String line) throws Exception {
        if (line.startsWith("/")) {
            if (current == null) out.accept("No player: join one first");
            else server.getCommandManager().execute(current.getCommandSource(), line.substring(1));
            return true;
        }
        if (w[0].equals("console") && w.length > 1 && w[1].startsWith("/")) {
            server.getCommandManager().execute(server.getCommandSource(), line.substring(line.indexOf('/') + 1));
            return true;
        }
        switch (w[0]) {
            case "join" -> {
                current = server.method_3760().connect(w[1], client.field_1724 == null ? client : null);
                out.accept(w[1] + " joined the game" + (current.client != null ? " (on the client)" : ""));
            }
            case "leave" -> {
                class_3222 player = player(w[1]);
                if (player != null) {
                    server.method_3760().disconnect(player);
                    if (player == current) current = null;
                    out.accept(w[1] + " left the game");
                }
            }
            case "op" -> {
                server.method_3760().addToOperators(w[1]);
                out.accept("Made " + w[1] + " a server operator");
            }
            case "as" -> current = player(w[1]) != null ? player(w[1]) : current;
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    server.tick();
                    client.tick();
                }
            }
            case "key" -> {
                client.keyPressed(Integer.parseInt(w[1]));
                client.tick();
            }
            case "click" -> client.mouseClicked(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            case "screen" -> {
                client.writeScreenshot(new File(w[1]), w.length > 3 ? Integer.parseInt(w[2]) : -1, w.length > 3 ? Integer.parseInt(w[3]) : -1);
                out.accept("Wrote " + w[1]);
            }
            default -> {
                if (current == null) {
                    out.accept("No player: join one first");
                    return true;
                }
                return playerAction(w);
            }
        }
        return true;
    }

    private boolean playerAction(String[] w) {
        switch (w[0]) {
            case "kill" -> {
                class_1297 entity = class_7923.field_41177.method_17966(new class_2960(w[1])).map(t -> t.create()).orElse(null);
                if (entity instanceof class_1309 living)
                    ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(server.getOverworld(), current, living);
                else out.accept("Unknown or non-living entity: " + w[1]);
            }
            case "break" -> {
                class_2248 block = class_7923.field_41175.method_17966(new class_2960(w[1])).orElse(null);
                if (block != null)
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(server.getOverworld(), current, current.method_24515(), block.getDefaultState(), null);
                else out.accept("Unknown block: " + w[1]);
            }
            case "move" -> current.setPosition(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            case "portal" -> {
                current.setPosition(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(current, server.getOverworld(), new class_3218());
            }
            case "respawn" -> {
                current.setPosition(0, 64, 0);
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(current, current, false);
            }
            case "craft" -> DailyTaskEventHandler.onCraft(current, new class_2960(w[1]).toString(), Integer.parseInt(w[2]));
            case "fish" -> DailyTaskEventHandler.onFish(current, Integer.parseInt(w[1]));
            case "breed" -> DailyTaskEventHandler.onBreedAnimal(current);
            case "trade" -> DailyTaskEventHandler.onVillagerTrade(current);
            case "enchant" -> DailyTaskEventHandler.onEnchant(current);
            case "brew" -> DailyTaskEventHandler.onBrew(current);
            case "xp" -> {
                PlayerLevelData.addXP(current, Integer.parseInt(w[1]));
                out.accept(name() + " is now level " + PlayerLevelData.getLevel(current));
            }
            case "inv" -> out.accept(name() + "'s inventory: " + current.method_31548().stacks);
            case "stats" -> current.method_14248().getValues().forEach((stat, value) ->
                    out.accept(name() + " stat " + stat.getValue() + " = " + value));
            default -> {
                return false;
            }
        }
        return true;
    }

    private String name() { return current.method_5477().getString(); }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().getPlayer(name);
        if (player == null) out.accept("No player named " + name);
        return player;
    }
}
