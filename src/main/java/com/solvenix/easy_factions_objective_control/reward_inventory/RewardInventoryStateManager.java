/*
 * Keeps a per-faction queue of rewards, each stored as a CompoundTag, inside a SavedData object.
 * get fetches the shared instance from the server's DimensionDataStorage under DATA_NAME, using
 * load for saved data and create otherwise. giveRewardToFaction appends to a faction's queue,
 * takeRewardsFromFaction hands the queue out to one member's inventory, and deleteFactionRewards
 * drops it. load and m_7176_ convert the whole map to and from a "FactionRewards" compound.
 */
package com.solvenix.easy_factions_objective_control.reward_inventory;

import com.solvenix.easy_factions.server.faction.Faction;
import com.solvenix.easy_factions.server.faction.FactionStateManager;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class RewardInventoryStateManager extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String DATA_NAME = "objective_reward_inventory";

    /**
     * Keys are faction names and each list is in claim order. A key with an empty list is removed
     * once a claim empties it.
     */
    private final Map<String, List<CompoundTag>> factionRewards = new HashMap<>();

    public static RewardInventoryStateManager get(MinecraftServer server) {
        DimensionDataStorage dataStorage = server.m_129783_().m_8895_();
        return dataStorage.m_164861_(RewardInventoryStateManager::load, RewardInventoryStateManager::create, DATA_NAME);
    }

    public static RewardInventoryStateManager create() {
        return new RewardInventoryStateManager();
    }

    /**
     * Duplicate rewards are kept as separate entries. The first reward for a faction creates its
     * list.
     */
    public void giveRewardToFaction(String factionName, CompoundTag reward) {
        factionRewards
                .computeIfAbsent(factionName, k -> new ArrayList<>())
                .add(reward);
        this.m_77762_();
    }

    /**
     * Throws when the player belongs to no faction. Returns without changes when the faction has
     * nothing queued.
     */
    public void takeRewardsFromFaction(ServerPlayer player, MinecraftServer server) throws RuntimeException {
        Faction faction = FactionStateManager.get(server).getFactionByPlayer(player.m_20148_());

        if (faction == null) {
            throw new RuntimeException("You are not in a faction!");
        }

        String factionName = faction.getName();

        if (!factionRewards.containsKey(factionName)) {
            return;
        }

        List<CompoundTag> rewards = factionRewards.get(factionName);

        Iterator<CompoundTag> iterator = rewards.iterator();
        boolean listChanged = false;

        // Hand out rewards in order until one no longer fits completely into the inventory
        while (iterator.hasNext()) {
            CompoundTag currentTag = iterator.next();
            ItemStack stack = ItemStack.m_41712_(currentTag);
            // If m_41619_ is true for the stack afterwards, the entry is removed. Otherwise the
            // stack is passed to m_41739_ with currentTag when m_36054_ returned true. That tag is
            // the same object held in the list, so the list needs no replacement. The loop then
            // stops, and later rewards stay queued for the next claim.
            boolean changedInventory = player.m_150109_().m_36054_(stack);

            if (stack.m_41619_()) {
                iterator.remove();
                listChanged = true;
            } else {
                if (changedInventory) {
                    stack.m_41739_(currentTag);
                    listChanged = true;
                }

                break;
            }
        }

        // Dropping the empty key means the next claim returns early at the containsKey check.
        if (rewards.isEmpty()) {
            factionRewards.remove(factionName);
            listChanged = true;
        }

        // m_77762_ is called only when an entry was removed or rewritten.
        if (listChanged) {
            this.m_77762_();
        }
    }

    public void deleteFactionRewards(String factionName) {
        factionRewards.remove(factionName);
        this.m_77762_();
    }

    /**
     * Each key under "FactionRewards" becomes a faction name, and its list entries are read back
     * in stored order.
     */
    public static RewardInventoryStateManager load(CompoundTag tag) {
        RewardInventoryStateManager data = new RewardInventoryStateManager();

        // 10 is the compound tag type id
        if (tag.m_128425_("FactionRewards", 10)) {
            CompoundTag allRewardsTag = tag.m_128469_("FactionRewards");

            for (String factionName : allRewardsTag.m_128431_()) {
                ListTag rewardListTag = allRewardsTag.m_128437_(factionName, 10);
                List<CompoundTag> rewards = new ArrayList<>();

                for (int i = 0; i < rewardListTag.size(); i++) {
                    rewards.add(rewardListTag.m_128728_(i));
                }

                data.factionRewards.put(factionName, rewards);
            }
        }

        return data;
    }

    /**
     * Writes each faction's list under its name, nested in "FactionRewards", which is the layout
     * load expects.
     */
    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        CompoundTag allRewardsTag = new CompoundTag();

        for (Map.Entry<String, List<CompoundTag>> entry : factionRewards.entrySet()) {
            ListTag rewardListTag = new ListTag();
            rewardListTag.addAll(entry.getValue());
            allRewardsTag.m_128365_(entry.getKey(), rewardListTag);
        }

        tag.m_128365_("FactionRewards", allRewardsTag);
        return tag;
    }
}
