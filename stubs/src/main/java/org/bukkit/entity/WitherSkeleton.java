// Stand-in for the Bukkit API: a wither skeleton, a kind of skeleton.
package org.bukkit.entity;

public class WitherSkeleton extends Skeleton {
}
