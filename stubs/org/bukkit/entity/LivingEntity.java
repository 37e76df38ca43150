// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public interface LivingEntity extends Entity {

	AttributeInstance getAttribute(Attribute attribute);

	void setInvisible(boolean invisible);

	boolean isInvisible();

}
