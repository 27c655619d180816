/*
 * Serializes one player's daily state to a packet buffer and back. encode writes the scalar fields
 * first, then each boss with its kill flag and reward stacks. It then writes each task with its
 * scaled target, progress, claimed flag, optional filter and reward stacks. decode reads the same
 * fields in the same order, so the two methods must change together.
 */
package net.elrano.dailies.network;

import java.util.ArrayList;
import java.util.List;

import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

/**
 * bossKills is parallel to bosses, and taskProgress and taskClaimed are parallel to tasks, index
 * by index. encode calls get(i) on them, so each must be at least as long as its main list.
 */
public record DailyDataPayload(
        int loginStreak,
        int tributeDay,
        boolean tributeClaimed,
        List<DailyBossEntry> bosses,
        List<Boolean> bossKills,
        List<DailyTask> tasks,
        List<Integer> taskProgress,
        List<Boolean> taskClaimed,
        int playerLevel,
        int cycleDays
) {

    public void encode(class_2540 buf) {
        buf.writeInt(loginStreak);
        buf.writeInt(tributeDay);
        buf.writeBoolean(tributeClaimed);
        buf.writeInt(playerLevel);
        buf.writeInt(cycleDays);

        buf.writeInt(bosses.size());
        for (int i = 0; i < bosses.size(); i++) {
            DailyBossEntry b = bosses.get(i);
            buf.method_10814(b.getEntityId());
            buf.writeInt(b.getRequiredLevel());
            buf.writeBoolean(bossKills.get(i));
            // Rewards are sent as full item stacks
            buf.writeInt(b.getRewards().size());
            for (class_1799 stack : b.getRewards()) {
                buf.method_10793(stack);
            }
        }

        buf.writeInt(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            DailyTask t = tasks.get(i);
            buf.method_10814(t.getTaskId());
            buf.method_10814(t.getType().name());
            // The target is scaled here with playerLevel, so only the final number goes out and
            // the client needs no scaling rule.
            buf.writeInt(t.getScaledTarget(playerLevel));
            buf.writeInt(taskProgress.get(i));
            buf.writeBoolean(taskClaimed.get(i));

            // A presence flag stands in for a null filter, and the string follows only when the
            // flag is true.
            buf.writeBoolean(t.getFilterId() != null);
            if (t.getFilterId() != null) buf.method_10814(t.getFilterId());

            buf.writeInt(t.getRewards().size());
            for (class_1799 stack : t.getRewards()) {
                buf.method_10793(stack);
            }
        }
    }

    public static DailyDataPayload decode(class_2540 buf) {
        int streak   = buf.readInt();
        int tributeDay = buf.readInt();
        boolean tributeClaimed = buf.readBoolean();
        int playerLevel = buf.readInt();
        int cycleDays  = buf.readInt();

        int bossCount = buf.readInt();
        List<DailyBossEntry> bosses    = new ArrayList<>(bossCount);
        List<Boolean>      bossKills = new ArrayList<>(bossCount);
        for (int i = 0; i < bossCount; i++) {
            String id = buf.method_19772();
            int requiredLevel = buf.readInt();
            boolean killed = buf.readBoolean();
            int rewardCount = buf.readInt();
            List<class_1799> rewards = new ArrayList<>(rewardCount);
            for (int r = 0; r < rewardCount; r++) rewards.add(buf.method_10819());
            // Each boss is rebuilt from its id, required level and rewards, while its kill flag
            // goes into the parallel bossKills list.
            bosses.add(new DailyBossEntry(id, requiredLevel, rewards));
            bossKills.add(killed);
        }

        int taskCount = buf.readInt();
        List<DailyTask>  tasks       = new ArrayList<>(taskCount);
        List<Integer>    progress    = new ArrayList<>(taskCount);
        List<Boolean>    taskClaimed = new ArrayList<>(taskCount);
        for (int i = 0; i < taskCount; i++) {
            String taskId = buf.method_19772();
            // The type travels as its enum name, so valueOf throws if the receiving DailyTaskType
            // lacks a constant that the sender wrote.
            DailyTaskType type = DailyTaskType.valueOf(buf.method_19772());
            int target = buf.readInt();
            int prog = buf.readInt();
            boolean done = buf.readBoolean();
            boolean hasFilter = buf.readBoolean();
            String filter = hasFilter ? buf.method_19772() : null;
            int rewardCount = buf.readInt();
            List<class_1799> rewards = new ArrayList<>(rewardCount);
            for (int r = 0; r < rewardCount; r++) rewards.add(buf.method_10819());

            // The target arrives already scaled, so it is returned unchanged
            DailyTask task = new DailyTask(taskId, type, target, filter, rewards) {
                @Override public int getScaledTarget(int level) { return target; }
            };
            tasks.add(task);
            progress.add(prog);
            taskClaimed.add(done);
        }

        return new DailyDataPayload(streak, tributeDay, tributeClaimed, bosses, bossKills,
                tasks, progress, taskClaimed, playerLevel, cycleDays);
    }
}
