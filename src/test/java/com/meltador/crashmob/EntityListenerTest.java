/*
 * Spawns one scripted horse whose script wires each game-event action to a record node. It fires
 * the matching server events at the horse and at an unscripted zombie, then checks the first four
 * outputs each action handed on. A second test checks that a tick action with an interval runs
 * through the plugin's timers.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltador.crashmob.data.Mob;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.event.world.EntitiesUnloadEvent;
import org.junit.jupiter.api.Test;

class EntityListenerTest extends ServerTest {

    /**
     * Holds one action node type per event the listener handles; an action's index sets where its
     * pair of nodes sits in the script.
     */
    static final String[] ACTIONS = { "rightinteract", "damageaction", "attackedaction", "attackaction", "deathaction", "loadaction", "unloadaction", "horsejumpaction", "horseinventoryaction" };

    @Test
    void gameEventsRunTheScriptActionsOfTheMob() {
        // Each action hands its first four objects to a record node
        final StringBuilder nodes = new StringBuilder("[");
        for (int i = 0; i < ACTIONS.length; i++) {
            // For action i, the action is node 2i and its record is node 2i+1, which reads pins 0
            // to 3 of node 2i. For example, with i = 1, damageaction is node 2 and its record node
            // 3 reads node 2.
            nodes.append(String.format("{\"type\":\"%s\",\"next\":[%d]},{\"type\":\"record\",\"inputs\":[{\"data\":\"%1$s\"},{\"node\":%d,\"pin\":0},{\"node\":%3$d,\"pin\":1},{\"node\":%3$d,\"pin\":2},{\"node\":%3$d,\"pin\":3}]},", ACTIONS[i], 2 * i + 1, 2 * i));
        }
        // The final node closes the array after the trailing comma the loop leaves.
        final Mob mob = mob(nodes.append("{\"type\":\"none\"}]").toString());
        mob.data.type = EntityType.HORSE;
        final Horse horse = (Horse) mob.spawn(player.getLocation());
        final Entity zombie = spawn(EntityType.ZOMBIE, 2);
        horse.addPassenger(player);

        final PlayerInteractEntityEvent interact = new PlayerInteractEntityEvent(player, horse);
        final EntityDamageByEntityEvent attacked = new EntityDamageByEntityEvent(zombie, horse, 3);
        final EntityDamageByEntityEvent attack = new EntityDamageByEntityEvent(horse, zombie, 4);
        final EntityDamageEvent damage = new EntityDamageEvent(horse, 2);
        final InventoryOpenEvent inventory = new InventoryOpenEvent(player, horse.getInventory());
        // The last two events target the zombie, which has no script, so they must add no row.
        for (final org.bukkit.event.Event event : List.of(interact, attacked, attack, damage, new EntityDeathEvent(horse, new ArrayList<>(), 1),
                new EntitiesLoadEvent(List.of(zombie, horse)), new EntitiesUnloadEvent(List.of(horse, zombie)), new HorseJumpEvent(horse, 0.5f), inventory,
                new PlayerInteractEntityEvent(player, zombie), new EntityDamageEvent(zombie, 1))) {
            server.pluginManager.callEvent(event);
        }

        // Each record row has five entries, because pins an action leaves unfilled read as null.
        assertArrayEquals(new Object[] { "rightinteract", player, interact, horse, null }, recorded("rightinteract"));
        // Amounts arrive as doubles: the events' 2, 3 and 4 show as 2.0, 3.0 and 4.0, and the
        // jump's 0.5f shows as 0.5.
        assertArrayEquals(new Object[] { "damageaction", horse, damage, 2.0, null }, recorded("damageaction"));
        assertArrayEquals(new Object[] { "attackedaction", horse, attacked, 3.0, zombie }, recorded("attackedaction"));
        assertArrayEquals(new Object[] { "attackaction", horse, attack, 4.0, zombie }, recorded("attackaction"));
        assertArrayEquals(new Object[] { "deathaction", horse, null, null, null }, recorded("deathaction"));
        assertArrayEquals(new Object[] { "loadaction", horse, null, null, null }, recorded("loadaction"));
        assertArrayEquals(new Object[] { "unloadaction", horse, null, null, null }, recorded("unloadaction"));
        assertArrayEquals(new Object[] { "horsejumpaction", horse, 0.5, null, null }, recorded("horsejumpaction"));
        assertArrayEquals(new Object[] { "horseinventoryaction", horse, inventory, player, horse.getInventory() }, recorded("horseinventoryaction"));
        // Once each: the zombie, with no script, ran nothing
        assertEquals(10, recorded.size());
    }

    @Test
    void tickActionRunsEveryNTicksThroughMainsTimers() {
        // The tick action's data input, 5, sets its interval in ticks.
        final Mob mob = mob("[{\"type\":\"tickaction\",\"inputs\":[{\"data\":\"5\"}],\"next\":[1]},{\"type\":\"record\",\"inputs\":[{\"data\":\"tick\"},{\"node\":0,\"pin\":0}]}]");
        final Entity entity = mob.spawn(player.getLocation());

        // Nothing runs in the first 39 ticks, and five runs have happened by tick 60. That fits a
        // 5-tick interval inside ticks 40 to 60.
        tick(39);
        assertEquals(0, recorded.size());
        tick(21);
        assertEquals(5, recorded.size());
        // Each run passes the spawned entity as the tick action's first output.
        assertEquals(entity, recorded("tick")[1]);
    }

}
