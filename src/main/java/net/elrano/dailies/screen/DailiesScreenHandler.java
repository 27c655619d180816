/*
 * Defines the menu behind the tribute screen and carries its opening data to the client. The
 * server-side instance writes the current day, the claimed flag and the reward cycle into a
 * buffer, and the client rebuilds an instance from that buffer in the same order. init registers
 * the type under dailies:tribute and must run before any instance is built, because every
 * constructor hands TRIBUTE_SCREEN_TYPE to the superclass. The menu holds no item slots and only
 * exposes the decoded cycle, day and flag through its getters.
 */
package net.elrano.dailies.screen;

import java.util.ArrayList;
import java.util.List;

import net.elrano.dailies.daily.tribute.TributeReward;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class DailiesScreenHandler extends class_1703 {

    public static class_3917<DailiesScreenHandler> TRIBUTE_SCREEN_TYPE;

    public static void init() {
        // The DailiesScreenHandler::new reference fills the buffer-reading constructor, so opening
        // data always flows through writeScreenOpeningData first.
        TRIBUTE_SCREEN_TYPE = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960("dailies", "tribute"),
                new ExtendedScreenHandlerType<>(DailiesScreenHandler::new)
        );
    }

    private final List<TributeReward> cycle;
    private final int currentDay;
    private final boolean claimed;

    public DailiesScreenHandler(int syncId, class_1661 playerInventory,
                                class_3908 factory,
                                List<TributeReward> cycle, int currentDay, boolean claimed) {
        super(TRIBUTE_SCREEN_TYPE, syncId);
        this.cycle = cycle;
        this.currentDay = currentDay;
        this.claimed = claimed;
        addPlayerInventorySlots(playerInventory);
    }

    /**
     * Reads in exactly the order writeScreenOpeningData writes (day, flag, count, then one
     * compound per reward); changing one side without the other misreads the buffer.
     */
    public DailiesScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        super(TRIBUTE_SCREEN_TYPE, syncId);
        this.currentDay = buf.readInt();
        this.claimed = buf.readBoolean();
        int size = buf.readInt();
        List<TributeReward> decoded = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            decoded.add(TributeReward.fromNbt(buf.method_10798()));
        }
        this.cycle = decoded;
        addPlayerInventorySlots(playerInventory);
    }

    /**
     * Built without a buffer, it falls back to an empty cycle, day 1 and unclaimed.
     */
    public DailiesScreenHandler(int syncId, class_1661 playerInventory) {
        super(TRIBUTE_SCREEN_TYPE, syncId);
        this.cycle = List.of();
        this.currentDay = 1;
        this.claimed = false;
        addPlayerInventorySlots(playerInventory);
    }

    /**
     * For a cycle of seven rewards this writes an int, a boolean, the int 7 and seven NBT
     * compounds.
     */
    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
        buf.writeInt(currentDay);
        buf.writeBoolean(claimed);
        buf.writeInt(cycle.size());
        for (TributeReward reward : cycle) {
            buf.method_10794(reward.toNbt());
        }
    }

    private void addPlayerInventorySlots(class_1661 playerInventory) {
        // No player inventory slots
    }

    /**
     * Returns the fixed class_1799.field_8037 for any slot index, because the menu adds no slots.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    /**
     * Returns true for every player, with no further check.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
    public List<TributeReward> getCycle() { return cycle; }
    public int getCurrentDay() { return currentDay; }
    public boolean isClaimed() { return claimed; }
}
