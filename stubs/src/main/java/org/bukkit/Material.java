// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit;

public enum Material {
	ARROW, LEVER, PAPER, REDSTONE_TORCH_ON, SIGN, SKULL_ITEM, SPONGE, TNT, WOOL
}
