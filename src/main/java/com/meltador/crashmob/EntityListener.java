/*
 * Routes Bukkit entity events to per-entity scripts. An entity takes part when its persistent data
 * holds a UUID string under `SCRIPT_KEY`. Each handler parses that UUID, looks up the compiled
 * script in `Scripts`, and runs it with an action name and the event's arguments. Horses that
 * carry a float under `VehicleManager.SPEED_KEY` are treated as vehicles. Right-clicking one
 * mounts the player and adds it to `VehicleManager.vehicles`; its death removes it from that set
 * and clears its drops. Any death also drops the entity's model from `MobModels.models`.
 */
package com.meltador.crashmob;

import static com.meltador.crashmob.Main.SCRIPT_KEY;

import com.meltador.crashmob.data.Scripts;
import com.meltador.crashmob.models.MobModel;
import com.meltador.crashmob.models.MobModels;
import com.meltador.crashmob.vehicle.VehicleManager;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.event.world.EntitiesUnloadEvent;
import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.persistence.PersistentDataType;

public class EntityListener implements Listener {

    /**
     * This runs at HIGH priority, after `onInteract` at the default priority. If the
     * `rightinteract` script cancels the event, `ignoreCancelled` skips the mounting. The cancel
     * here keeps the click from reaching the horse's normal interaction.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInteractHorse(final PlayerInteractEntityEvent e) {
        if (e.getRightClicked() instanceof Horse) {
            final Horse horse = (Horse) e.getRightClicked();
            if (horse.getPersistentDataContainer().has(VehicleManager.SPEED_KEY, PersistentDataType.FLOAT)) {
                VehicleManager.vehicles.add(horse);
                horse.addPassenger(e.getPlayer());
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onHorseInventory(final InventoryOpenEvent e) {
        if (e.getInventory() instanceof AbstractHorseInventory) {
            final HumanEntity player = e.getPlayer();
            // The script gets the horse the player is riding, not the inventory's holder, so a
            // horse inventory opened while not mounted on a scripted horse runs nothing.
            final Entity vehicle =  player.getVehicle();
            if (vehicle != null) {
                if (vehicle instanceof Horse) {
                    final Horse ent = (Horse) vehicle;
                    if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
                        // `UUID.fromString` throws if the stored string is not a valid UUID, so a
                        // malformed tag makes this handler fail.
                        final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
                        Scripts.getCompiledScript(uuid).run("horseinventoryaction", ent, e, player, e.getInventory());
                    }
                }
            }
        }
    }

    @EventHandler
    public void onHorseJump(final HorseJumpEvent e) {
        final Entity ent = e.getEntity();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            // The jump power is passed to the script as a double, not a float.
            Scripts.getCompiledScript(uuid).run("horsejumpaction", ent, (double) e.getPower());
        }
    }

    @EventHandler
    public void onInteract(final PlayerInteractEntityEvent e) {
        final Entity ent = e.getRightClicked();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            Scripts.getCompiledScript(uuid).run("rightinteract", e.getPlayer(), e, ent);
        }
    }

    @EventHandler
    public void onDamage(final EntityDamageEvent e) {
        final Entity ent = e.getEntity();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            Scripts.getCompiledScript(uuid).run("damageaction", ent, e, e.getDamage());
        }
    }

    @EventHandler
    public void onDeath(final EntityDeathEvent e) {
        final Entity ent = e.getEntity();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            Scripts.getCompiledScript(uuid).run("deathaction", ent);
        }
        // This runs for every dying entity, scripted or not, because models are keyed by the
        // entity's UUID.
        final MobModel m = MobModels.models.remove(ent.getUniqueId());
        if (m != null) m.remove();
        if (ent instanceof Horse) {
            final Horse horse = (Horse) ent;
            if (horse.getPersistentDataContainer().has(VehicleManager.SPEED_KEY, PersistentDataType.FLOAT)) {
                VehicleManager.vehicles.remove(horse);
                // Vehicle horses drop no experience and no items.
                e.setDroppedExp(0);
                e.getDrops().clear();
            }
        }
    }

    @EventHandler
    public void onAttack(final EntityDamageByEntityEvent e) {
        // The victim's `attackedaction` runs before the damager's `attackaction`. Each script
        // receives the other entity, and both see the same event and damage value.
        Entity ent = e.getEntity();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            Scripts.getCompiledScript(uuid).run("attackedaction", ent, e, e.getDamage(), e.getDamager());
        }
        ent = e.getDamager();
        if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
            final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
            Scripts.getCompiledScript(uuid).run("attackaction", ent, e, e.getDamage(), e.getEntity());
        }
    }

    @EventHandler
    public void onLoad(final EntitiesLoadEvent e) {
        // The loop walks a copy, so a script that changes the event's entity list does not disturb
        // it.
        for (final Entity ent : new ArrayList<Entity>(e.getEntities())) {
            if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
                final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
                Scripts.getCompiledScript(uuid).run("loadaction", ent);
            }
        }
    }

    @EventHandler
    public void onUnload(final EntitiesUnloadEvent e) {
        // The copy is taken for the same reason as in `onLoad`. `unloadaction` runs for each
        // scripted entity in the unloading set.
        for (final Entity ent : new ArrayList<Entity>(e.getEntities())) {
            if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
                final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
                Scripts.getCompiledScript(uuid).run("unloadaction", ent);
            }
        }
    }

}
