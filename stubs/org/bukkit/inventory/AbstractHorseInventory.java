// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.inventory;

public class AbstractHorseInventory implements Inventory {

	private ItemStack saddle;

	public ItemStack getSaddle() {
		return saddle;
	}

	public void setSaddle(ItemStack stack) {
		saddle = stack;
	}

}
