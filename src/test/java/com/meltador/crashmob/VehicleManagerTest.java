/*
 * Turns horses into rideable vehicles with the setupvehicle script function and checks the changes
 * to the horse and how a right click mounts it. It also checks how the speed follows the rider's
 * forward movement and the fuel each tick, and what a vehicle drops on death.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltador.crashmob.pathfinder.PathfinderSetup;
import com.meltador.crashmob.vehicle.VehicleManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class VehicleManagerTest extends ServerTest {

    @Test
    void setupVehicleMakesAHorseThatARightClickMounts() {
        final Horse horse = (Horse) spawn(EntityType.HORSE, 2);
        final Entity zombie = spawn(EntityType.ZOMBIE, 3);

        // The leap goal added here is gone after setup, which leaves the horse with no goals.
        call("pfleap", horse, 1.0, 0.4);
        // A zombie is refused, with a null result and no fuel key.
        assertNull(call("setupvehicle", zombie, 0.5, 0.1));
        call("setupvehicle", horse, 0.5, 0.1);
        final PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(player, horse);
        server.pluginManager.callEvent(click);

        assertFalse(zombie.getPersistentDataContainer().has(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER));
        assertFalse(horse.isAdult());
        assertTrue(horse.isTamed() && horse.isSilent() && horse.isInvulnerable());
        assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
        // The first number is stored as the horse's maximum speed, as a float.
        assertEquals(0.5f, horse.getPersistentDataContainer().get(VehicleManager.MAXSPEED_KEY, PersistentDataType.FLOAT));
        // Fuel reads -1 both for a vehicle never given fuel and for an entity that is not a
        // vehicle.
        assertEquals(-1.0, call("getvehiclefuel", horse));
        assertEquals(-1.0, call("getvehiclefuel", zombie));
        assertTrue(PathfinderSetup.getPathfinder(horse).getAvailableGoals().isEmpty());
        // The click is cancelled, and the player ends up riding the horse.
        assertTrue(click.isCancelled());
        assertEquals(horse, player.getVehicle());
    }

    @Test
    void speedGrowsWhileTheRiderMovesForwardAndFuelLasts() {
        final Horse horse = (Horse) spawn(EntityType.HORSE, 2);
        call("setupvehicle", horse, 0.25, 0.1);
        call("setvehiclefuel", horse, 3.0);
        server.pluginManager.callEvent(new PlayerInteractEntityEvent(player, horse));
        // The horse faces +z
        player.setVelocity(new Vector(0, -1, 1));

        final List<Double> speeds = new ArrayList<>();
        // Sampling from tick 20, the speed rises by 0.1 a tick to 0.1 and 0.2 and stops at the
        // 0.25 maximum. It falls to 0.03 once the 3 fuel has run out.
        tick(19);
        for (int i = 0; i < 4; i++) {
            tick(1);
            speeds.add(Math.round(horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue() * 1000) / 1000.0);
        }
        assertEquals(List.of(0.1, 0.2, 0.25, 0.03), speeds);
        assertEquals(0.0, call("getvehiclefuel", horse));

        // With fuel set to -1 the speed climbs again, giving 0.03 + 0.1 = 0.13 after one tick.
        call("setvehiclefuel", horse, -1.0);
        tick(1);
        assertEquals(0.13, horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(), 1e-6);
        // Moving backward drops the ridden horse to 0.03. A riderless horse added to the vehicle
        // set by hand also sits at 0.03.
        player.setVelocity(new Vector(0, 0, -1));
        final Horse riderless = (Horse) spawn(EntityType.HORSE, 5);
        call("setupvehicle", riderless, 0.25, 0.1);
        VehicleManager.vehicles.add(riderless);
        tick(1);
        assertEquals(0.03, horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(), 1e-6);
        assertEquals(0.03, riderless.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(), 1e-6);
    }

    @Test
    void aVehicleDiesWithoutDrops() {
        final Horse horse = (Horse) spawn(EntityType.HORSE, 2);
        call("setupvehicle", horse, 0.5, 0.1);
        server.pluginManager.callEvent(new PlayerInteractEntityEvent(player, horse));
        // The event starts with a saddle drop and 5 experience.
        final EntityDeathEvent death = new EntityDeathEvent(horse, new ArrayList<>(List.of(new ItemStack(Material.SADDLE))), 5);

        server.pluginManager.callEvent(death);

        // A vehicle's death empties its drops and experience and takes it out of the vehicle set.
        assertTrue(death.getDrops().isEmpty());
        assertEquals(0, death.getDroppedExp());
        assertFalse(VehicleManager.vehicles.contains(horse));
    }

}
