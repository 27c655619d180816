/*
 * Draws the client-side daily tribute panel: a row of day reward slots, daily boss rows, daily
 * task rows with progress bars, a streak badge and a claim button. The day slot rewards come from
 * the handler's decoded cycle. Everything else comes from a DailyDataPayload taken from the
 * network handler's client cache and replaced by onDataReceived. The foreground pass uses
 * panel-relative coordinates, so hover tests add field_2776/field_2800 and tooltips get the mouse
 * shifted back. The claim button's enabled state and label are recomputed from tributeClaimed
 * whenever data arrives.
 */
package net.elrano.dailies.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.tribute.TributeReward;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.network.DailyDataPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class TributeScreen extends class_465<DailiesScreenHandler> {

    private static final class_2960 TEXTURE = new class_2960("dailies", "textures/gui/tribute_menu.png");

    /**
     * Panel size in pixels; the constructor copies both into the inherited size fields, and the
     * button and streak badge are placed from them.
     */
    private static final int GUI_WIDTH  = 256;
    private static final int GUI_HEIGHT = 290;

    /**
     * A normal day slot is 32 pixels square, and a grand reward slot is 36 pixels wide; slots are
     * laid out left to right with a 4-pixel gap.
     */
    private static final int SLOT_SIZE  = 32;
    private static final int SLOT_GAP   = 4;
    private static final int GRAND_SLOT_W = 36;

    /**
     * With a start x of 2, three normal slots begin at x 2, 38 and 74 inside the panel.
     */
    private static final int SLOTS_START_X = 2;
    private static final int SLOTS_Y       = 38;

    /**
     * The boss list starts at y 82 and the task list at y 168. The button sits 35 pixels above the
     * panel bottom.
     */
    private static final int BOSS_SECTION_Y  = 82;
    private static final int TASK_SECTION_Y  = 168;
    private static final int BUTTON_Y_OFFSET = 35;

    /**
     * Each boss or task row takes 20 pixels; its background fills 18 of them, leaving a 2-pixel
     * gap between rows.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_INDENT = 6;
    private static final int ROW_ICON_SIZE = 16;

    private static final int COLOR_FUTURE   = 0xFF555555;
    private static final int COLOR_TITLE = 0xFFFFD700;
    private static final int COLOR_STREAK = 0xFFFF5555;
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_DAY_LABEL = 0xFFAAAAAA;
    private static final int COLOR_SECTION = 0xFFCCAAFF;
    private static final int COLOR_DONE = 0xFF55FF55;
    private static final int COLOR_TODO = 0xFFFF5555;
    private static final int COLOR_PROGRESS= 0xFFFFAA00;
    private static final int COLOR_NAME = 0xFFDDDDDD;
    private static final int COLOR_DIVIDER = 0xFF3A3040;
    private static final int COLOR_ROW_BG = 0x441A1530;
    private static final int COLOR_ROW_DONE_BG = 0x44153015;

    /**
     * Null until the client cache holds a payload; the foreground then shows only a loading line
     * and the button stays disabled.
     */
    private DailyDataPayload data;
    private class_4185 claimButton;
    /**
     * Start time for the pulsing border and blinking marker; it is reset on each init, so both
     * animations restart from their first phase.
     */
    private long openTime;

    public TributeScreen(DailiesScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792  = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        this.data = DailiesNetworkHandler.getClientCache();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_25267       = -1000;
        this.field_25270 = -1000;

        // Centers the 150-wide button: the panel's left edge plus 128 minus 75. The button sits
        // 255 pixels below the panel's top edge.
        int buttonX = field_2776 + (GUI_WIDTH / 2) - 75;
        int buttonY = field_2800 + GUI_HEIGHT - BUTTON_Y_OFFSET;

        // The click handler disables and relabels the button right away, without waiting for the
        // server; the next onDataReceived recomputes both from tributeClaimed.
        claimButton = class_4185.method_46430(class_2561.method_43470("Claim Today's Tribute"), btn -> {
            DailiesNetworkHandler.sendClaimTribute();
            btn.field_22763 = false;
            btn.method_25355(class_2561.method_43470("§7Claimed!"));
        }).method_46434(buttonX, buttonY, 150, 20).method_46431();

        method_37063(claimButton);
        // Applied once the button exists so its first state reflects the cached data instead of
        // the click handler's defaults.
        refreshButtonState();
        openTime = System.currentTimeMillis();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        renderPanel(context);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // method_25420 runs before the superclass render so that it sits beneath the panel and its
        // contents.
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Every section below reads data, so nothing else is drawn until a payload has arrived.
        if (data == null) {
            context.method_51433(field_22793, "Loading...", 10, 10, COLOR_WHITE, true);
            return;
        }
        renderHeader(context);
        renderDaySlots(context, mouseX, mouseY);
        renderBossSection(context, mouseX, mouseY);
        renderTaskSection(context, mouseX, mouseY);
        renderStreakBadge(context);
    }
    private void renderPanel(class_332 context) {
        // Resets the shader color first so the panel texture is drawn untinted whatever color an
        // earlier draw left set.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        context.method_25293(
                TEXTURE,
                field_2776, field_2800,
                GUI_WIDTH, GUI_HEIGHT,
                0.0F, 0.0F,
                256, 256,
                256, 256
        );
    }
    private void drawBorderAbs(class_332 context, int bx, int by, int bw, int bh, int outer, int inner) {
        context.method_25294(bx,          by,          bx+bw,      by+1,       outer);
        context.method_25294(bx,          by+bh-1,     bx+bw,      by+bh,      outer);
        context.method_25294(bx,          by,          bx+1,       by+bh,      outer);
        context.method_25294(bx+bw-1,     by,          bx+bw,      by+bh,      outer);
        context.method_25294(bx+1,        by+1,        bx+bw-1,    by+2,       inner);
        context.method_25294(bx+1,        by+1,        bx+2,       by+bh-1,   inner);
    }
    private void renderHeader(class_332 context) {
        String title = "Daily Tribute";
        int titleW = field_22793.method_1727(title);
        // Centers the title by subtracting half its measured width from the panel's horizontal
        // midpoint.
        context.method_51433(field_22793, title, GUI_WIDTH / 2 - titleW / 2, 10, COLOR_TITLE, true);

        String sub = "Day " + data.tributeDay() + " of " + data.cycleDays() + " cycle";
        int subW = field_22793.method_1727(sub);
        context.method_51433(field_22793, sub, GUI_WIDTH / 2 - subW / 2, 20, COLOR_DAY_LABEL, false);
    }
    private void renderDaySlots(class_332 context, int mouseX, int mouseY) {
        // Slots come from the handler's cycle, but the day and claimed flag come from the payload,
        // so the two can disagree until new data arrives.
        List<TributeReward> cycle = field_2797.getCycle();
        if (cycle.isEmpty()) return;

        int currentDay = data.tributeDay();
        boolean claimed = data.tributeClaimed();

        int slotX = SLOTS_START_X;
        int slotY = SLOTS_Y;

        for (TributeReward reward : cycle) {
            int dayNum = reward.getDay();
            int slotW = reward.isGrand() ? GRAND_SLOT_W : SLOT_SIZE;

            // Exactly one of the three flags is true for each slot, chosen by comparing the slot's
            // day with the payload's current day.
            boolean isPast = dayNum < currentDay;
            boolean isToday = dayNum == currentDay;
            boolean isFuture = dayNum > currentDay;

            renderDaySlot(context, slotX, slotY, slotW, SLOT_SIZE, reward, isPast, isToday, isFuture, claimed);

            // Hit test in screen coordinates: the slot's panel offset plus the panel origin, with
            // the right and bottom edges excluded.
            if (mouseX >= field_2776 + slotX && mouseX < field_2776 + slotX + slotW && mouseY >= field_2800 + slotY && mouseY < field_2800 + slotY + SLOT_SIZE) {
                renderSlotTooltip(context, reward, isToday, isPast, claimed, mouseX - field_2776, mouseY - field_2800);
            }

            // Advances by the width just used, so a 36-wide grand slot shifts every later slot 4
            // pixels further right.
            slotX += slotW + SLOT_GAP;
        }
    }
    private void renderDaySlot(class_332 context, int sx, int sy, int sw, int sh,
                               TributeReward reward, boolean isPast, boolean isToday, boolean isFuture, boolean claimed) {
        int borderColor;
        // The unclaimed current day gets a pulsing gold border, past days one green, today after
        // claiming a brighter green, and future days the divider color.
        if (isToday && !claimed) {
            float elapsed = (System.currentTimeMillis() - openTime) / 1000.0F;
            // Pulse runs between 0 and 1 from a sine of elapsed seconds times 3; at 0 seconds it
            // is 0.5, giving alpha 150 + 50 = 200, and it swings between 150 and 250.
            float pulse = (float) Math.sin(elapsed * 3.0F) * 0.5F + 0.5F;
            int alpha = (int) (150 + pulse * 100);
            borderColor = (alpha << 24) | 0x00FFD700;
        } else if (isPast) {
            borderColor = 0xFF55AA55;
        } else if (isToday) {
            borderColor = 0xFF55FF55;
        } else {
            borderColor = COLOR_DIVIDER;
        }

        // Future days get one background, past days another, and the current day a third.
        int bgColor = isFuture ? 0xCC1A1520 : (isPast ? 0xCC1A2A1A : 0xCC1E1A28);
        context.method_25294(sx, sy, sx + sw, sy + sh, bgColor);
        drawBorderRel(context, sx, sy, sw, sh, borderColor, isFuture ? 0xFF2A2030 : 0xFF4A4060);

        String dayLabel = "Day " + reward.getDay();
        int labelW = field_22793.method_1727(dayLabel);
        context.method_51433(field_22793, dayLabel, sx + sw / 2 - labelW / 2, sy + 3,
                isFuture ? COLOR_FUTURE : COLOR_DAY_LABEL, false);

        var items = reward.getItems();
        if (!items.isEmpty()) {
            // Future rewards are drawn dimmed to 40 percent, and the color is restored straight
            // after so later draws are not dimmed.
            if (isFuture) RenderSystem.setShaderColor(0.4F, 0.4F, 0.4F, 1.0F);
            context.method_51427(items.get(0), sx + sw / 2 - 8, sy + 10);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Past days always show a check, even though the claimed flag only describes the current
        // day.
        if (isPast || (isToday && claimed)) {
            context.method_51433(field_22793, "§a✔", sx + sw / 2 - 3, sy + sh - 10, COLOR_WHITE, true);
        } else if (isFuture) {
            context.method_51433(field_22793, "§7🔒", sx + sw / 2 - 4, sy + sh - 10, COLOR_WHITE, false);
        } else if (isToday) {
            long elapsed = System.currentTimeMillis() - openTime;
            // Toggles every 500 ms: at 1200 ms, 1200 / 500 = 2 is even and the marker shows; at
            // 700 ms it is 1 and the marker is hidden.
            boolean blink = (elapsed / 500) % 2 == 0;
            if (blink) context.method_51433(field_22793, "§e!", sx + sw / 2 - 2, sy + sh - 10, COLOR_WHITE, true);
        }

        if (reward.isGrand()) {
            context.method_51433(field_22793, "§6★", sx + sw - 9, sy + 2, COLOR_WHITE, true);
        }
    }
    private void renderBossSection(class_332 context, int mouseX, int mouseY) {
        class_5250 bossTitle = class_2561.method_43470("\uf935").method_27693(" Daily Reaper");
        context.method_51439(field_22793, bossTitle, ROW_INDENT, BOSS_SECTION_Y, COLOR_WHITE, true);

        List<DailyBossEntry> bosses = data.bosses();
        List<Boolean> kills = data.bossKills();

        // A null or empty boss list shows one notice line in place of the rows.
        if (bosses == null || bosses.isEmpty()) {
            context.method_51433(field_22793, "§7No bosses available at your level.", ROW_INDENT + 2,
                    BOSS_SECTION_Y + 12, COLOR_DAY_LABEL, false);
            return;
        }
        for (int i = 0; i < bosses.size(); i++) {
            DailyBossEntry boss = bosses.get(i);
            // Kill flags line up with bosses by index; a null list, a missing entry or false all
            // count as not done.
            boolean done = kills != null && i < kills.size() && kills.get(i);

            // The first row starts at 82 + 12 = 94, the second at 114.
            int rowY  = BOSS_SECTION_Y + 12 + i * ROW_HEIGHT;
            int rowBg = done ? COLOR_ROW_DONE_BG : COLOR_ROW_BG;
            context.method_25294(ROW_INDENT, rowY, GUI_WIDTH - ROW_INDENT, rowY + ROW_HEIGHT - 2, rowBg);

            class_1799 iconStack = boss.createIconStack();
            context.method_51427(iconStack, ROW_INDENT + 1, rowY + 1);
            class_2561 bossName = iconStack.method_7964();
            context.method_27535(field_22793, bossName, ROW_INDENT + ROW_ICON_SIZE + 4, rowY + 5, COLOR_NAME);
            String statusStr = done ? "§a✔ Done" : "§c✗ Todo";
            int statusW = field_22793.method_1727(statusStr);
            // The status is right-aligned 2 pixels inside the row, and the level text sits 6
            // pixels to its left, so both shift with the status width.
            int statusX = GUI_WIDTH - ROW_INDENT - statusW - 2;
            // Text shadow is turned on only for completed rows.
            context.method_51433(field_22793, statusStr, statusX, rowY + 5, COLOR_WHITE, done);
            String lvlStr = "§8lv." + boss.getRequiredLevel();
            int lvlW = field_22793.method_1727(lvlStr);
            context.method_51433(field_22793, lvlStr, statusX - lvlW - 6, rowY + 5, COLOR_WHITE, false);
            if (mouseX >= field_2776 + ROW_INDENT && mouseX < field_2776 + GUI_WIDTH - ROW_INDENT &&
                    mouseY >= field_2800 + rowY && mouseY < field_2800 + rowY + ROW_HEIGHT - 2) {
                renderBossTooltip(context, boss, iconStack, done, mouseX - field_2776, mouseY - field_2800);
            }
        }
    }
    /**
     * Lists the boss name, required level and completion state, then one line per reward as its
     * count and name.
     */
    private void renderBossTooltip(class_332 context, DailyBossEntry boss, class_1799 iconStack, boolean done, int rx, int ry) {
        List<class_2561> tip = new ArrayList<>();
        tip.add(iconStack.method_7964());
        tip.add(class_2561.method_43470("§8Required Level: §e" + boss.getRequiredLevel()));
        tip.add(done ? class_2561.method_43470("§a§lCompleted ✔") : class_2561.method_43470("§c§lNot yet slain"));
        tip.add(class_2561.method_43470("§8Rewards:"));
        for (class_1799 stack : boss.getRewards()) {
            tip.add(class_2561.method_43470("§7 • " + stack.method_7947() + "x ").method_10852(stack.method_7964()));
        }
        context.method_51434(field_22793, tip, rx, ry);
    }

    private void renderTaskSection(class_332 context, int mouseX, int mouseY) {
        context.method_51433(field_22793, " Daily Challenges", ROW_INDENT, TASK_SECTION_Y, COLOR_SECTION, true);

        List<DailyTask> tasks = data.tasks();
        List<Integer> progress = data.taskProgress();
        List<Boolean> claimed = data.taskClaimed();

        // A null or empty task list shows one notice line in place of the rows.
        if (tasks == null || tasks.isEmpty()) {
            context.method_51433(field_22793, "§7No tasks available.", ROW_INDENT + 2, TASK_SECTION_Y + 12, COLOR_DAY_LABEL, false);
            return;
        }

        for (int i = 0; i < tasks.size(); i++) {
            DailyTask task = tasks.get(i);
            // Missing progress entries read as 0, and a missing claimed entry reads as not done.
            int prog = progress != null && i < progress.size() ? progress.get(i) : 0;
            // Done follows the claimed flag, not whether the progress has reached the target.
            boolean done = claimed != null && i < claimed.size() && claimed.get(i);
            // The target is scaled by the payload's player level, so the same task can show
            // different targets for different levels.
            int target = task.getScaledTarget(data.playerLevel());

            int rowY = TASK_SECTION_Y + 12 + i * ROW_HEIGHT;
            int rowBg = done ? COLOR_ROW_DONE_BG : COLOR_ROW_BG;
            context.method_25294(ROW_INDENT, rowY, GUI_WIDTH - ROW_INDENT, rowY + ROW_HEIGHT - 2, rowBg);

            class_1799 icon = getTaskIcon(task);
            context.method_51427(icon, ROW_INDENT + 1, rowY + 1);
            context.method_51433(field_22793, task.getType().getDisplayName(), ROW_INDENT + ROW_ICON_SIZE + 4, rowY + 5, COLOR_NAME, false);
            int barX = 108;
            int barY = rowY + 3;
            int barW = 40;
            int barH = 6;
            // The divisor is at least 1, so a zero target cannot divide by zero; progress 3 of 10
            // gives 0.3, filling 12 of the bar's 40 pixels, and the fill is capped at the full
            // bar.
            float frac = done ? 1.0F : Math.min(1.0F, (float) prog / Math.max(1, target));
            String progStr = done ? "§aDone" : prog + "/" + target;
            int progW = field_22793.method_1727(progStr);
            context.method_25294(barX, barY, barX + barW, barY + barH, COLOR_DIVIDER);
            context.method_25294(barX, barY, barX + (int) (barW * frac), barY + barH, done ? COLOR_DONE : COLOR_PROGRESS);
            // The progress text is right-aligned to end 4 pixels left of the bar, at x 108.
            context.method_51433(field_22793, progStr, barX - progW - 4, rowY + 5, COLOR_WHITE, false);
            String unitStr = "§8" + task.getType().getUnitLabel();
            int unitW = field_22793.method_1727(unitStr);
            context.method_51433(field_22793, unitStr, GUI_WIDTH - ROW_INDENT - unitW - 2, rowY + 5, COLOR_WHITE, false);

            if (mouseX >= field_2776 + ROW_INDENT && mouseX < field_2776 + GUI_WIDTH - ROW_INDENT &&
                    mouseY >= field_2800 + rowY && mouseY < field_2800 + rowY + ROW_HEIGHT - 2) {
                renderTaskTooltip(context, task, prog, target, done, mouseX - field_2776, mouseY - field_2800);
            }
        }
    }

    private void renderTaskTooltip(class_332 context, DailyTask task, int prog, int target, boolean done, int rx, int ry) {
        List<class_2561> tip = new ArrayList<>();
        tip.add(class_2561.method_43470("§6" + task.getType().getDisplayName()));
        tip.add(class_2561.method_43470("§7" + task.getType().getUnitLabel()));

        if (done) {
            tip.add(class_2561.method_43470("§a§lCompleted ✔"));
        } else {
            tip.add(class_2561.method_43470("§eProgress: §f" + prog + " §8/ §f" + target));
        }

        // The target line appears only for tasks that carry a filter id.
        if (task.getFilterId() != null) {
            String filterName = resolveFilterName(task);
            tip.add(class_2561.method_43470("§8Target: §7" + filterName));
        }

        tip.add(class_2561.method_43470("§8Rewards:"));
        for (class_1799 stack : task.getRewards()) {
            tip.add(class_2561.method_43470("§7 • " + stack.method_7947() + "x ").method_10852(stack.method_7964()));
        }
        context.method_51434(field_22793, tip, rx, ry);
    }

    private class_1799 getTaskIcon(DailyTask task) {
        // A switch expression over the enum with no default must name every constant, so a new
        // task type fails to compile until it gets an icon here.
        return switch (task.getType()) {
            case KILL_MOBS -> new class_1799(class_1802.field_8371);
            case KILL_BOSSES -> new class_1799(class_1802.field_8791);
            case MINE_BLOCKS -> new class_1799(class_1802.field_8403);
            case TRAVEL_DISTANCE -> new class_1799(class_1802.field_8370);
            case CRAFT_ITEMS -> new class_1799(class_1802.field_8465);
            case FISH_ITEMS -> new class_1799(class_1802.field_8378);
            case BREED_ANIMALS -> new class_1799(class_1802.field_8861);
            case TRADE_VILLAGER -> new class_1799(class_1802.field_8687);
            case USE_ENCHANT_TABLE -> new class_1799(class_1802.field_8657);
            case BREW_POTIONS -> new class_1799(class_1802.field_8469);
        };
    }

    private void renderStreakBadge(class_332 context) {
        int streak = data.loginStreak();
        String streakStr = "\uf950 " + streak + " day streak";
        int streakW = field_22793.method_1727(streakStr);
        // Anchored to the bottom-right corner: 8 pixels from the right edge and 12 above the
        // bottom.
        context.method_51433(field_22793, streakStr, GUI_WIDTH - streakW - 8, GUI_HEIGHT - 12, COLOR_STREAK, true);
    }

    private void renderSlotTooltip(class_332 context, TributeReward reward, boolean isToday, boolean isPast, boolean claimed, int relMouseX, int relMouseY) {
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(class_2561.method_43470("§6" + reward.getTitle()));

        // Uses the same state rules as the slot marker, so the check mark and the Claimed line
        // always agree.
        if (isPast || (isToday && claimed)) {
            tooltip.add(class_2561.method_43470("§a§lClaimed ✔"));
        } else if (isToday) {
            tooltip.add(class_2561.method_43470("§eReady to claim!"));
        } else {
            tooltip.add(class_2561.method_43470("§7Not yet available"));
        }

        tooltip.add(class_2561.method_43470("§8Rewards:"));
        for (class_1799 stack : reward.getItems()) {
            tooltip.add(class_2561.method_43470("§7 • " + stack.method_7947() + "x ").method_10852(stack.method_7964()));
        }
        context.method_51434(field_22793, tooltip, relMouseX, relMouseY);
    }

    private String resolveFilterName(DailyTask task) {
        String id = task.getFilterId();
        if (id == null) return "";
        try {
            // The identifier is looked up in a registry chosen by task type and turned into
            // display text; other types, unknown ids or an exception from parsing all fall back to
            // the raw id.
            class_2960 identifier = new class_2960(id);
            return switch (task.getType()) {
                case KILL_MOBS, KILL_BOSSES -> class_7923.field_41177.method_17966(identifier).map(t -> t.method_5897().getString()).orElse(id);
                case MINE_BLOCKS -> class_7923.field_41175.method_17966(identifier).map(class_2248::method_9518).map(class_2561::getString).orElse(id);
                case CRAFT_ITEMS -> class_7923.field_41178.method_17966(identifier).map(i -> new class_1799(i).method_7964().getString()).orElse(id);
                default -> id;
            };
        } catch (Exception e) {
            return id;
        }
    }

    /**
     * Draws a one-pixel outer frame, then a one-pixel inner line along the top and left edges
     * only.
     */
    private void drawBorderRel(class_332 context, int bx, int by, int bw, int bh, int outer, int inner) {
        context.method_25294(bx,      by,     bx+bw,   by+1,    outer);
        context.method_25294(bx,      by+bh-1,bx+bw,   by+bh,   outer);
        context.method_25294(bx,      by,     bx+1,    by+bh,   outer);
        context.method_25294(bx+bw-1, by,     bx+bw,   by+bh,   outer);
        context.method_25294(bx+1, by+1,  bx+bw-1, by+2,    inner);
        context.method_25294(bx+1, by+1,  bx+2,    by+bh-1, inner);
    }

    /**
     * Swaps in the newest payload; the next frame draws from it, and the button is updated right
     * away.
     */
    public void onDataReceived(DailyDataPayload newData) {
        this.data = newData;
        refreshButtonState();
    }

    private void refreshButtonState() {
        // Guards calls that arrive before method_25426 has created the button.
        if (claimButton == null) return;
        // With no payload yet, the button stays disabled.
        boolean canClaim = data != null && !data.tributeClaimed();
        claimButton.field_22763 = canClaim;
        claimButton.method_25355(canClaim ? class_2561.method_43470("Claim Daily Tribute") : class_2561.method_43470("§7Already Claimed"));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape calls method_25419 and consumes the key; every other key goes to the superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
