/*
 * Decides when an objective's rewards fire and who receives them. For each reward whose interval
 * has elapsed, it stamps the time and rolls the reward's chance. It then sums the objective's
 * control points per owner to find the leader. The reward item is stored for the leading faction,
 * or for a random member faction when an alliance leads, and the grant is broadcast.
 */
package com.solvenix.easy_factions_objective_control.objective;

import com.solvenix.easy_factions.server.alliance.Alliance;
import com.solvenix.easy_factions.server.alliance.AllianceStateManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

public class ObjectiveRewardCalculator {

    /**
     * One shared generator serves both the chance rolls and the alliance member picks.
     */
    private static final Random RANDOM = new Random();

    public static void checkAndGrantRewards(Objective objective, MinecraftServer server) {
        long currentTime = System.currentTimeMillis();

        for (Reward reward : objective.getRewards()) {
            // Example: a 300-second interval becomes 300000 ms; multiplying by a long literal
            // keeps the product in long arithmetic.
            long intervalMillis = reward.getIntervalSeconds() * 1000L;

            if (currentTime < reward.getLastRewarded() + intervalMillis) continue;
            // The timestamp is set before the chance roll and before a winner is known, so a
            // failed roll or an objective with no points still waits a full interval.
            reward.setLastRewarded(currentTime);

            // nextFloat returns a value in [0, 1): a chance of 1 always passes, and a chance of
            // 0.25 passes about a quarter of the time.
            if (RANDOM.nextFloat() > reward.getChancePerInterval()) continue;

            Winner winner = calculateWinner(objective.getControlPoints());
            if (winner == null) continue;

            String targetFactionName;

            if (winner.isAlliance) targetFactionName = pickRandomAllianceMember(winner.name, server);
            else targetFactionName = winner.name;

            // Null means the leading alliance is gone or has no members, so nothing is stored or
            // announced.
            if (targetFactionName != null) {
                // ItemStack generated from the NBT CompoundTag
                ItemStack stack = ItemStack.m_41712_(reward.getItem());
                // Save the item stack to an NBT tag
                CompoundTag storedTag = stack.m_41739_(new CompoundTag());
                RewardInventoryStateManager.get(server).giveRewardToFaction(targetFactionName, storedTag);

                Component message = Component.m_237113_("[Objective] ").m_130940_(ChatFormatting.GRAY)
                        .m_7220_(Component.m_237113_(objective.getObjectiveName()).m_130940_(ChatFormatting.GOLD))
                        .m_7220_(Component.m_237113_(" granted "))
                        .m_7220_(Component.m_237113_(targetFactionName).m_130940_(ChatFormatting.GREEN))
                        .m_7220_(Component.m_237113_(" with "))
                        .m_7220_(stack.m_41611_())
                        .m_7220_(Component.m_237113_(" x" + stack.m_41613_()).m_130940_(ChatFormatting.AQUA));
                server.m_6846_().m_240416_(message, false);
            }
        }
    }

    private static Winner calculateWinner(List<ControlPoint> points) {
        if (points == null || points.isEmpty()) return null;

        // Alliance and faction owners are keyed separately, so an alliance and a faction sharing a
        // name do not pool their points. Example: alliance A 5, faction B 3 and alliance A 2 sum
        // to A 7 and B 3, so A wins.
        Map<CompetitorKey, Integer> scores = new HashMap<>();

        for (ControlPoint p : points) {
            CompetitorKey key;
            if (p.getAllianceName() != null) {
                key = new CompetitorKey(p.getAllianceName(), true);
            } else {
                key = new CompetitorKey(p.getFactionName(), false);
            }
            scores.merge(key, p.getPoints(), Integer::sum);
        }

        Map.Entry<CompetitorKey, Integer> maxEntry = null;

        for (Map.Entry<CompetitorKey, Integer> entry : scores.entrySet()) {
            // Strict > keeps the first maximum found, so on a tie the winner depends on HashMap
            // iteration order.
            if (maxEntry == null || entry.getValue() > maxEntry.getValue()) {
                maxEntry = entry;
            }
        }

        if (maxEntry == null) return null;
        return new Winner(maxEntry.getKey().name, maxEntry.getKey().isAlliance);
    }

    /**
     * Map key for the score totals; equals and hashCode cover both fields, so merge groups points
     * by name and kind together.
     */
    private static class CompetitorKey {
        String name;
        boolean isAlliance;

        public CompetitorKey(String name, boolean isAlliance) {
            this.name = name;
            this.isAlliance = isAlliance;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CompetitorKey that = (CompetitorKey) o;
            return isAlliance == that.isAlliance && Objects.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, isAlliance);
        }
    }

    private static class Winner {
        String name;
        boolean isAlliance;

        Winner(String name, boolean isAlliance) {
            this.name = name;
            this.isAlliance = isAlliance;
        }
    }

    private static String pickRandomAllianceMember(String allianceName, MinecraftServer server) {
        Alliance alliance = AllianceStateManager.get(server).getAlliance(allianceName);

        if (alliance == null || alliance.getMembers().isEmpty()) return null;

        // Members are copied to a list so they can be indexed; each member is equally likely to be
        // picked.
        List<String> members = new ArrayList<>(alliance.getMembers());
        return members.get(RANDOM.nextInt(members.size()));
    }
}
