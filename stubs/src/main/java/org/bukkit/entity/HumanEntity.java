// Stand-in for Bukkit's HumanEntity: the part of a player that opens inventories.
package org.bukkit.entity;

import java.util.Set;

public class HumanEntity extends Entity {

	public HumanEntity(String name, Set<String> permissions) {
		super(name, permissions);
	}
}
