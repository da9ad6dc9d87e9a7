/*
 * Kinds of punishment; parsing maps unknown type text to WARN.
 */
package net.drasatro.dev.EasyPunishments;

public enum PunishmentType {
	BAN, KICK, WARN;
}
