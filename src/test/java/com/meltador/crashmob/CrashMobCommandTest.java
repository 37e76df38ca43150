/*
 * Drives the crashmob command through the server's dispatcher and tab completer, building each mob
 * with the base class's mob helper. One test checks a successful summon, where the mob's script
 * records the spawned entity. Another maps each bad input, sender and missing permission to its
 * reply, and the last checks name completion.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltador.crashmob.data.Mob;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class CrashMobCommandTest extends ServerTest {

    @Test
    void summonsTheMobAtThePlayer() {
        // Node 0 fires when the mob is created and passes its first output to record node 1,
        // stored under "created".
        final Mob mob = mob("[{\"type\":\"createaction\",\"next\":[1]},{\"type\":\"record\",\"inputs\":[{\"data\":\"created\"},{\"node\":0,\"pin\":0}]}]");
        mob.data.type = EntityType.HORSE;
        // The player moves 3 in x and 4 in z from the start location, so the entity's coordinates
        // below show it spawned at the player.
        player.teleport(player.getLocation().add(3, 0, 4));

        server.dispatchCommand(player, "crashmob 0");

        assertEquals(List.of("§aMob summoned."), player.messages);
        final Entity entity = (Entity) recorded("created")[1];
        assertEquals(EntityType.HORSE, entity.getType());
        assertEquals(3, entity.getLocation().getX());
        assertEquals(4, entity.getLocation().getZ());
        // The spawned entity carries its mob's first script UUID, as a string, under the plugin's
        // script key.
        assertEquals(mob.data.scripts.get(0).toString(), entity.getPersistentDataContainer().get(Main.SCRIPT_KEY, PersistentDataType.STRING));
    }

    @Test
    void refusesWhatItCannotSummon() {
        mob("[]");
        // With only mob 0 existing, no argument and two arguments both give the usage line. "1"
        // gives an invalid ID, while "7" and an unknown name both say the mob does not exist.
        for (final String line : new String[] { "crashmob", "crashmob 0 1", "crashmob 1", "crashmob 7", "crashmob nobody" }) {
            server.dispatchCommand(player, line);
        }
        player.permissions.clear();
        server.dispatchCommand(player, "crashmob 0");
        final List<String> told = new ArrayList<>();
        // This sender holds every permission but is not a player, and it collects what it is told.
        final CommandSender console = new CommandSender() {
            public boolean hasPermission(final String name) {
                return true;
            }

            public void sendMessage(final String message) {
                told.add(message);
            }
        };
        server.dispatchCommand(console, "crashmob 0");

        final String usage = "§cIncorrect usage. §eUse /crashmob <id or name>";
        assertEquals(List.of(usage, usage, "§cInvalid ID.", "§cMob not existent.", "§cMob not existent.", "§cYou don't have permission."), player.messages);
        assertEquals(List.of("§cYou must be a Player."), told);
        // The player is still the only entity, so none of the refused commands spawned anything.
        assertEquals(1, world.getEntities().size());
    }

    @Test
    void completesTheMobNamesHoldingTheText() {
        mob("[]").data.name = "big_zombie";
        mob("[]").data.name = "horse";
        mob("[]").data.name = "Zombie_King";

        // Matching ignores case and finds the text anywhere in the name, so "horse" is left out.
        // The result is compared as a set because its order is not pinned.
        assertEquals(Set.of("big_zombie", "Zombie_King"), Set.copyOf(server.getPluginCommand("crashmob").tabComplete(player, "crashmob", new String[] { "zomb" })));
    }

}
